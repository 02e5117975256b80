/*
 * Decides whether the phone is connected to one of the enterprise's punch networks by comparing
 * the current BSSID with the configured MAC addresses. checkWifi does this work both at start and
 * on every Wi-Fi state or network change broadcast. It keeps the configured address it matched,
 * for getRequest and for the combined view. The receiver is registered on the application context,
 * so onDestroy has to be called to unregister it.
 */
package com.taltevo.android.oa.punch.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;

/**
 * Punching by Wi-Fi: in range while the phone is connected to one of the enterprise's networks
 * (by its MAC address). It follows the Wi-Fi as it changes.
 */
public class WifiPunchStatusAreaView extends TextPunchStatusAreaView {

    private String mMatchedMac;
    private BroadcastReceiver mReceiver;

    public WifiPunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response, "正在检测Wi-Fi…", "未连接到考勤Wi-Fi", "请打开Wi-Fi", "Wi-Fi检测失败", "已连接考勤Wi-Fi",
                "未设置考勤Wi-Fi", "没有Wi-Fi权限");
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = newPunchClockCommand();
        cmd.setWifiMac(mMatchedMac);
        return new PunchClockRequest(mContext, cmd);
    }

    /**
     * The MAC address of the enterprise's network the phone is on, or null.
     */
    String getMatchedMac() {
        return mMatchedMac;
    }

    @Override
    protected void initListener() {
        // Either broadcast simply reruns the whole check; the contents of the intent are not read.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkWifi();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mContext.getApplicationContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initStatus() {
        checkWifi();
    }

    private void checkWifi() {
        List<PunchWiFiDTO> wifis = mResponse == null ? null : mResponse.getWifis();
        if (wifis == null || wifis.isEmpty()) {
            setStatus(STATUS_UNSET);
            return;
        }
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            setStatus(STATUS_NOT_OPENED);
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // Cleared before matching, so leaving a punch network drops the old address.
        mMatchedMac = null;
        if (bssid != null) {
            for (PunchWiFiDTO wifi : wifis) {
                // Case is ignored and the configured form is kept: a BSSID aa:bb:cc:dd:ee:ff
                // matches a configured AA:BB:CC:DD:EE:FF, and the punch carries the upper-case
                // one.
                if (bssid.equalsIgnoreCase(wifi.getMacAddress())) {
                    mMatchedMac = wifi.getMacAddress();
                    break;
                }
            }
        }
        setStatus(mMatchedMac != null ? STATUS_SUCCESS : STATUS_OUT_OF_RANGE);
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            // Nulled so that a second onDestroy does not unregister twice, which would throw
            // IllegalArgumentException.
            mReceiver = null;
        }
    }
}
