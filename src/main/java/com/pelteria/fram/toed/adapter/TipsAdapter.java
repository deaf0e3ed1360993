/*
 * Binds VideoModel tips into a layout chosen by the caller. Because convert sets tv_title,
 * tv_time, tv_title2 and iv_img, each layout passed in must contain all four.
 */
package com.pelteria.fram.toed.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.entity.VideoModel;

import java.util.List;

/**
 * A list of photo tips in one of the three item layouts.
 */
public class TipsAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public TipsAdapter(int layoutResId, List<VideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_time, item.time);
        holder.setText(R.id.tv_title2, item.title2);
        // No error picture is set here, so a failed load leaves the image empty.
        Glide.with(getContext()).load(item.img).into((ImageView) holder.getView(R.id.iv_img));
    }
}
