/*
 * Scans external storage for media files by extension and hands the result back as MediaModel
 * paths. Each load call starts its own thread that walks the tree recursively, sorts the matches
 * by last-modified time and posts the list to the main thread. refreshGallery separately asks the
 * media scanner to index a file that was just saved.
 */
package com.pelteria.fram.toed.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.pelteria.fram.toed.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds pictures or music as files on the device's storage, newest first, off the main thread;
 * the callback runs on the main thread.
 */
public class LocalMediaLoader {

    public interface MediaLoadCallback {
        void onLoaded(ArrayList<MediaModel> medias);
    }

    public static void loadMedia(Context context, MediaLoadCallback callback) {
        load(callback, ".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp");
    }

    public static void loadMusic(Context context, MediaLoadCallback callback) {
        load(callback, ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac");
    }

    /**
     * The Handler is bound to the main looper, so whichever thread calls load, the callback runs
     * on the main thread.
     */
    private static void load(MediaLoadCallback callback, String... extensions) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            // Starts the walk at the storage root, so every non-hidden folder is searched.
            find(Environment.getExternalStorageDirectory(), extensions, files);
            // Sorts by descending time: a file modified at 200 comes before one at 100, because
            // compare(200, 100) is positive.
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<MediaModel> medias = new ArrayList<>();
            for (File file : files) {
                medias.add(new MediaModel(file.getAbsolutePath()));
            }
            // The list is built entirely on the worker thread before being posted, so the callback
            // never sees it half-filled.
            main.post(() -> callback.onLoaded(medias));
        }).start();
    }

    private static void find(File dir, String[] extensions, ArrayList<File> found) {
        // listFiles returns null for a folder that can't be read, which ends that branch quietly
        // instead of failing the whole scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders whose name starts with a dot are skipped with their contents; files
                // starting with a dot are still matched.
                if (!file.getName().startsWith(".")) {
                    find(file, extensions, found);
                }
                continue;
            }
            // Lowercased with Locale.ROOT so "PHOTO.JPG" matches ".jpg" whatever the device
            // language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    found.add(file);
                    // Stops at the first matching extension so a file is added only once.
                    break;
                }
            }
        }
    }

    /**
     * Adds a saved file to the system gallery.
     */
    public static void refreshGallery(Context context, String path) {
        // Null MIME types let the scanner infer the type; no callback is given, so the call
        // returns before scanning finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
