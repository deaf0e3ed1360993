package com.pelteria.fram.toed.util;

import android.graphics.Bitmap;

/**
 * Hands bitmaps between screens: editBitmap goes to a tool screen and comes back edited; pending
 * goes to the save screen.
 */
public class BitmapStore {
    public static Bitmap editBitmap;
    public static Bitmap pending;
}
