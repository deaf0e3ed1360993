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
    public static final int gl_texture = R.id.gl_texture;
    public static final int pic_list = R.id.pic_list;
    public static final int recycler_filter = R.id.recycler_filter;
    public static final int recycler_turn = R.id.recycler_turn;
    public static final int recycler_music = R.id.recycler_music;
    public static final int qib_filter = R.id.qib_filter;
    public static final int qib_turn = R.id.qib_turn;
    public static final int qib_music = R.id.qib_music;
    public static final int qib_add = R.id.qib_add;
    public static final int qib_save = R.id.qib_save;
    public static final int fl_container = R.id.fl_container;
}
