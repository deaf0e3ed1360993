/*
 * Lists the images loaded by LocalMediaLoader in a three-column grid, reusing the layout of the
 * folder screen, and opens a full-screen preview when one is tapped. mediaModels starts empty and
 * is replaced once in the loader's callback, and both updateEmptyView and the adapter read that
 * list, so the empty image shows until the callback delivers items.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelteria.fram.toed.adapter.LocalMediaAdapter;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.decoration.GridSpacingItemDecoration;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.util.LocalMediaLoader;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class PicLocalActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.empty_view)
    ImageView empty_view;
    private LocalMediaAdapter adapter;
    /**
     * Starts as an empty list and not null, so updateEmptyView can run before any media has been
     * loaded.
     */
    private List<MediaModel> mediaModels=new ArrayList<>();
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

     private void onBackClick(View v) {
     finish();
     }

     private void updateEmptyView() {
     empty_view.setVisibility(mediaModels.size() > 0 ? View.GONE : View.VISIBLE);
     }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("本地相册");

        list1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        list1.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 10)));
        adapter = new LocalMediaAdapter();
        list1.setAdapter(adapter);
        topBar
                .addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_left_image)
                .setOnClickListener(v -> onBackClick(v));

        // The callback swaps in the loaded list, then updates the empty image and the grid from
        // it.
        LocalMediaLoader.loadMedia(mActivity, new LocalMediaLoader.MediaLoadCallback() {
            @Override
            public void onLoaded(ArrayList<MediaModel> list) {
                mediaModels = list;
                updateEmptyView();
                adapter.setList(mediaModels);
            }
        });
        // If the callback has not run yet, this sees the initial empty list and shows the empty
        // image. Otherwise it checks the loaded list again.
        updateEmptyView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the outer adapter field, which the wildcard-typed parameter shadows, so the
                // item comes back as a MediaModel.
                MediaModel item = PicLocalActivity.this.adapter.getItem(position);
                cc.shinichi.library.ImagePreview viewer = cc.shinichi.library.ImagePreview.getInstance();
                viewer.setContext(mActivity);
                viewer.setImage(item.getPath());
                viewer.setShowCloseButton(true);
                viewer.setShowDownButton(false);
                viewer.start();
            }
        });
        setupContainer(bannerView);
    }
}
