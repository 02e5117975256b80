/*
 * Opens the phone's dialer with the number filled in; the user still places the call.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {

    /**
     * Opens the dialer with the number; an empty number does nothing.
     */
    public static void call(Context context, String number) {
        if (Utils.isNullString(number)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; "123" becomes
        // "tel:123".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
