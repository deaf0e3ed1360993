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
 * Fills the horizontal strip. Each picture is loaded off the list, replaced by the error
 * placeholder when loadBitmap returns null, and handed to the UI one at a time.
 */
final class LoadHorizontalTask extends k_2 implements a<q> {
    final PinActivity activity;

    LoadHorizontalTask(PinActivity pinActivity) {
        super(0);
        this.activity = pinActivity;
    }

    public final void execute() {
        // Computed once, so every item shares this height.
        float itemHeight = f_2.g(this.activity) / 2.0f;
        Iterator it = PinActivity.getPictureList(this.activity).iterator();
        while (it.hasNext()) {
            MediaModel mediaModel = (MediaModel) it.next();
            s holder = new s();
            Bitmap bitmap = BitmapUtils.loadBitmap(mediaModel.getPath());
            holder.a = bitmap;
            if (bitmap == null) {
                holder.a = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_picture_error);
            }
            this.activity.runOnUiThread(new AddHorizontalItem(holder, this, itemHeight));
        }
        // This is queued after every AddHorizontalItem, so the loading dialog closes only after
        // the last item is added.
        this.activity.runOnUiThread(new FinishHorizontalLoad(this));
    }

    @Override
    public Object invoke() {
        execute();
        return q.a;
    }
}
