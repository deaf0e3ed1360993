package com.pelteria.fram.toed.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads, scales and saves pictures; names saved works by the time.
 */
public class BitmapUtils {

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

    /** Saves the bitmap as img_<time>.png in dir, adds it to the gallery and returns its path. */
    public static String saveBitmapPNG(Context context, Bitmap bitmap, String dir) {
        File file = new File(dir, "img_" + getTimeString() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        LocalMediaLoader.refreshGallery(context, file.getPath());
        return file.getPath();
    }

    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
