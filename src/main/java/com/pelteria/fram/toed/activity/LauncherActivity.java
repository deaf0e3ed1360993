/*
 * Runs the launch screen. initViews resets the ad timing statics and posts one of two config
 * requests. The answer is written into AppConfig and AdActivity statics, and then proceedToNext
 * runs. After 500 ms, proceedToNext calls initAdSdk, which either goes straight to MainActivity or
 * starts analytics and the ad SDK. Once the SDK is ready, it either loads a splash ad into
 * mSplashContainer or goes straight to MainActivity. Every path that leaves this screen goes
 * through startMainActivity, which also finishes the launcher.
 */
package com.pelteria.fram.toed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelteria.fram.toed.MainActivity;
import com.pelteria.fram.toed.ad.AdActivity;
import com.pelteria.fram.toed.ad.AdManager;
import com.pelteria.fram.toed.ad.AppConfig;
import com.pelteria.fram.toed.ad.ScreenUtils;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.AdConfigModel;
import com.gniiykx.jniginn.abaua.R;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @desc 启动页
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; the splash ad view is attached here after it
     * renders.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by both config requests and never reset here. Errors at 1 and 2 each retry, and an
     * error at 3 gives up, so there are at most three requests before proceedToNext runs with
     * whatever AppConfig already holds.
     */
    private int retryCount = 1;

    /** Runs the delayed step after the config answer; dropped when the launcher is destroyed. */
    private final Handler handler = new Handler();

    /**
     * Reached from every exit path: ads off, SDK failure, load or render failure, and ad close.
     * Clearing the container detaches the ad view before the launcher finishes.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the launcher vanish without an exit animation,
        // including on the brought-to-front path in initViews.
        overridePendingTransition(0, 0);
    }

    /**
     * 查询广告模式
     */
    private void queryAdConfig() {
        // The request is tied to this activity's lifecycle and observed on the main thread, so
        // onNext and onError can touch views and start activities directly.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        ObservableLife<AdConfigModel> rxLife = request.asClass(AdConfigModel.class).to(RxLife.toMain(this));
        rxLife.subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel obj) {
                // If the code is not 200 or the map is null, closeAd is taken only from
                // getCloseAd, so it can be reset to false there. Inside the map branch it is only
                // ever set to true.
                if (obj.getCode() == 200) {
                    Map<String, String> map = obj.getObj();
                    if (map != null) {
                        // Ads close when status is "0" and the map entry keyed by this build's
                        // channel string equals "1.1", ignoring case.
                        if ("0".equals(map.get("status"))) {
                            if ("1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                AppConfig.closeAd = true;
                            }
                        }
                        if (obj.getCloseAd() == 1) {
                            AppConfig.closeAd = true;
                        }

                        // getVacation gives the default mode, and only the exact strings "1" to
                        // "8" override it. A null key or any other text keeps the default.
                        AppConfig.adMode = obj.getVacation();
                        String mod = map.get("adMode");
                        if ("1".equals(mod)) {
                            AppConfig.adMode = 1;
                        } else if ("2".equals(mod)) {
                            AppConfig.adMode = 2;
                        } else if ("3".equals(mod)) {
                            AppConfig.adMode = 3;
                        } else if ("4".equals(mod)) {
                            AppConfig.adMode = 4;
                        } else if ("5".equals(mod)) {
                            AppConfig.adMode = 5;
                        } else if ("6".equals(mod)) {
                            AppConfig.adMode = 6;
                        } else if ("7".equals(mod)) {
                            AppConfig.adMode = 7;
                        } else if ("8".equals(mod)) {
                            AppConfig.adMode = 8;
                        }

                        // Minutes become milliseconds: "2" gives 2 * 60 * 1000 = 120000. An empty
                        // or missing value, or text that does not parse, leaves adDelay unchanged.
                        String delay = map.get("adDelay");
                        if (!TextUtils.isEmpty(delay)) {
                            try {
                                int i = Integer.parseInt(delay);
                                AdActivity.adDelay = i * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zoo = map.get("zol");
                        // The && binds tighter than ||. For example, zol "x", mode 5 and
                        // isAdLimited() true give false. An empty zol with mode 3 and
                        // isAdLimited() false gives true.
                        if (TextUtils.isEmpty(zoo) && AppConfig.adMode != 3 || !AppConfig.isAdLimited()) {
                            AppConfig.showSplash = true;
                        } else {
                            AppConfig.showSplash = false;
                        }
                    } else {
                        AppConfig.closeAd = obj.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.closeAd = obj.getCloseAd() == 1;
                }
                // Every onNext path ends here, so the answer itself never stops the launch flow.
                proceedToNext();
            }

            @Override
            public void onError(Throwable e) {
                // Once retries are used up, the flow goes on without config instead of staying on
                // the launch screen.
                if (retryCount > 2) {
                    proceedToNext();
                } else {
                    retryCount++;
                    queryAdConfig();
                }
            }

            // Nothing happens here because onNext already drove the flow.
            @Override
            public void onComplete() {
            }
        });
    }

    private void initUmeng() {
        // Called only from initAdSdk when ads are on, so analytics is not started on the ads-off
        // path.
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        // When closeAd is true, both analytics and the ad SDK are skipped and MainActivity opens
        // at once.
        if (!AppConfig.closeAd) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdManager.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");

                    // The direct path to MainActivity goes through runOnUiThread, so the activity
                    // starts on the main thread whatever thread calls back.
                    if (AppConfig.showSplash) {
                        loadSplashAd2();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Ads are marked closed so later screens that read AppConfig also treat them
                    // as off.
                    AppConfig.closeAd = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    });
                }
            });
        } else {
            startMainActivity();
        }
    }

    /**
     * 开屏广告
     */
    private void loadSplashAd2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // The express size is passed in dp and the image size in pixels. The height is converted
        // from the pixel screen height.
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative mTTAdNative = AdManager.get().createAdNative(this);
        // The trailing 3500 is the load timeout in milliseconds passed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown on load alone; the ad is displayed only once it has rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                startMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The container is made visible before the ad view is attached to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Every close type leads to MainActivity.
                        startMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                startMainActivity();
            }
        }, 3500);
    }

    /**
     * 服务器加载配置
     */
    private void fetchSetupConfig() {
        // Uses the same endpoint as queryAdConfig but sends a fixed key. It also stores the app
        // name and five named values through AppConfig setters. There is no status or channel
        // check; the mode, delay and splash rules match queryAdConfig.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.gniiykx.jniginn.abaua");
        ObservableLife<AdConfigModel> rxLife = request.asClass(AdConfigModel.class).to(RxLife.toMain(this));
        rxLife.subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel obj) {
                if (obj.getCode() == 200) {
                    Map<String, String> map = obj.getObj();
                    if (map != null) {

                        AppConfig.setAppName(map.get("appName"));
                        AppConfig.setHuawei(map.get("huawei"));
                        AppConfig.setVivo(map.get("vivo"));
                        AppConfig.setXiaomi(map.get("xiaomi"));
                        AppConfig.setOppo(map.get("oppo"));
                        AppConfig.setThree(map.get("three"));

                        if (obj.getCloseAd() == 1) {
                            AppConfig.closeAd = true;
                        }

                        AppConfig.adMode = obj.getVacation();
                        String mod = map.get("adMode");
                        if ("1".equals(mod)) {
                            AppConfig.adMode = 1;
                        } else if ("2".equals(mod)) {
                            AppConfig.adMode = 2;
                        } else if ("3".equals(mod)) {
                            AppConfig.adMode = 3;
                        } else if ("4".equals(mod)) {
                            AppConfig.adMode = 4;
                        } else if ("5".equals(mod)) {
                            AppConfig.adMode = 5;
                        } else if ("6".equals(mod)) {
                            AppConfig.adMode = 6;
                        } else if ("7".equals(mod)) {
                            AppConfig.adMode = 7;
                        } else if ("8".equals(mod)) {
                            AppConfig.adMode = 8;
                        }

                        String delay = map.get("adDelay");
                        if (!TextUtils.isEmpty(delay)) {
                            try {
                                int i = Integer.parseInt(delay);
                                AdActivity.adDelay = i * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zoo = map.get("zol");
                        if (TextUtils.isEmpty(zoo) && AppConfig.adMode != 3 || !AppConfig.isAdLimited()) {
                            AppConfig.showSplash = true;
                        } else {
                            AppConfig.showSplash = false;
                        }
                    } else {
                        AppConfig.closeAd = obj.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.closeAd = obj.getCloseAd() == 1;
                }
                proceedToNext();
            }

            @Override
            public void onError(Throwable e) {
                // Uses the same retryCount as queryAdConfig, so retries from either request count
                // toward one limit.
                if (retryCount > 2) {
                    proceedToNext();
                } else {
                    retryCount++;
                    fetchSetupConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void proceedToNext() {
        // An empty splash code ID turns ads off even if the config answer enabled them.
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.closeAd = true;
        }
        // The delay goes through the handler so onDestroy can cancel it, keeping initAdSdk from
        // running after the launcher is gone.
        handler.postDelayed(() -> {
            initAdSdk();
        }, 500);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window calls come before super.onCreate, because requestWindowFeature throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending initAdSdk step so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the task is only being brought to the front, the launcher closes at once, without
        // fetching config or showing a splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resetting these statics makes ad timing start fresh for this launch, marked as a cold
        // start.
        AdActivity.lastAdTime = 0;
        AdActivity.lastAdCheckTime = 0;
        AdActivity.coldStart = true;

        // A config key of "1" or a missing splash code ID selects fetchSetupConfig; otherwise
        // queryAdConfig runs.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            fetchSetupConfig();
        } else {
            queryAdConfig();
        }
    }
}
