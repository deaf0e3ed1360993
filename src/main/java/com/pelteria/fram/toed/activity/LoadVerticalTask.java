package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.gniiykx.jniginn.abaua.R;

import g.f.a.p.f_2;

import j.q;
import j.x.c.a;
import j.x.d.k_2;
import j.x.d.s;

import java.util.Iterator;

/**
 * Fills the vertical strip in the same way as LoadHorizontalTask. Pictures that fail to load get
 * the error placeholder, and each one is handed to the UI in list order.
 */
final class LoadVerticalTask extends k_2 implements a<q> {
    final PinActivity activity;

    LoadVerticalTask(PinActivity pinActivity) {
        super(0);
        this.activity = pinActivity;
    }

    public final void execute() {
        // Computed once and used as the width of every item.
        float itemWidth = (float) f_2.h(this.activity);
        Iterator it = PinActivity.getPictureList(this.activity).iterator();
        while (it.hasNext()) {
            MediaModel mediaModel = (MediaModel) it.next();
            s holder = new s();
            Bitmap bitmap = BitmapUtils.loadBitmap(mediaModel.getPath());
            holder.a = bitmap;
            if (bitmap == null) {
                holder.a = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_picture_error);
            }
            this.activity.runOnUiThread(new AddVerticalItem(holder, this, itemWidth));
        }
        // This is queued last, so loading hides only after every AddVerticalItem has run.
        this.activity.runOnUiThread(new FinishVerticalLoad(this));
    }

    @Override
    public Object invoke() {
        execute();
        return q.a;
    }
}
