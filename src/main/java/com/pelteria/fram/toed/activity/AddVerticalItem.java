/*
 * Runs on the UI thread to add one picture to the vertical strip. It scales the bitmap in the
 * shared holder so its width equals itemWidth, stores the scaled copy back in the holder, and
 * appends an ImageView showing that copy to the activity's vertical container. LoadVerticalTask
 * posts one instance per picture in list order, so the children stack in that order.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelteria.fram.toed.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

final class AddVerticalItem implements Runnable {
    final ObjectRef<Bitmap> holder;

    final LoadVerticalTask task;

    final float itemWidth;

    AddVerticalItem(ObjectRef<Bitmap> holder, LoadVerticalTask task, float itemWidth) {
        this.holder = holder;
        this.task = task;
        this.itemWidth = itemWidth;
    }

    @Override
    public final void run() {
        final ImageView imageView = new ImageView(task.activity);
        // The view's height follows the scaled bitmap.
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Intrinsics.checkNotNullExpressionValue(holder.element, "bitmap");
        // The same factor is used on both axes. For example, itemWidth 1080 and a bitmap 2160 wide
        // give 0.5, so a bitmap 3000 tall becomes 1500 tall.
        float scale = itemWidth / holder.element.getWidth();
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = holder.element;
        // holder.element is replaced by the filtered, scaled copy that the ImageView shows.
        holder.element = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(holder.element);
        ((LinearLayout) task.activity.findViewCached(ViewIds.ll_splicing_v)).addView(imageView);
    }
}
