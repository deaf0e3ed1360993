// Stand-in for the Umeng analytics SDK: only remembers that it was initialised.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialised;

    public static void init(Context ctx, String appKey, String channel, int deviceType, String pushSecret) {
        initialised = true;
    }
}
