/*
 * Binds splash_container into LauncherActivity.mSplashContainer. findRequiredViewAsType throws,
 * naming the field, if the view is missing or has another type.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  /**
   * The field is not cleared, so it keeps its view after unbind.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
