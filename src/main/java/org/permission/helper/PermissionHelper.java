/*
 * Holds one permission set and one request code per instance: set them first, then check with
 * hasPermissions and, if needed, call requestPermissions. The activity must pass its permission
 * result into onRequestPermissionsResult, which calls back only when every entry was granted.
 */
package org.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests a set of runtime permissions for an activity under one request code, and
 * tells the callback that code once the user has granted all of them.
 */
public class PermissionHelper {
    /** Receives the request code whose permissions were all granted. */
    public interface PermissionCallback {
        void onDialogItemSelected(int requestCode);
    }

    private final Activity activity;
    private PermissionCallback callback;
    /**
     * Empty by default, so hasPermissions returns true before setPermissions is called.
     */
    private String[] permissions = new String[0];
    private int requestCode;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setPermissions(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, reports nothing.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (callback != null) {
            // Passes on the code it was given, not the stored one, and does not compare the two.
            callback.onDialogItemSelected(requestCode);
        }
    }
}
