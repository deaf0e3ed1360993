/*
 * Background job, started on a new thread by PinActivity, that fills the vertical strip. It
 * decodes each picture in the activity's list off the UI thread and hands each bitmap to the UI
 * thread through its own AddVerticalItem. It then posts FinishVerticalLoad to close the loading
 * indicator.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.gniiykx.jniginn.abaua.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Iterator;

final class LoadVerticalTask extends Lambda<Unit> implements Function0<Unit> {
    final PinActivity activity;

    LoadVerticalTask(PinActivity pinActivity) {
        super(0);
        this.activity = pinActivity;
    }

    public final void execute() {
        // Every item is the full screen width; for example, a screen 1080 px wide gives 1080.
        float itemWidth = QMUIDisplayHelper.getScreenWidth(this.activity);
        Iterator it = PinActivity.getPictureList(this.activity).iterator();
        while (it.hasNext()) {
            MediaModel mediaModel = (MediaModel) it.next();
            ObjectRef<Bitmap> holder = new ObjectRef<>();
            Bitmap bitmap = BitmapUtils.loadBitmap(mediaModel.getPath());
            holder.element = bitmap;
            // A picture that fails to load is replaced by the error image. This keeps one child
            // per picture, which matches the child-count check in PinActivity.
            if (bitmap == null) {
                holder.element = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_picture_error);
            }
            this.activity.runOnUiThread(new AddVerticalItem(holder, this, itemWidth));
        }
        this.activity.runOnUiThread(new FinishVerticalLoad(this));
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
