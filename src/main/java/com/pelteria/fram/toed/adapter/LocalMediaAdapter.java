/*
 * Grid adapter that loads each MediaModel's path into an item_picture cell with Glide.
 */
package com.pelteria.fram.toed.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.entity.MediaModel;

/**
 * Grid of the pictures found on the device.
 */
public class LocalMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public LocalMediaAdapter() {
        // Starts with no data; the list is supplied later.
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // A path that fails to load shows the error picture instead.
        Glide.with(getContext()).load(item.getPath()).error(R.mipmap.ic_picture_error).into((ImageView) holder.getView(R.id.iv_picture));
    }
}
