// Stand-in for PhotoMovie's movie renderer: keeps the movie and the filter it is given; the copy takes the filter.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;

import android.graphics.ColorFilter;

public class GLSurfaceMovieRenderer {
    private PhotoMovie<?> movie;
    private ColorFilter filter;

    public GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer other) {
        filter = other.filter;
    }

    public void setPhotoMovie(PhotoMovie<?> movie) {
        this.movie = movie;
    }

    public void setMovieFilter(ColorFilter filter) {
        this.filter = filter;
    }

    public ColorFilter getFilter() {
        return filter;
    }
}
