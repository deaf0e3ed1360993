// Stand-in for PhotoMovie's photo source: a copy of the photos it is made from.
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {
    private final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<PhotoData> getPhotos() {
        return photos;
    }
}
