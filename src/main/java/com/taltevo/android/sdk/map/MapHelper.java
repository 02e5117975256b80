/*
 * locate stores the listener, checks permission, then goes through every enabled provider: it
 * picks the newest cached fix and subscribes one shared LocationListener on the main looper. The
 * cached fix and later updates both pass through report, which reads the current listener.
 * Clearing that listener in onStop therefore silences any update still queued. One listener is
 * held at a time, and a second locate replaces it.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Finds the device's position through the system location service: the last known fix is
 * reported at once when there is one, and fresh fixes follow until onStop. Without location
 * permission nothing is reported.
 */
public class MapHelper {

    private final Context mContext;
    /**
     * Null when the location service is unavailable; locate and onStop then skip it.
     */
    private LocationManager mLocationManager;
    private LocateResultListener mListener;

    /**
     * A single instance serves every provider, so one removeUpdates call in onStop cancels all of
     * them.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public MapHelper(Context context) {
        // The application context is used so the helper does not hold the activity that created
        // it.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mContext = context.getApplicationContext();
    }

    public void locate(LocateResultListener listener) {
        mListener = listener;
        // Either fine or coarse permission is enough. With neither, the listener is kept but never
        // called.
        if (mLocationManager == null
                || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        try {
            Location best = null;
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                // The newest fix by time wins: a gps fix with time 1000 loses to a network fix
                // with time 2000.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
                // Zero minimum time and distance ask for every update the provider gives. Because
                // this runs inside the loop, every enabled provider is subscribed, even one with
                // no cached fix.
                mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
            }
            // With no cached fix, the listener waits for the first update.
            if (best != null) {
                report(best);
            }
        } catch (SecurityException e) {
            // Permission can change between the check and these calls. The exception is logged and
            // locate returns, keeping any subscriptions it already made.
            e.printStackTrace();
        }
    }

    private void report(Location location) {
        // Read once into a local, so a concurrent onStop cannot null the field between the check
        // and the call.
        LocateResultListener listener = mListener;
        if (listener != null) {
            listener.locateResult(new LocationMsg(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * Stops the updates; no more positions are reported.
     */
    public void onStop() {
        // The listener is cleared first, so an update already on its way to report finds null and
        // is dropped.
        mListener = null;
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }
}
