package com.pelteria.fram.toed.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelteria.fram.toed.ad.AdManager;
import com.pelteria.fram.toed.core.CoreActivity;

/**
 * Screens with a banner container and the ad gate: requestClickAction shows an ad when one is
 * due, then calls dispatchPendingClick.
 */
public abstract class BaseActivity extends CoreActivity {
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    protected void setupContainer(FrameLayout container) {
        AdManager.get().loadBanner(this, container);
    }

    protected void requestClickAction() {
        AdManager.get().showInterstitial(this, this::dispatchPendingClick);
    }

    protected void dispatchPendingClick() {
    }
}
