/*
 * Logs each broadcast it receives. A WiFi state change shows the new state number; any other
 * action shows whether WiFi is connected and the SSID at that moment. It changes nothing, so it
 * only helps follow a connection attempt.
 */
package com.taltevo.android.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.NetHelper;

/**
 * Registered by WifiConnectActivity while it shows, for the connectivity and WiFi state changes
 * that happen while it connects: each change is logged with the WiFi that is joined then.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = WifiStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            ELog.d(TAG, "onReceive() wifi state = "
                    + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else {
            ELog.d(TAG, "onReceive() " + intent.getAction() + ", wifi connected = " + NetHelper.isWifiConnected(context)
                    + ", ssid = " + NetHelper.getCurrentWifiSSID(context));
        }
    }
}
