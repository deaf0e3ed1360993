/*
 * Binds the top bar, banner container and list into LongPhotoActivity's fields by view ID. Each
 * lookup throws if its view is missing or has the wrong type, so the layout must contain all
 * three.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LongPhotoActivity_ViewBinding implements Unbinder {
  public LongPhotoActivity_ViewBinding(LongPhotoActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * The three fields are left in place, so they keep their views after unbind.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
