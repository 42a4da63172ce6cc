/*
 * Holds one lazily created shared instance. Its onRequestPermissionsResult inspects only the grant
 * array and calls exactly one of the two callback methods. The activity, requestCode and
 * permissions arguments are not read, so callers must check the request code themselves.
 */
package com.dorromex.meeting.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reads a permission answer: passPermissons when every permission was granted, forbitPermissons
 * otherwise (also when the request was cancelled).
 */
public class PermissionUtil {

    private static PermissionUtil instance;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static synchronized PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                           IPermissionsResult permissionsResult) {
        // An empty array, which a cancelled request delivers, starts as not granted; a null array
        // is treated the same way.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // The first entry that is not granted decides the outcome; e.g. {GRANTED, DENIED} ends
            // in forbitPermissons.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            permissionsResult.passPermissons();
        } else {
            permissionsResult.forbitPermissons();
        }
    }
}
