/*
 * getRealFilePath tries the cheapest source first. A file Uri or a Uri with no scheme returns its
 * path directly. A content Uri is queried for its DATA column, and that path is used only if the
 * file exists; otherwise the stream is copied into a "picked" folder under the cache directory.
 * Any other scheme, such as http, gives null. Each copy gets a fresh time-stamped name, so picking
 * the same Uri again leaves a separate file.
 */
package com.dorromex.meeting.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picked or captured Uri: a file Uri's own path, a media row's DATA column, or,
 * for other content Uris (e.g. FileProvider), a copy of the content in the app's cache folder.
 */
public class GetPathUtil {

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryData(context, uri);
        // A DATA value that does not exist as a file from this app's view falls through to the
        // copy.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the cursor lacks the column.
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Not a media row (the provider does not know the column): fall back to a copy.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // Keeping only the final name part stops a segment that contains "/" from placing the copy
        // outside the picked folder.
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond prefix keeps copies with the same name apart; e.g. the segment "IMG.jpg"
        // becomes "<millis>_IMG.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null; no file is written in that case.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
