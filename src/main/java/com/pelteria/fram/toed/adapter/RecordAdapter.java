/*
 * Grid adapter for saved records: each record's image is loaded with Glide, and a play mark is
 * shown for video records.
 */
package com.pelteria.fram.toed.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.entity.RecordModel;

/**
 * Grid of my works; a video record carries a play mark.
 */
public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordModel item) {
        Glide.with(getContext()).load(item.getImg()).error(R.mipmap.ic_picture_error).into((ImageView) holder.getView(R.id.iv_picture));
        // setGone hides the play mark unless the type is 2, so the type-1 picture records that
        // PsSaveActivity saves show none.
        holder.setGone(R.id.iv_play, item.getType() != 2);
    }
}
