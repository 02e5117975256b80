/*
 * Turns an implicit service intent into one aimed at this app, working on a copy so the caller's
 * intent is left unchanged.
 */
package com.taltevo.android.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ServiceConnectionManager {

    /**
     * The intent aimed at the app's own service that answers the implicit action (Android 5 and
     * later start no service from an implicit intent).
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        Intent explicitIntent = new Intent(implicitIntent);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (services != null) {
            // The first matching service from this app's own package is chosen; services of other
            // packages are skipped.
            for (ResolveInfo info : services) {
                if (context.getPackageName().equals(info.serviceInfo.packageName)) {
                    explicitIntent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                    return explicitIntent;
                }
            }
        }
        // If nothing in this app matched, the copy is still limited to this app's package instead
        // of being left implicit.
        explicitIntent.setPackage(context.getPackageName());
        return explicitIntent;
    }
}
