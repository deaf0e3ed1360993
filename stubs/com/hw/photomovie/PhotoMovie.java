// Stand-in for PhotoMovie's movie: the photos (getPhotoSource) and the transition it was made with.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie<T> {
    private final PhotoSource source;
    private final PhotoMovieFactory.PhotoMovieType type;

    PhotoMovie(PhotoSource source, PhotoMovieFactory.PhotoMovieType type) {
        this.source = source;
        this.type = type;
    }

    public PhotoSource getPhotoSource() {
        return source;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }
}
