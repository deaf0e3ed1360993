// Stand-in for PhotoMovie's photo data: one photo by its path.
package com.hw.photomovie.model;

public class PhotoData {
    private final String path;

    public PhotoData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
