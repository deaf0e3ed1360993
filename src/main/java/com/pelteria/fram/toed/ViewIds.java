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
    public static final int top_bar = R.id.top_bar;
    public static final int sv_splicing = R.id.sv_splicing;
    public static final int hsv_splicing = R.id.hsv_splicing;
    public static final int ll_splicing_h = R.id.ll_splicing_h;
    public static final int ll_splicing_v = R.id.ll_splicing_v;
    public static final int rb_splicing_h = R.id.rb_splicing_h;
    public static final int rg_splicing = R.id.rg_splicing;
    public static final int fl_container = R.id.fl_container;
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
