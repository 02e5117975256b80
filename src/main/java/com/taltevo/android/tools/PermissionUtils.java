/*
 * Groups permissions into fixed arrays and checks that every member of a group is granted. It asks
 * for a group, with an optional explanation dialog first, and turns the activity's result callback
 * into a single granted or denied call. requestPermissions only starts the system prompt. The
 * caller's onRequestPermissionsResult must then pass its arguments to onRequestPermissionResult,
 * together with a listener, to get the answer.
 */
package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permissions by group: check, ask (with an explanation first when one is given and the
 * user refused before), and hand the answer to a PermissionListener.
 */
public class PermissionUtils {

    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};

    public interface PermissionListener {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForContacts(Context context) {
        return hasPermissions(context, PERMISSION_CONTACTS);
    }

    /**
     * True only when every listed permission is granted; it stops at the first missing one. An
     * empty array gives true.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * With a message, a user who refused before is told why first; the answer comes to the
     * activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, String title, String message, final int requestCode) {
        // The explanation is due if any permission in the group needs a rationale, which the
        // platform reports after an earlier refusal not marked never ask again.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // Without a message, the system prompt opens directly even after a refusal.
        if (explain && message != null) {
            // Cancel dismisses the dialog without asking, so in that case no permission result
            // ever reaches the activity.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Tells the listener whether everything asked was granted; true once told.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // False means the listener was not called: there was no listener, or the result named no
        // permissions.
        if (listener == null || permissions == null || permissions.length == 0) {
            return false;
        }
        // The lengths must match. An empty grantResults, which the platform sends when the request
        // was interrupted, counts as denied.
        boolean granted = grantResults != null && grantResults.length == permissions.length;
        if (granted) {
            for (int result : grantResults) {
                // Example: two permissions with results {PERMISSION_GRANTED, PERMISSION_DENIED}
                // end false, so onPermissionDenied is called; one denial is enough.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            listener.onPermissionGranted(requestCode);
        } else {
            listener.onPermissionDenied(requestCode);
        }
        return true;
    }
}
