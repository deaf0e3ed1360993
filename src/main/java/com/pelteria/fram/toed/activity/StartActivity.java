/*
 * Entry screen that shows the privacy dialog and waits for the user's choice, or goes straight to
 * LauncherActivity when PrivacyDialog.showPrivacy returns false.
 */
package com.pelteria.fram.toed.activity;

import android.content.Intent;

import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.view.PrivacyDialog;
import com.gniiykx.jniginn.abaua.R;

/**
 * 启动界面
 * 功能：显示隐私政策对话框，或直接进入LauncherActivity
 */
public class StartActivity extends BaseActivity {
    
    /**
     * 获取布局ID
     * @return 启动界面布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }
    
    /**
     * 初始化界面
     * 检查隐私政策并处理用户选择
     */
    @Override
    protected void initViews() {
        // 显示隐私弹窗
        if (!PrivacyDialog.showPrivacy(this, new
                PrivacyDialog.OnClickBottomListener() {
                    // Accepting opens LauncherActivity and finishes this screen, so Back does not
                    // return to it.
                    @Override
                    public void onPositiveClick() {
                        // 进入LauncherActivity并关闭当前界面
                        startActivity(new Intent(StartActivity.this.mActivity,
                                LauncherActivity.class));
                        finish();
                    }
                    @Override
                    public void onNegtiveClick() {
                        // Declining closes the screen without starting anything else.
                        finish();
                    }
                })) {
            // 未显示隐私弹窗时直接进入LauncherActivity
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            // Finishing after startActivity removes this screen from the back stack.
            finish();
        }
    }
}
