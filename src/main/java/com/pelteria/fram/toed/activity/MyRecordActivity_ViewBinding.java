/*
 * Butter Knife binding that fills the three annotated fields of MyRecordActivity from the given
 * root view by id, failing with an error that names the field when a view is missing or has the
 * wrong type.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MyRecordActivity_ViewBinding implements Unbinder {

    public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * unbind does nothing, so the three fields keep their views afterwards.
     */
    @Override
    public void unbind() {
    }
}
