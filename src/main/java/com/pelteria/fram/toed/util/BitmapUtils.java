package com.pelteria.fram.toed.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers shared by the editors; the time string names saved works.
 */
public class BitmapUtils {

    /**
     * What the view shows, drawn into a bitmap of its size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A strongly blurred copy, used as a background behind the picture.
     */
    public static Bitmap createBackground(Context context, Bitmap source) {
        return blur(source, 16);
    }

    /**
     * Blurs by scaling down by the given factor and back up with filtering; 1 leaves the picture.
     */
    public static Bitmap blur(Bitmap source, int factor) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / factor), Math.max(1, h / factor), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }

    /**
     * The current time as "yyyyMMdd_HHmmss".
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
