/*
 * Keeps one connected flag that the connectivity broadcasts and resume() refresh, and that the
 * network layer reads from its own threads. Before resume() nothing is tracked and the flag stays
 * true. A separate static helper reports the device's IP address, from Wi-Fi first and then from
 * the network interfaces.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Follows the connectivity broadcasts once resumed, so the network layer can tell a request that
 * failed for want of a network.
 */
public class NetStateHelper {
    private final Context mContext;
    /**
     * Starts true, so failures before resume() are never blamed on a missing network; volatile
     * because the main thread writes it while request threads read it.
     */
    private volatile boolean mConnected = true;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateState();
        }
    };

    public NetStateHelper(Context context) {
        // The application context keeps the helper and its receiver from holding an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void resume() {
        // Reads the state at once, so it is right before the first broadcast arrives.
        updateState();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void updateState() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network counts as disconnected.
        mConnected = info != null && info.isConnected();
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The Wi-Fi address when Wi-Fi has one, else the first IPv4 address of an interface that is
     * up; null when there is none.
     */
    public static String getIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        // 0 means Wi-Fi has no address, which sends the lookup on to the interfaces.
        if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
            int ip = wifiInfo.getIpAddress();
            // The int holds the first octet in its lowest byte: 0x0100A8C0 gives 192.168.0.1.
            return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down, and the loopback, are skipped.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // The first IPv4 address in the order the system lists them wins; IPv6
                        // addresses are passed over.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
