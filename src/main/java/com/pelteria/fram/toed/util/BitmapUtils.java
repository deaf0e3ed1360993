package com.pelteria.fram.toed.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads, draws, blurs, scales and saves pictures; names saved works by the time.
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

    /** The picture at path, or null when it can't be read. */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Scaled to the height, aspect ratio kept. */
    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()), height, true);
    }

    /** Scaled to the width, aspect ratio kept. */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()), true);
    }

    /** Writes the bitmap to the file in the given format and quality and adds it to the gallery. */
    public static void saveBitmap(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
        LocalMediaLoader.refreshGallery(context, file.getPath());
    }

    /** Saves the bitmap as img_<time>.png in dir, adds it to the gallery and returns its path. */
    public static String saveBitmapPNG(Context context, Bitmap bitmap, String dir) {
        File file = new File(dir, "img_" + getTimeString() + ".png");
        try {
            saveBitmap(context, bitmap, file, Bitmap.CompressFormat.PNG, 100);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /**
     * The current time as "yyyyMMdd_HHmmssSSS".
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
