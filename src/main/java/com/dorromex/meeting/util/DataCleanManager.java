/*
 * Measures the folder returned by Glide's getPhotoCacheDir by summing file lengths recursively. It
 * then formats the byte count as K, M or G, with one decimal rounded half up and 1024 between
 * units.
 */
package com.dorromex.meeting.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of Glide's disk cache, what the settings screen's clearing empties, as that screen shows it.
 */
public class DataCleanManager {

    /**
     * E.g. "0K", "12.5K", "3.2M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot list; that folder then counts as zero.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Less than 1024 bytes gives "0K"; e.g. 1536 bytes is 1.5 kilobytes, giving "1.5K", and
     * 5,242,880 bytes is 5.0 megabytes, giving "5.0M".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "M";
        }
        return scale(gigaByte) + "G";
    }

    private static String scale(double value) {
        // Going through Double.toString keeps the decimal text, so e.g. 2.45 rounds half up to
        // 2.5.
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
