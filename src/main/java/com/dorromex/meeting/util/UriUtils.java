package com.dorromex.meeting.util;

import android.content.Context;
import android.net.Uri;

/**
 * The local file path behind a picked, captured or cropped image Uri.
 */
public class UriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        return GetPathUtil.getRealFilePath(context, uri);
    }
}
