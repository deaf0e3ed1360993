/*
 * Lists the saved records from the LitePal database in a three-column grid, highest id first, with
 * an empty-state layout when there are none. Tapping a record stores it in mCurrentClickItem and
 * calls requestClickAction. The dispatchPendingClick override then opens it in SimplePlayer unless
 * its type is 1, and clears the stored item.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelteria.fram.toed.adapter.RecordAdapter;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.decoration.GridSpacingItemDecoration;
import com.pelteria.fram.toed.entity.RecordModel;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.litepal.LitePal;

public class MyRecordActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Loaded once in initViews; records saved later appear only when the screen is created again.
     */
    public List<RecordModel> records;
    private RecordAdapter adapter;
    /**
     * Record waiting to be opened; null when no tap is pending.
     */
    private RecordModel mCurrentClickItem;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Only remembers the tapped record here; playback happens in dispatchPendingClick.
     */
    private void onRecordClicked(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> itemAdapter, View view, int position) {
        mCurrentClickItem = adapter.getItem(position);
        requestClickAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的作品");
        topBar.addLeftBackImageButton().setOnClickListener(view1 -> {
            onBackClicked(view1);
        });
        records = LitePal.order("id desc").find(RecordModel.class);
        list1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Spacing values are converted from dp to pixels so the gaps scale with screen density.
        list1.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 5)));
        adapter = new RecordAdapter();
        adapter.addData(records);
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener((itemAdapter, view1, i) -> {
            onRecordClicked(itemAdapter, view1, i);
        });
        adapter.setEmptyView(R.layout.empty_view);
        setupContainer(bannerView);
    }

    @Override
    protected void dispatchPendingClick() {
        // Runs on the main thread through the top bar's message queue. The pending item is cleared
        // even when it is skipped, so a repeated dispatch opens nothing.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentClickItem != null &&
                        mCurrentClickItem.getType() != 1) {
                    SimplePlayer.start(mActivity, "电子相册", mCurrentClickItem.getImg());
                }
                mCurrentClickItem = null;
            }
        });
    }
}
