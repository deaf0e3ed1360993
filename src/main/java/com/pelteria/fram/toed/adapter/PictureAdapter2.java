/*
 * Decodes one picture in the constructor and shows that same bitmap in every row. The reported
 * item count is Integer.MAX_VALUE. Rows are full width, and their height comes from the picture's
 * proportions.
 */
package com.pelteria.fram.toed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.util.BitmapUtils;

/**
 * One picture repeated without end, full width, so the list can keep scrolling on; a picture that
 * can't be read shows the error picture.
 */
public class PictureAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Bitmap bitmap;

    public PictureAdapter2(Context context, String path) {
        Bitmap loaded = BitmapUtils.loadBitmap(path);
        // Falls back to the error picture when loadBitmap returns null.
        bitmap = loaded != null ? loaded : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_picture_error);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Full width, with the height left to adjustViewBounds so the picture keeps its aspect
        // ratio.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setAdjustViewBounds(true);
        // The bitmap is set once at creation because every row shows the same picture, so
        // onBindViewHolder has nothing to do.
        view.setImageBitmap(bitmap);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The largest int, so the row count never runs out in practice.
        return Integer.MAX_VALUE;
    }
}
