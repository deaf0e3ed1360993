/*
 * Closes the activity's loading indicator. LoadHorizontalTask posts it after every item runnable,
 * so it runs after all of them on the UI thread.
 */
package com.pelteria.fram.toed.activity;

final class FinishHorizontalLoad implements Runnable {
    final LoadHorizontalTask task;

    FinishHorizontalLoad(LoadHorizontalTask loadHorizontalTask) {
        this.task = loadHorizontalTask;
    }

    public final void run() {
        PinActivity.dismissLoading(this.task.activity);
    }
}
