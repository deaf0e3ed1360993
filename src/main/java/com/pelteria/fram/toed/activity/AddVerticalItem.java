package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelteria.fram.toed.ViewIds;

import j.x.d.j_2;
import j.x.d.s;

/**
 * Adds one picture to the vertical strip, scaled to the item width with its aspect ratio kept.
 */
final class AddVerticalItem implements Runnable {
    final s holder;

    final LoadVerticalTask task;

    final float itemWidth;

    AddVerticalItem(s holder, LoadVerticalTask task, float itemWidth) {
        this.holder = holder;
        this.task = task;
        this.itemWidth = itemWidth;
    }

    @Override
    public final void run() {
        final ImageView imageView = new ImageView(task.activity);
        // -2 is WRAP_CONTENT, so the view's height follows the scaled bitmap.
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, -2));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float targetWidth = itemWidth;
        j_2.d((Bitmap) holder.a, "bitmap");
        // The same factor is used on both axes. For example, with itemWidth 1080, a 2160 x 3000
        // bitmap is scaled by 0.5 to 1080 x 1500.
        float width = targetWidth / ((float) ((Bitmap) holder.a).getWidth());
        final Matrix matrix = new Matrix();
        matrix.postScale(width, width);
        Bitmap bitmap = (Bitmap) holder.a;
        j_2.d((Bitmap) holder.a, "bitmap");
        int bitmapWidth = ((Bitmap) holder.a).getWidth();
        j_2.d((Bitmap) holder.a, "bitmap");
        // holder.a is replaced by the filtered, scaled copy that the ImageView shows.
        holder.a = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, ((Bitmap) holder.a).getHeight(), matrix, true);
        imageView.setImageBitmap((Bitmap) holder.a);
        ((LinearLayout) task.activity.findViewCached(ViewIds.ll_splicing_v)).addView(imageView);
    }
}
