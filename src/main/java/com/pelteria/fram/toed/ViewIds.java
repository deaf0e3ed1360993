/*
 * Copies view ids from the generated R.id class into constants of the same names, so code can
 * refer to them through one class. Each value is read once, when the class is first loaded.
 */
package com.pelteria.fram.toed;

import com.gniiykx.jniginn.abaua.R;

/**
 * View ids under their layout names: each is the R.id of the same name.
 */
public final class ViewIds {
    /**
     * topbar, topBar and top_bar are three different ids; a lookup by one does not find a view
     * declared with another.
     */
    public static final int topbar = R.id.topbar;
    public static final int fl = R.id.fl;
    public static final int rv_list1 = R.id.rv_list1;
    public static final int rv_list2 = R.id.rv_list2;
    public static final int rv_list3 = R.id.rv_list3;
    public static final int topBar = R.id.topBar;
    public static final int container = R.id.container;
    /**
     * redo, undo and compare are separate ids from the qib_redo, qib_undo and qib_compare group
     * further down.
     */
    public static final int redo = R.id.redo;
    public static final int undo = R.id.undo;
    public static final int compare = R.id.compare;
    /**
     * imageUpdate and imageOriginal are distinct from image_update and image_original; the
     * camelCase and underscore spellings do not alias each other.
     */
    public static final int imageUpdate = R.id.imageUpdate;
    public static final int imageOriginal = R.id.imageOriginal;
    public static final int flPicture = R.id.flPicture;
    public static final int maskView = R.id.maskView;
    public static final int bgImage = R.id.bgImage;
    public static final int frame = R.id.frame;
    public static final int recyclerFrame = R.id.recyclerFrame;
    public static final int rootLayout = R.id.rootLayout;
    public static final int flCapture = R.id.flCapture;
    public static final int qib_redo = R.id.qib_redo;
    public static final int qib_undo = R.id.qib_undo;
    public static final int qib_compare = R.id.qib_compare;
    public static final int image_update = R.id.image_update;
    public static final int image_original = R.id.image_original;
    public static final int fl_picture = R.id.fl_picture;
    public static final int v_mask = R.id.v_mask;
    public static final int iv_bg = R.id.iv_bg;
    public static final int recycler_mask = R.id.recycler_mask;
    public static final int bannerView = R.id.bannerView;
    public static final int sb_padding = R.id.sb_padding;
    public static final int tv_position = R.id.tv_position;
    public static final int top_bar = R.id.top_bar;
    public static final int recycler_space = R.id.recycler_space;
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
    public static final int sv_splicing = R.id.sv_splicing;
    public static final int hsv_splicing = R.id.hsv_splicing;
    public static final int ll_splicing_h = R.id.ll_splicing_h;
    public static final int ll_splicing_v = R.id.ll_splicing_v;
    public static final int rb_splicing_h = R.id.rb_splicing_h;
    public static final int rg_splicing = R.id.rg_splicing;
    public static final int btn_record = R.id.btn_record;
    public static final int c_time = R.id.c_time;
    public static final int btn_back = R.id.btn_back;
    public static final int mRecyclerView = R.id.mRecyclerView;
    public static final int save_h = R.id.save_h;
    public static final int save_v = R.id.save_v;
    public static final int bgv_h = R.id.bgv_h;
    public static final int bgv_v = R.id.bgv_v;
    public static final int ll_horizontal = R.id.ll_horizontal;
    public static final int ll_vertical = R.id.ll_vertical;
}
