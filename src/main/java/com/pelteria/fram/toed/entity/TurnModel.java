/*
 * Lists the transition effects a user can choose for a photo movie. Each entry links an icon and a
 * title to a PhotoMovieType value. The list is built once in a static field and reused.
 */
package com.pelteria.fram.toed.entity;

import com.gniiykx.jniginn.abaua.R;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

import java.util.ArrayList;

/**
 * One transition option: an icon, a display title and the PhotoMovieType value it stands for.
 */
public class TurnModel {

    private int icon;

    private String title;

    private PhotoMovieType type;

    public TurnModel(int icon, String title, PhotoMovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public PhotoMovieType getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Shared cache returned by getTurnModel. Changes made through the returned list are seen by
     * every later caller.
     */
    private static final ArrayList<TurnModel> turnModel = new ArrayList<>();

    /**
     * Fills the list only while it is empty, so it holds exactly seven entries in a fixed order.
     * Code that selects by index depends on that order.
     */
    public static ArrayList<TurnModel> getTurnModel() {
        if (turnModel.isEmpty()) {
            turnModel.add(new TurnModel(R.mipmap.ic_turn01, "从右往左", PhotoMovieType.HORIZONTAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn02, "从下往上", PhotoMovieType.VERTICAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn03, "上下左右", PhotoMovieType.SCALE_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn04, "分屏进入", PhotoMovieType.WINDOW));
            turnModel.add(new TurnModel(R.mipmap.ic_turn05, "放大", PhotoMovieType.GRADIENT));
            turnModel.add(new TurnModel(R.mipmap.ic_turn06, "缩小", PhotoMovieType.SCALE));
            turnModel.add(new TurnModel(R.mipmap.ic_turn07, "闪动", PhotoMovieType.THAW));
        }
        return turnModel;
    }
}
