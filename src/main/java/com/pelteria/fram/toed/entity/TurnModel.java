package com.pelteria.fram.toed.entity;

import com.gniiykx.jniginn.abaua.R;

import g.d.a.b;

import java.util.ArrayList;

/**
 * One transition option: an icon, a display title and the b.b_2 value it stands for.
 */
public class TurnModel {

    private int icon;

    private String title;

    private g.d.a.b.b_2 type;

    public TurnModel(int icon, String title, g.d.a.b.b_2 type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public b.b_2 getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    private static final ArrayList<TurnModel> turnModel = new ArrayList<>();

    /**
     * The list is built once, then the same instance is returned every time, so a caller's edits
     * persist for all callers.
     */
    public static ArrayList<TurnModel> getTurnModel() {
        if (turnModel.isEmpty()) {
            turnModel.add(new TurnModel(R.mipmap.ic_turn01, "从右往左", b.b_2.HORIZONTAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn02, "从下往上", b.b_2.VERTICAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn03, "上下左右", b.b_2.SCALE_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn04, "分屏进入", b.b_2.WINDOW));
            turnModel.add(new TurnModel(R.mipmap.ic_turn05, "放大", b.b_2.GRADIENT));
            turnModel.add(new TurnModel(R.mipmap.ic_turn06, "缩小", b.b_2.SCALE));
            turnModel.add(new TurnModel(R.mipmap.ic_turn07, "闪动", b.b_2.THAW));
        }
        return turnModel;
    }
}
