/*
 * Static file helpers working on plain paths: create a file with its folders, copy one file to
 * another, copy any stream to another and delete a file. copyFile reuses copy and turns I/O
 * failures into unchecked exceptions.
 */
package com.pelteria.fram.toed.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates, copies and deletes files by path; copies streams.
 */
public class FileUtils {

    /**
     * Creates the file, and its folders, if it isn't there yet.
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        // The boolean result is ignored; folders that already exist are left as they are.
        file.getParentFile().mkdirs();
        // Leaves an existing file untouched, content included; only a missing one is created
        // empty.
        file.createNewFile();
        return file;
    }

    public static void copyFile(String from, String to) {
        // Both streams close on exit even when copying fails; opening the target truncates any
        // existing content there.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1 at end of stream; writing only n bytes
        // keeps a short last chunk from repeating old buffer bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    public static void deleteFile(String path) {
        // A missing file or failed delete raises nothing, as the result is ignored.
        new File(path).delete();
    }
}
