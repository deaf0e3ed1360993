package com.pelteria.fram.toed.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One of my works: a picture (type 1) or a video (type 2) at path img.
 */
public class RecordModel extends LitePalSupport {
    private String img;
    private int type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
