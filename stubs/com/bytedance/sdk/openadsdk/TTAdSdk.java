// Stand-in for the Pangle ad SDK: entry point that initialises at once and serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initialised;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context ctx, TTAdConfig config) {
        initialised = true;
    }

    public static void start(Callback cb) {
        cb.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
