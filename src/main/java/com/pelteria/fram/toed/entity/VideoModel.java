/*
 * Plain holder for one video entry: five public string fields that the constructor sets and that
 * anyone can read or overwrite directly.
 */
package com.pelteria.fram.toed.entity;

public class VideoModel {
    public String img;
    public String title;
    public String title2;
    public String time;
    public String url;
    public VideoModel(String img,String title,String title2,String time,String url ){
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.url = url;
    }
}
