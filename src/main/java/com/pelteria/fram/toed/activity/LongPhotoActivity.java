/*
 * Shows a screen titled as a long photo album. The "path" extra is given to PictureAdapter2, whose
 * list scrolls toward its midpoint, and the banner container is handed to setupContainer.
 * dispatchPendingClick posts a picker launch for 1 to 20 pictures, but only when paths is
 * non-null.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelteria.fram.toed.ad.AdActivity;
import com.pelteria.fram.toed.adapter.PictureAdapter2;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.view.scroll.ScollLinearLayoutManager;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

/**
 * @desc 长图相册
 */
public class LongPhotoActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<String> paths;
    private PictureAdapter2 adapter;
    private String path;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_photo;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("长图相册");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        path = getIntent().getStringExtra("path");
        // The fullscreen flag is set here, after the views have been bound.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adapter = new PictureAdapter2(mActivity, path);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(mActivity));
        // The target position is Integer.MAX_VALUE / 2 = 1073741823. How far the list actually
        // moves depends on the adapter and the layout manager.
        mRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);

        setupContainer(bannerView);
    }

    @Override
    protected void dispatchPendingClick() {
        // Posting to the top bar's queue delays the launch until current UI work on the main
        // thread has finished.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (paths != null) {
                    pickerLauncher.launch(new PickerMediaParameter()
                            .picture()
                            .max(20)
                            .min(1));
                }
            }
        });
    }
}
