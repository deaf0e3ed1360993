package com.pelteria.fram.toed.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;

/**
 * What the launcher learns from the config server. The ad switches hold for this run; the setup
 * values (app name and the config key of each store) are kept in preferences for later starts.
 */
public class AppConfig {
    public static boolean closeAd;
    public static int adMode;
    public static boolean showSplash;
    public static String umengAppKey = "";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setAppName(String value) {
        put("appName", value);
    }

    public static void setHuawei(String value) {
        put("huawei", value);
    }

    public static void setVivo(String value) {
        put("vivo", value);
    }

    public static void setXiaomi(String value) {
        put("xiaomi", value);
    }

    public static void setOppo(String value) {
        put("oppo", value);
    }

    public static void setThree(String value) {
        put("three", value);
    }

    /**
     * The config key stored for this build's store channel (other channels use "three"), or "1"
     * while the setup values have not been fetched.
     */
    public static String getConfigKey() {
        String channel = App.getContext().getString(R.string.channel);
        if (!"huawei".equals(channel) && !"vivo".equals(channel) && !"xiaomi".equals(channel) && !"oppo".equals(channel)) {
            channel = "three";
        }
        String key = prefs().getString(channel, null);
        return key == null || key.isEmpty() ? "1" : key;
    }

    public static String getSplashCodeId() {
        return App.getContext().getString(R.string.splash_code_id);
    }

    /**
     * Ads are limited when they are closed, or when the ad mode is 0 (no ads).
     */
    public static boolean isAdLimited() {
        return closeAd || adMode == 0;
    }
}
