/*
 * Base for tab pages. onAttach keeps the host activity, onCreateView inflates the layout and binds
 * it with ButterKnife, and onViewCreated then calls initViews. onDestroyView releases the
 * bindings. The banner and ad-gate helpers hand the host activity to AdManager, just as
 * BaseActivity does.
 */
package com.pelteria.fram.toed.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelteria.fram.toed.ad.AdManager;

/**
 * Tab pages: inflates the layout, binds its views, then calls initViews; has the banner
 * container and the same ad gate as BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after binding, so the bound view fields are already set when it uses
        // them.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views once this view is gone, so a recreated view is bound
        // afresh.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void setupContainer(FrameLayout container) {
        AdManager.get().loadBanner(mActivity, container);
    }

    protected void requestClickAction() {
        // dispatchPendingClick runs after the interstitial, or at once when no ad is due.
        AdManager.get().showInterstitial(mActivity, this::dispatchPendingClick);
    }

    /**
     * Does nothing by default; subclasses override it with the click's real work.
     */
    protected void dispatchPendingClick() {
    }
}
