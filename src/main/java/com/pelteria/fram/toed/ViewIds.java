package com.pelteria.fram.toed;

import com.gniiykx.jniginn.abaua.R;

/**
 * View ids under their layout names: each is the R.id of the same name.
 */
public final class ViewIds {
    public static final int topbar = R.id.topbar;
    public static final int fl = R.id.fl;
    public static final int rv_list1 = R.id.rv_list1;
    public static final int rv_list2 = R.id.rv_list2;
    public static final int rv_list3 = R.id.rv_list3;
    public static final int topBar = R.id.topBar;
    public static final int redo = R.id.redo;
    public static final int undo = R.id.undo;
    public static final int compare = R.id.compare;
    public static final int imageUpdate = R.id.imageUpdate;
    public static final int imageOriginal = R.id.imageOriginal;
    public static final int flPicture = R.id.flPicture;
    public static final int maskView = R.id.maskView;
    public static final int bgImage = R.id.bgImage;
    public static final int frame = R.id.frame;
    public static final int recyclerFrame = R.id.recyclerFrame;
    public static final int rootLayout = R.id.rootLayout;
    public static final int flCapture = R.id.flCapture;
}
