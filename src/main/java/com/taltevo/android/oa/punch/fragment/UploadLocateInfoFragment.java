/*
 * Listens for location fixes from every enabled provider while resumed, shows the latest fix and
 * enables upload once there is one. upload sends that fix as one punch point, named by the text
 * field, through the base class's send. Updates are registered in onResume and removed in onPause,
 * so fixes only arrive while the screen is shown.
 */
package com.taltevo.android.oa.punch.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.rest.AddPunchPointsRequest;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.admin.AddPunchPointsCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The punch tool of an enterprise admin: adds the place the phone is at, under the name given, to
 * the places at which the staff may punch. The "token" of the admin's link says for which
 * enterprise.
 */
public class UploadLocateInfoFragment extends UploadPunchInfoFragment implements LocationListener {

    private EditText mEtName;
    private LocationManager mLocationManager;
    private Location mLocation;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("上传考勤地点");
        mEtName = (EditText) findViewById(R.id.et_upload_name);
        // Stays off until the first fix arrives in onLocationChanged.
        mBtnUpload.setEnabled(false);
        // Taken from the application context, so the service is not tied to the activity.
        mLocationManager = (LocationManager) getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without fine location permission it asks for it and registers nothing; the next
        // onResume, after the permission dialog closes, checks again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mTvInfo.setText("没有定位权限");
            PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null, null, 1);
            return;
        }
        // A fix kept from before a pause is shown again at once.
        mTvInfo.setText(mLocation == null ? "正在定位…" : describe(mLocation));
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                // Every enabled provider reports every 2 s with no minimum distance, on the main
                // looper so the callbacks may touch the views; the newest fix from any provider
                // wins.
                mLocationManager.requestLocationUpdates(provider, 2000L, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            mTvInfo.setText("没有定位权限");
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so resuming again never leaves a second set of
        // listeners.
        mLocationManager.removeUpdates(this);
        super.onPause();
    }

    private static String describe(Location location) {
        // Six decimals, e.g. a latitude of 31.23041612 shows as 31.230416.
        return String.format(Locale.CHINA, "纬度：%.6f\n经度：%.6f", location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        mTvInfo.setText(describe(location));
        mBtnUpload.setEnabled(true);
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
    protected void upload() {
        if (mLocation == null) {
            return;
        }
        PunchGeoPointDTO point = new PunchGeoPointDTO();
        // The name is trimmed and may be empty; it is not checked here.
        point.setDescription(mEtName.getText().toString().trim());
        point.setLatitude(mLocation.getLatitude());
        point.setLongitude(mLocation.getLongitude());
        List<PunchGeoPointDTO> points = new ArrayList<>();
        points.add(point);
        AddPunchPointsCommand cmd = new AddPunchPointsCommand();
        cmd.setToken(getToken());
        cmd.setPoints(points);
        send(new AddPunchPointsRequest(getContext(), cmd));
    }
}
