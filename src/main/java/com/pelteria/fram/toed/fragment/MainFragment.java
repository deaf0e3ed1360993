/*
 * Home screen fragment: initViews titles the top bar and passes the fl container to
 * setupContainer. A tap on the shoot button calls requestClickAction. dispatchPendingClick posts a
 * Runnable to the button that starts CameraActivity.
 */
package com.pelteria.fram.toed.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelteria.fram.toed.activity.CameraActivity;
import com.pelteria.fram.toed.common.BaseFragment;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MainFragment extends BaseFragment{
    @BindView(R.id.shoot)
    QMUIAlphaImageButton shoot;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("首页");
        setupContainer(fl);
    }

    @Override
    protected void dispatchPendingClick() {
        // Posting to the button's queue runs the activity start on the UI thread after the current
        // event.
        shoot.post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getContext(), CameraActivity.class));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * MainFragment_ViewBinding routes clicks on the shoot view here through a debouncing listener.
     */
    @OnClick(R.id.shoot)
    public void onClick(View view){
        requestClickAction();
    }
}
