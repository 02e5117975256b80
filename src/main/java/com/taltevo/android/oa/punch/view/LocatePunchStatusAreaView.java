/*
 * Decides whether the phone stands near one of the enterprise's punch places. initStatus checks in
 * turn for configured places, location permission and an enabled provider, then asks the network
 * and GPS providers for updates and arms a timeout. Each update reaches onLocationChanged, which
 * measures the distance to every place and sets in range or out of range. The last fix is kept so
 * that getRequest, and fill for the combined view, can put its latitude and longitude into the
 * punch. onDestroy has to be called to stop both the updates and the timeout.
 */
package com.taltevo.android.oa.punch.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;

import java.util.List;

/**
 * Punching by place: in range while the phone is within the radius of one of the enterprise's
 * places. It follows the position as it changes; without any fix within 15 seconds it fails.
 */
public class LocatePunchStatusAreaView extends TextPunchStatusAreaView implements LocationListener {

    /**
     * Milliseconds to wait for a first fix before the status turns to failed; once any fix has
     * arrived, the timeout does nothing.
     */
    private static final long LOCATE_TIMEOUT = 15000L;

    private LocationManager mLocationManager;
    private Location mLocation;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fails only if no fix has come yet; a fix that came earlier keeps the status that
     * onLocationChanged gave it.
     */
    private Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mLocation == null) {
                setStatus(STATUS_FAILED);
            }
        }
    };

    public LocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response, "正在定位…", "不在考勤范围内", "请打开定位服务", "定位失败", "已进入考勤范围",
                "未设置考勤地点", "没有定位权限");
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = newPunchClockCommand();
        fill(cmd);
        return new PunchClockRequest(mContext, cmd);
    }

    /**
     * Puts the last position into a punch.
     */
    void fill(PunchClockCommand cmd) {
        // With no fix yet, the command is left without coordinates.
        if (mLocation != null) {
            cmd.setLatitude(mLocation.getLatitude());
            cmd.setLongitude(mLocation.getLongitude());
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mLocationManager = (LocationManager) mContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void initStatus() {
        List<PunchGeoPointDTO> points = mResponse == null ? null : mResponse.getGeoPoints();
        if (points == null || points.isEmpty()) {
            setStatus(STATUS_UNSET);
            return;
        }
        // Checked before the providers are touched, so a missing grant shows its own text instead
        // of ending in a SecurityException.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setStatus(STATUS_NOT_HAS_PERMISSION);
            return;
        }
        if (mLocationManager == null || (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            setStatus(STATUS_NOT_OPENED);
            return;
        }
        setStatus(STATUS_IN_POSITIONING);
        try {
            // Each enabled provider is asked for updates at most every 2000 ms, with no minimum
            // distance, delivered on the main looper, so whichever provider answers first sets the
            // status.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 2000L, 0f, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            setStatus(STATUS_NOT_HAS_PERMISSION);
            return;
        }
        // Posted only after the updates were requested, so the early returns above never start a
        // timeout.
        mHandler.postDelayed(mTimeout, LOCATE_TIMEOUT);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        boolean inRange = false;
        // Not null here: updates are only requested after initStatus found a non-null response
        // with a non-empty list.
        List<PunchGeoPointDTO> points = mResponse.getGeoPoints();
        float[] distance = new float[1];
        for (PunchGeoPointDTO point : points) {
            if (point.getLatitude() == null || point.getLongitude() == null) {
                continue;
            }
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), point.getLatitude(), point.getLongitude(), distance);
            // distanceBetween puts the distance in metres into distance[0]. With a place of radius
            // 100, a phone 80 m away is in range and one 120 m away is not. A place that lacks
            // coordinates or a radius never matches.
            if (point.getDistance() != null && distance[0] <= point.getDistance()) {
                inRange = true;
                break;
            }
        }
        setStatus(inRange ? STATUS_SUCCESS : STATUS_OUT_OF_RANGE);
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

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mTimeout);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }
}
