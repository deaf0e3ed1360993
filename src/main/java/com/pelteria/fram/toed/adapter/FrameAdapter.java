package com.pelteria.fram.toed.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * A row of tool or item icons; each icon is the clickable child qib_item.
 */
public class FrameAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int spacing;

    public FrameAdapter(List<Integer> icons) {
        super(R.layout.item_frame, icons);
    }

    /**
     * Sets the gap between icons, in dp.
     */
    public void setSpacing(int dp) {
        spacing = dp;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.qib_item, icon);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = holder.getLayoutPosition() == 0 ? 0 : QMUIDisplayHelper.dp2px(getContext(), spacing);
        holder.itemView.setLayoutParams(params);
    }
}
