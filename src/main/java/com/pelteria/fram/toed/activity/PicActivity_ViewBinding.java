package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PicActivity_ViewBinding implements Unbinder {
    public PicActivity_ViewBinding(PicActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = c.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.empty_view = c.c(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
