/*
 * Static helpers for runtime permissions. One checks for missing permissions and requests them,
 * one lists the storage permissions still missing, and one reads the grant results that come back
 * afterwards.
 */
package com.valberen.dietplan.common.web.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * All permission required for this app
     */
    public static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request granting permissions to user
     *
     * @return true if all needed permissions are granted
     */
    public static boolean ensurePermissions(Activity activity, String[] permissions, int requestCode) {
        // Stops at the first permission not granted. A null or empty array never triggers a
        // request, so the method returns true.
        boolean needRequesting = false;
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequesting = true;
                    break;
                }
            }
        }
        if (needRequesting) {
            // The request runs asynchronously, so false tells the caller to wait for the result,
            // which allGranted can then check.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the storage permissions not granted yet (empty when all are granted)
     */
    public static String[] getMissingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Check if all permissions are granted
     *
     * @return true if all permissions are granted
     */
    public static boolean allGranted(int[] grantResults) {
        // Null or empty results (a cancelled request) count as not granted. Otherwise a single
        // denial gives false, and only results that are all granted give true.
        if (grantResults != null && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
