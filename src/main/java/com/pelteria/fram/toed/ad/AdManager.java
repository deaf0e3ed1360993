/*
 * Wraps the ad SDK behind one shared instance. init configures the SDK with the app id and name
 * from resources, then starts it. loadBanner and showInterstitial each create a new TTAdNative per
 * call. The banner checks only AppConfig.closeAd, while the interstitial gate uses
 * AppConfig.isAdLimited, which also counts ad mode 0. The gate also shares AdActivity.lastAdTime
 * and adDelay, the same timers every screen sees. The personalised-ads switch lives in the "ad"
 * preferences.
 */
package com.pelteria.fram.toed.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;

import java.util.List;

/**
 * Starts the ad SDK and loads the banner and interstitial ads; keeps the personalised-ads switch.
 */
public class AdManager {
    /**
     * Created eagerly when the class loads, so get() needs no locking.
     */
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager get() {
        return INSTANCE;
    }

    public static void init(TTAdSdk.Callback callback) {
        App app = App.getContext();
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(app.getString(R.string.ad_app_id))
                .appName(app.getString(R.string.app_name))
                .build());
        TTAdSdk.start(callback);
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalizedEnabled() {
        // Defaults to true until setPersonalizedEnabled has been called.
        return prefs().getBoolean("personalized", true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        prefs().edit().putBoolean("personalized", enabled).apply();
    }

    /**
     * A new TTAdNative per call, bound to the context passed in.
     */
    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Fills the container with a banner, or hides it when ads are closed or none comes.
     */
    public void loadBanner(Activity activity, FrameLayout container) {
        if (container == null) {
            return;
        }
        // Hidden first so the container stays hidden on every early return, error or empty load;
        // only a loaded ad makes it visible.
        container.setVisibility(View.GONE);
        if (AppConfig.closeAd) {
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(activity.getString(R.string.banner_code_id))
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(activity), 0)
                .build();
        createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result or a finishing activity leaves the container hidden.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                // Clears any earlier banner so a reload shows only one.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                container.setVisibility(View.VISIBLE);
                // The ad view is added before render is called.
                ads.get(0).render();
            }
        });
    }

    /**
     * The ad gate: shows an interstitial ad when one is due, then runs the action; when ads are
     * closed, the last one is more recent than adDelay, or no ad comes, the action runs at once.
     */
    public void showInterstitial(Activity activity, Runnable action) {
        // The time is taken when the request starts, so the cooldown counts from the request, not
        // from when the ad appears.
        long now = System.currentTimeMillis();
        // With adDelay at 60000, an ad shown 10000 ms ago skips straight to the action. lastAdTime
        // starts at 0, so the first request after launch passes this check.
        if (AppConfig.isAdLimited() || now - AdActivity.lastAdTime < AdActivity.adDelay) {
            action.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(activity.getString(R.string.interstitial_code_id))
                .build();
        createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the action still runs, so the user is never left blocked.
                action.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // lastAdTime is only updated once an ad has loaded, so failed loads do not start
                // the cooldown.
                AdActivity.lastAdTime = now;
                // From here the action runs from the ad's interaction callback, not from this
                // method.
                ad.setFullScreenVideoAdInteractionListener(action::run);
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
