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
}
