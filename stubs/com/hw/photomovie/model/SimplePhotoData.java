// Stand-in for PhotoMovie's simple photo data: a photo file (the int is its kind, unused here).
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {

    public SimplePhotoData(Context context, String path, int kind) {
        super(path);
    }
}
