/*
 * Loads the tips list by parsing the tips.json asset with Gson into VideoModel items each time
 * getVideos is called; nothing is cached between calls.
 */
package com.pelteria.fram.toed.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.entity.VideoModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo tips, read from the bundled assets/tips.json.
 */
public class DataUtils {

    public static List<VideoModel> getVideos() {
        // Reads the asset as UTF-8 explicitly, so parsing does not depend on the device's default
        // charset.
        try (Reader reader = new InputStreamReader(App.getContext().getAssets().open("tips.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<VideoModel>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset gives an empty list instead of an exception.
            return new ArrayList<>();
        }
    }
}
