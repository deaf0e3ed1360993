// Stand-in for PhotoMovie's movie renderer: keeps the movie (k) and the filter (s) it is given; the copy takes the filter.
package com.hw.photomovie.render;

import android.graphics.ColorFilter;

public class b {
    private g.d.a.a<?> movie;
    private ColorFilter filter;

    public b() {
    }

    public b(b other) {
        filter = other.filter;
    }

    public void k(g.d.a.a<?> movie) {
        this.movie = movie;
    }

    public void s(ColorFilter filter) {
        this.filter = filter;
    }

    public ColorFilter getFilter() {
        return filter;
    }
}
