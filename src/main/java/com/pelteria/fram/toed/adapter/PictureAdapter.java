/*
 * Generic grid adapter whose items are either PhotoData or PictureModel; convert picks the path
 * accessor by type and loads it with Glide.
 */
package com.pelteria.fram.toed.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.hw.photomovie.model.PhotoData;
import com.pelteria.fram.toed.entity.PictureModel;

import java.util.List;

/**
 * Grid of pictures: the pictures of an album folder, or the photos of an electronic album's movie.
 */
public class PictureAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public PictureAdapter() {
        // Starts with no data, for callers that set the list later.
        super(R.layout.item_picture);
    }

    public PictureAdapter(List<T> data) {
        super(R.layout.item_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // Anything that is not PhotoData is cast to PictureModel, so an item of any other type
        // throws ClassCastException.
        Glide.with(getContext()).load(item instanceof PhotoData ? ((PhotoData) item).getPath() : ((PictureModel) item).getPicPath()).error(R.mipmap.ic_picture_error).into((ImageView) holder.getView(R.id.iv_picture));
    }
}
