/*
 * Stores strings as UTF-8 files in a folder named ACache inside the app's cache directory, naming
 * each file by the decimal hashCode of its key. get creates the folder if needed and wraps it; put
 * writes the file, or deletes it for a null value; getAsString reads it back. Both put and
 * getAsString lock on the instance. I/O errors are printed and swallowed, so callers only ever see
 * a missing value.
 */
package com.dorromex.meeting.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small string store on disk: one file per key under the app's cache folder.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    public synchronized void put(String key, String value) {
        // A null key throws NullPointerException here; e.g. key "a" maps to the file named "97".
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (value == null) {
            // Deleting rather than writing makes a later getAsString for this key return null.
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The stored text, or null when the key was never put.
     */
    public synchronized String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized from the file length; the loop below keeps reading because one read may return
            // fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, in case the stream ended early.
            return new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
