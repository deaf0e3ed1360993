package com.pelteria.fram.toed.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for saved works.
 */
public class FileUtils {

    /**
     * Creates the file, and its folders, if it isn't there yet.
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }
}
