/*
 * Reads the Wi-Fi connection on every resume, so a network joined while the screen was away is
 * picked up on return. upload sends it as one network of SSID and BSSID through the base class's
 * send. The name field is hidden, since the SSID names the network.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.rest.AddPunchWifisRequest;
import com.taltevo.rest.techpark.punch.admin.AddPunchWifisCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The punch tool of an enterprise admin: adds the Wi-Fi the phone is on to the networks at which
 * the staff may punch. The "token" of the admin's link says for which enterprise.
 */
public class UploadWifiInfoFragment extends UploadPunchInfoFragment {

    private PunchWiFiDTO mWifi;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("上传考勤Wi-Fi");
        findViewById(R.id.et_upload_name).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        readWifi();
    }

    private void readWifi() {
        // Cleared first, so a lost connection also disables upload.
        mWifi = null;
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi switched off counts as not connected.
        WifiInfo info = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
        // A null BSSID is taken as no connection.
        if (info != null && info.getBSSID() != null) {
            mWifi = new PunchWiFiDTO();
            // The system reports the SSID wrapped in double quotes; they are stripped, so "Office"
            // with its quotes becomes Office.
            mWifi.setSsid(info.getSSID() == null ? "" : info.getSSID().replace("\"", ""));
            mWifi.setMacAddress(info.getBSSID());
            mTvInfo.setText("Wi-Fi：" + mWifi.getSsid() + "\nMAC：" + mWifi.getMacAddress());
        } else {
            mTvInfo.setText("未连接Wi-Fi");
        }
        mBtnUpload.setEnabled(mWifi != null);
    }

    @Override
    protected void upload() {
        if (mWifi == null) {
            return;
        }
        List<PunchWiFiDTO> wifis = new ArrayList<>();
        wifis.add(mWifi);
        AddPunchWifisCommand cmd = new AddPunchWifisCommand();
        cmd.setToken(getToken());
        cmd.setWifis(wifis);
        send(new AddPunchWifisRequest(getContext(), cmd));
    }
}
