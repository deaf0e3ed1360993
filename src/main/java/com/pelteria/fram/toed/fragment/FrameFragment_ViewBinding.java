/*
 * Fills FrameFragment's three view fields from its layout and routes the frame button's clicks
 * through a debouncing listener to onClick. unbind detaches that listener.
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

public class FrameFragment_ViewBinding implements Unbinder {

    public FrameFragment_ViewBinding(final FrameFragment fragment, View view) {
        // One lookup serves both the field and the click target. castView fails if the view is not
        // a QMUIAlphaImageButton.
        View btn_frame = Utils.findRequiredView(view, R.id.btn_frame, "field 'btn_frame' and method 'onClick'");
        fragment.btn_frame = Utils.castView(btn_frame, R.id.btn_frame, "field 'btn_frame'", QMUIAlphaImageButton.class);
        frameButton = btn_frame;
        frameButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        // Both calls throw if the id is missing or the view has a different type.
        fragment.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        fragment.fl = Utils.findRequiredViewAsType(view, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    private View frameButton;

    @Override
    public void unbind() {
        // Detaches the click handler and drops the reference. The fragment's own bound fields are
        // left set.
        frameButton.setOnClickListener(null);
        frameButton = null;
    }
}
