/*
 * Closes the activity's loading indicator. LoadVerticalTask posts it after every item runnable, so
 * it runs after all of them on the UI thread.
 */
package com.pelteria.fram.toed.activity;

final class FinishVerticalLoad implements Runnable {
    final LoadVerticalTask task;

    FinishVerticalLoad(LoadVerticalTask loadVerticalTask) {
        this.task = loadVerticalTask;
    }

    public final void run() {
        PinActivity.dismissLoading(this.task.activity);
    }
}
