package com.pelteria.fram.toed.ad;

import com.pelteria.fram.toed.base.BaseActivity;

/**
 * Screens that show ads; holds the ad timers of this run, which the launcher resets.
 */
public abstract class AdActivity extends BaseActivity {
    /** Shortest time between two interstitial ads, in milliseconds. */
    public static long adDelay = 60 * 1000;
    public static long lastAdTime;
    public static long lastAdCheckTime;
    public static boolean coldStart;
}
