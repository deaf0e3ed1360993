/*
 * Binds the local-media activity's four annotated view fields by looking up each id in the given
 * root view and casting the result to the field's declared type.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PicLocalActivity_ViewBinding implements Unbinder {
    public PicLocalActivity_ViewBinding(PicLocalActivity target, View source) {
        // Throws if the id is absent or its view is of another type, and the quoted field name
        // appears in that error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Does nothing, so the bound fields still reference their views after this call.
     */
    @Override
    public void unbind() {
    }
}
