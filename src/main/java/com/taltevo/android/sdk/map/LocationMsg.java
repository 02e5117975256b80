/*
 * An immutable pair of coordinates that MapHelper copies out of an Android Location. Both fields
 * are set only in the constructor.
 */
package com.taltevo.android.sdk.map;

/**
 * A located position, in degrees.
 */
public class LocationMsg {

    private double latitude;
    private double longitude;

    public LocationMsg(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
