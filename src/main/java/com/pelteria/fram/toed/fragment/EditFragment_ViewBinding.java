/*
 * Connects the five editing buttons of EditFragment's layout to its onClick handler and removes
 * those listeners again on unbind. Every button uses ButterKnife's debouncing listener, which
 * ignores a second click that arrives before the first has finished being dispatched.
 */
package com.pelteria.fram.toed.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gniiykx.jniginn.abaua.R;

public final class EditFragment_ViewBinding implements Unbinder {

    /**
     * findRequiredView throws if a button id is missing from the layout, so the layout must
     * contain all five ids.
     */
    public EditFragment_ViewBinding(final EditFragment fragment, View view) {
        cropButton = Utils.findRequiredView(view, R.id.btn_crop, "method 'onClick'");
        cropButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        graffitiButton = Utils.findRequiredView(view, R.id.btn_graffiti, "method 'onClick'");
        graffitiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        compressButton = Utils.findRequiredView(view, R.id.btn_compress, "method 'onClick'");
        compressButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        txtButton = Utils.findRequiredView(view, R.id.btn_txt, "method 'onClick'");
        txtButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        filterButton = Utils.findRequiredView(view, R.id.btn_filter, "method 'onClick'");
        filterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    /**
     * Kept only so that unbind can detach the listeners.
     */
    private View cropButton;

    private View graffitiButton;

    private View compressButton;

    private View txtButton;

    private View filterButton;

    /**
     * Removes the listeners but keeps the view references, so a released button no longer calls
     * back into the fragment.
     */
    @Override
    public void unbind() {
        cropButton.setOnClickListener(null);
        graffitiButton.setOnClickListener(null);
        compressButton.setOnClickListener(null);
        txtButton.setOnClickListener(null);
        filterButton.setOnClickListener(null);
    }
}
