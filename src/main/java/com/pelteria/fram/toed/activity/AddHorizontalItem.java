/*
 * Runs on the UI thread to add one picture to the horizontal strip. It scales the bitmap in the
 * shared holder so its height equals itemHeight, stores the scaled copy back in the holder, and
 * appends an ImageView showing that copy to the activity's horizontal container.
 * LoadHorizontalTask posts one instance per picture in list order, so the children appear in that
 * order.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelteria.fram.toed.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

final class AddHorizontalItem implements Runnable {
    final ObjectRef<Bitmap> holder;

    final LoadHorizontalTask task;

    final float itemHeight;

    AddHorizontalItem(ObjectRef<Bitmap> holder, LoadHorizontalTask task, float itemHeight) {
        this.holder = holder;
        this.task = task;
        this.itemHeight = itemHeight;
    }

    @Override
    public final void run() {
        final ImageView imageView = new ImageView(task.activity);
        // The view's width follows the scaled bitmap.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) itemHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Intrinsics.checkNotNullExpressionValue(holder.element, "bitmap");
        // The same factor is used on both axes. For example, itemHeight 960 and a bitmap 1920 tall
        // give 0.5, so a bitmap 1080 wide becomes 540 wide.
        float scale = itemHeight / holder.element.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = holder.element;
        // holder.element is replaced by the filtered, scaled copy that the ImageView shows.
        holder.element = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(holder.element);
        ((LinearLayout) task.activity.findViewCached(ViewIds.ll_splicing_h)).addView(imageView);
    }
}
