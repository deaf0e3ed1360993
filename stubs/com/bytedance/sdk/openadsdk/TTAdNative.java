// Stand-in for the Pangle ad SDK: ad loader that answers "no ad" at once.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Every load here fails before it returns, with code 20001, whatever the slot or timeout. The
 * Pangle SDK loads over the network and answers later.
 */
public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        l.onSplashLoadFail(new CSJAdError(20001, "no ad"));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        l.onError(20001, "no ad");
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        l.onError(20001, "no ad");
    }
}
