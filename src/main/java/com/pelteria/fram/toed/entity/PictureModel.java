/*
 * Stores one picture as a LitePal row: folderName groups the rows, as the album test reads them
 * back with where folderName=?, and picPath holds the picture's file path.
 */
package com.pelteria.fram.toed.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A picture added to an album folder.
 */
public class PictureModel extends LitePalSupport {
    private String folderName;
    private String picPath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
