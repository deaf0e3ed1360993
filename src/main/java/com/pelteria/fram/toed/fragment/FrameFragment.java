/*
 * Screen for choosing a photo frame. Pressing the button asks the base class to run the pending
 * click. dispatchPendingClick then requests storage permission and, once it is granted, opens the
 * media picker with request code 1. The picker callback starts FrameActivity with the path of the
 * first picked item.
 */
package com.pelteria.fram.toed.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelteria.fram.toed.activity.FrameActivity;
import com.pelteria.fram.toed.common.BaseFragment;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.util.permission.PermissionUtils;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import cc.shinichi.library.tool.ui.ToastUtil;

public class FrameFragment  extends BaseFragment {


    /**
     * These fields are filled by FrameFragment_ViewBinding, which initViews and
     * dispatchPendingClick rely on.
     */
    @BindView(R.id.btn_frame)
    QMUIAlphaImageButton btn_frame;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.fl)
    FrameLayout fl;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("相框选择");

        setupContainer(fl);
    }

    @Override
    protected void dispatchPendingClick() {
        // Posted to the top bar's queue, so the permission request runs after the current call
        // returns.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // A denial shows a short toast. A grant opens the picker with code 1, which the
                // onAttach callback expects.
                PermissionUtils.request(mActivity, "需要内存管理权限，用于获取、保存图片,实现功能", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        ToastUtil.getInstance()._short(mActivity, "未授予权限");
                    }

                    @Override
                    public void onGranted() {
                        pickerLauncher.launch(new PickerMediaParameter().requestCode(1));

                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach, before the fragment starts, as the Activity Result API needs.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public void onActivityResult(PickerMediaResult result) {
                // A cancelled or empty pick ends here.
                if (!result.isPicker())
                    return;

                switch (result.getRequestCode()) {
                    case 1:
                        // Only code 1 is handled; element 0 of the result data is cast to
                        // MediaModel for its path.
                        FrameActivity.Companion.start(mActivity, ((MediaModel) result.getResultData().get(0)).getPath());
                        break;

                }
            }
        });
    }

    /**
     * No view id is stored, because this fragment has a single action.
     */
    @OnClick(R.id.btn_frame)
    public void onClick(View view) {
        requestClickAction();

    }
}
