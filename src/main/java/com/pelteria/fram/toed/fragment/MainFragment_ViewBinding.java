/*
 * Binds a MainFragment to its inflated layout. It fills the shoot, topbar and fl fields, and
 * forwards clicks on shoot to the fragment's onClick. unbind removes that click listener again.
 * The lookups fail, naming the field in the message, if the layout lacks one of the ids.
 */
package com.pelteria.fram.toed.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private View shootView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.shoot, "field 'shoot' and method 'onClick'");
    target.shoot = Utils.castView(view, R.id.shoot, "field 'shoot'", QMUIAlphaImageButton.class);
    // Kept so unbind can detach the listener it sets next.
    this.shootView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only the shoot view has a listener from this binding, so it is the only one cleared.
    shootView.setOnClickListener(null);
    shootView = null;
  }
}
