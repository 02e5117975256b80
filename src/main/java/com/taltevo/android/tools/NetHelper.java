/*
 * Keeps one cached connected flag for the app, seeded in the constructor and refreshed by
 * updateState. resume calls updateState directly, and the connectivity receiver calls it on every
 * broadcast once resume has registered it. Listeners are weak keys in a map guarded by its own
 * lock. updateState copies them and calls each one outside that lock, and only when the flag
 * flips. The static helpers read the active network afresh on every call through activeInfo and
 * share no state with an instance.
 */
package com.taltevo.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The network state of the app: once resumed it follows the connectivity broadcasts and tells its
 * listeners (held weakly) each time the connection comes or goes.
 */
public class NetHelper {

    /**
     * Receives the new flag on the thread that ran updateState, and only when it differs from the
     * previously cached value.
     */
    public interface NetStateListener {
        void onStateChange(boolean connected);
    }

    /**
     * The application context when one exists, so the registered receiver and the system-service
     * lookups do not hold on to the caller's activity; otherwise the context as given.
     */
    private final Context mContext;
    /**
     * Listeners are weak keys and the values are always null. An entry disappears once nothing
     * else references its listener, so a caller must keep its own strong reference. Adding the
     * same listener twice leaves one entry.
     */
    private final WeakHashMap<NetStateListener, Void> mListeners = new WeakHashMap<NetStateListener, Void>();
    /**
     * Last state seen; a change is reported only when a fresh read differs from it.
     */
    private boolean mConnected;
    /**
     * Set by the first resume so the receiver is never registered twice.
     */
    private boolean mResumed;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, since registerReceiver is given no handler. Every broadcast
            // triggers a fresh read instead of trusting the intent's extras.
            updateState();
        }
    };

    public NetHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConnected = isNetworkConnected(mContext);
    }

    /**
     * Synchronized so two concurrent first calls cannot both register. The trailing updateState
     * catches any change that happened before registration, so listeners hear of it at once.
     */
    public synchronized void resume() {
        if (!mResumed) {
            mResumed = true;
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        updateState();
    }

    /**
     * Reads the state again; the listeners hear of it only when it changed.
     */
    public void updateState() {
        boolean connected = isNetworkConnected(mContext);
        if (connected == mConnected) {
            return;
        }
        // Stored before notifying, so a listener that calls isConnected sees the new value.
        mConnected = connected;
        ArrayList<NetStateListener> listeners;
        synchronized (mListeners) {
            // Copies the keys under the map's lock. The copy also holds strong references, so no
            // listener is collected mid-loop, and a listener may add or remove itself during
            // onStateChange without disturbing the iteration.
            listeners = new ArrayList<NetStateListener>(mListeners.keySet());
        }
        Iterator<NetStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Called outside any lock, in the map's hash order, which is unspecified.
            iterator.next().onStateChange(connected);
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void addWeakListener(NetStateListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.put(listener, null);
            }
        }
    }

    public void removeWeakListener(NetStateListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" or "UNKNOWN" when not connected.
     */
    public String getCurrentNetworkType() {
        // Example: over mobile, subtype LTE gives "4G" and HSPA gives "3G". Any connected
        // non-Wi-Fi network whose subtype is not listed below, including subtype 0 (unknown),
        // falls to "MOBILE".
        NetworkInfo info = activeInfo(mContext);
        if (info == null || !info.isConnected()) {
            return "UNKNOWN";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The SSID of the joined Wi-Fi, in the quotes Android puts round it; "" when there is none.
     */
    public static String getCurrentWifiSSID(Context context) {
        // Looked up on the application context rather than the one given.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getIpAddress(Context context) {
        return NetStateHelper.getIpAddress(context);
    }

    /**
     * Null when the connectivity service is unavailable or no network is active; every caller
     * treats null as not connected.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
