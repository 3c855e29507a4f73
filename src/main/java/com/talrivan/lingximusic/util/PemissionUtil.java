/*
 * Reports whether every listed runtime permission is granted, and returns false at the first one
 * that is not.
 */
package com.talrivan.lingximusic.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public class PemissionUtil {

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // An empty array passes: the loop never runs and the method returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
