/*
 * Shows camera tip videos in three RecyclerViews. setupTipLists shuffles the list from
 * DataUtils.getVideos() and splits it into a horizontal strip, a two-column grid and a vertical
 * list, each with its own TipsAdapter, item layout and spacing. A click in any list stores the
 * list number and item position in listType and selectedPosition, then calls requestClickAction.
 * dispatchPendingClick reads that pair in a posted Runnable, opens SimplePlayer with the chosen
 * video's title and url, and resets both fields to -1. View lookups go through findCachedView,
 * which keeps found views until onDestroyView clears the cache.
 */
package com.pelteria.fram.toed.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.activity.SimplePlayer;
import com.pelteria.fram.toed.adapter.TipsAdapter;
import com.pelteria.fram.toed.common.BaseFragment;
import com.pelteria.fram.toed.entity.VideoModel;
import com.pelteria.fram.toed.utils.DataUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CameraTipsFragment extends BaseFragment {
    /**
     * Maps a view id to its View. It is created on the first findCachedView call and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Index of the clicked item within the list that listType names, or -1 when nothing is picked.
     */
    private int selectedPosition = -1;
    // Which list the picked tip belongs to (1, 2 or 3), -1 when nothing is picked
    private int listType = -1;
    /**
     * Working copy of every video. After setupTipLists it holds only what is left once rows 1 and
     * 2 are removed.
     */
    private final List<VideoModel> allVideos = new ArrayList<>();
    private final List<VideoModel> row1Videos = new ArrayList<>();
    private final List<VideoModel> row2Videos = new ArrayList<>();
    private final List<VideoModel> row3Videos = new ArrayList<>();

    /**
     * Static accessors and setters used by the anonymous click listeners and the posted Runnable
     * below.
     */
    public static final List getRow3Videos(
            CameraTipsFragment fragment) {
        return fragment.row3Videos;
    }

    public static final List getRow2Videos(
            CameraTipsFragment fragment) {
        return fragment.row2Videos;
    }

    public static final int getSelectedPosition(
            CameraTipsFragment fragment) {
        return fragment.selectedPosition;
    }

    public static final int getListType(CameraTipsFragment fragment) {
        return fragment.listType;
    }

    public static final FragmentActivity getHostActivity(
            CameraTipsFragment fragment) {
        return fragment.mActivity;
    }

    public static final List getRow1Videos(
            CameraTipsFragment fragment) {
        return fragment.row1Videos;
    }

    public static final void setSelectedPosition(
            CameraTipsFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    public static final void setListType(CameraTipsFragment fragment,
                                         int type) {
        fragment.listType = type;
    }

    /**
     * Forwards a pick to the base class's requestClickAction once listType and selectedPosition
     * are set.
     */
    public static final void onTipPicked(CameraTipsFragment fragment) {
        fragment.requestClickAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tips;
    }

    @Override
    protected void initViews() {
        // findCachedView returns null if the root view or the id is missing, so the title is set
        // only when the bar is found.
        QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(ViewIds.topbar);
        if (topBar != null) {
            topBar.setTitle("拍照技巧");
        }

        this.setupContainer((FrameLayout) this.findCachedView(ViewIds.fl));
        this.setupTipLists();
    }

    @Override
    protected void dispatchPendingClick() {

        QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(ViewIds.topbar);
        // The lookup and launch are posted to the top bar's message queue, so they run on the UI
        // thread after the current event finishes.
        topBar.post(new Runnable() {
            @Override
            public final void run() {
                VideoModel video = null;
                // Example: list 2 at position 3 reads row2Videos.get(3). With -1 or any other
                // value no case matches, video stays null and no player starts.
                switch (getListType(CameraTipsFragment.this)) {
                    case 1:
                        video = ((VideoModel) getRow1Videos(CameraTipsFragment.this).get(getSelectedPosition(CameraTipsFragment.this)));
                        break;
                    case 2:
                        video = ((VideoModel) getRow2Videos(CameraTipsFragment.this).get(getSelectedPosition(CameraTipsFragment.this)));
                        break;
                    case 3:
                        video = ((VideoModel) getRow3Videos(CameraTipsFragment.this).get(getSelectedPosition(CameraTipsFragment.this)));
                }
                if (video != null) {
                    SimplePlayer.start(
                            getHostActivity(CameraTipsFragment.this),
                            video.title, video.url);
                }
                // The reset means a later dispatch with no new pick matches no case and launches
                // nothing.
                setListType(CameraTipsFragment.this, -1);
                setSelectedPosition(CameraTipsFragment.this, -1);
            }
        });
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared so the next view hierarchy never gets views from the destroyed one.
        this.clearViewCache();
    }

    /**
     * On a cache miss the view is searched in getView(). Only found views are stored, so a miss
     * before the view exists is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(id)) == null) {
            View root = this.getView();
            if (root != null && (root = root.findViewById(id)) != null) {
                this.viewCache.put(id, root);
                view = root;
            } else {
                view = null;
            }
        }

        return view;
    }

    // Shuffles all videos and splits them into the three lists (10, 4 and 13 items)
    public final void setupTipLists() {

        // All four lists are cleared first, so a repeated call does not add items twice.
        this.allVideos.clear();
        this.row1Videos.clear();
        this.row2Videos.clear();
        this.row3Videos.clear();
        this.allVideos.addAll(DataUtils.getVideos());
        Collection<VideoModel> videos = this.allVideos;
        boolean isEmpty;
        if (videos != null && !videos.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        // With no videos nothing is bound and the three RecyclerViews keep no adapter from this
        // call.
        if (!isEmpty) {
            Collections.shuffle(this.allVideos);
            // The subList calls need at least 10, then 4, then 13 items (27 videos in all), or
            // they throw IndexOutOfBoundsException.
            this.row1Videos.addAll(this.allVideos.subList(0, 10));
            // removeAll drops every remaining element equal to one in row1Videos, so row 2 is
            // drawn only from what is left.
            this.allVideos.removeAll(this.row1Videos);
            this.row2Videos.addAll(this.allVideos.subList(0, 4));
            this.allVideos.removeAll(this.row2Videos);
            BaseQuickAdapter<VideoModel, BaseViewHolder> row1Adapter = new TipsAdapter(R.layout.item_tips1, this.row1Videos);
            LinearLayoutManager row1Manager = new LinearLayoutManager(mActivity);
            // Row 1 scrolls sideways. Its decoration therefore adds a left gap between items, not
            // a top gap.
            row1Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list1);
            recyclerView.setLayoutManager(row1Manager);
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list1);
            recyclerView.setAdapter(row1Adapter);
            ((RecyclerView) this.findCachedView(ViewIds.rv_list1)).addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // Left gap of dp_24, applied only when the layout position of the item is above 0.
                            if (parent.getChildLayoutPosition(view) > 0) {
                                outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_24);
                            }

                        }

                    });
            // The list number set here must match the case in dispatchPendingClick that reads this row.
            row1Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    setListType(CameraTipsFragment.this, 1);
                    setSelectedPosition(CameraTipsFragment.this, position);
                    onTipPicked(CameraTipsFragment.this);
                }

            });
            BaseQuickAdapter<VideoModel, BaseViewHolder> row2Adapter = new TipsAdapter(R.layout.item_tips2, this.row2Videos);
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list2);
            // Two-column vertical grid, so item positions alternate between the left column (even)
            // and the right column (odd).
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list2);
            recyclerView.setAdapter(row2Adapter);
            ((RecyclerView) this.findCachedView(ViewIds.rv_list2)).addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // Top gap of dp_22 when the layout position is above 1, and dp_25 on the left when it
                            // is odd.
                            if (parent.getChildLayoutPosition(view) > 1) {
                                // Positions 0 and 1 form the first grid row, so they get no top
                                // gap. Position 3 is in the second row's right column and gets
                                // both the top and the left gap.
                                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp_22);
                            }

                            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                                outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_25);
                            }

                        }

                    });
            row2Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // 2 selects the row2Videos case in dispatchPendingClick.
                    setListType(CameraTipsFragment.this, 2);
                    setSelectedPosition(CameraTipsFragment.this, position);
                    onTipPicked(CameraTipsFragment.this);
                }

            });
            // Row 3 takes the first 13 of what is left after rows 1 and 2 are removed. These items
            // stay in allVideos.
            this.row3Videos.addAll(this.allVideos.subList(0, 13));
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list3);
            // LinearLayoutManager defaults to vertical, so row 3 stacks its items top to bottom.
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            BaseQuickAdapter<VideoModel, BaseViewHolder> row3Adapter = new TipsAdapter(R.layout.item_tips3, this.row3Videos);
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_list3);
            recyclerView.setAdapter(row3Adapter);
            ((RecyclerView) this.findCachedView(ViewIds.rv_list3)).addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            if (parent.getChildLayoutPosition(view) > 0) {
                                // Each item after the first gets a dp_24 gap above it. The first
                                // item sits flush with the list's top.
                                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp_24);
                            }

                        }

                    });
            row3Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // 3 selects the row3Videos case in dispatchPendingClick.
                    setListType(CameraTipsFragment.this, 3);
                    setSelectedPosition(CameraTipsFragment.this, position);
                    onTipPicked(CameraTipsFragment.this);
                }

            });
        }

    }
}
