/*
 * Opens a nearby Bluetooth door on a shake of the phone. There is one shared instance: initialize
 * must run first to set the application context, sensor manager and SDK manager, and onResume and
 * onPause then add and remove the accelerometer listener. A shake that passes the threshold, the
 * cool-down and the mOpening check vibrates and runs openNearby. That method passes the cached
 * keys to the SDK manager with a callback and starts a give-up timer; the first reported device
 * matching a key cancels the timer and is opened.
 */
package com.taltevo.android.vendor.modual.accesscontrol.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

import com.itlong.jiarbleaar.a_2;
import com.itlong.jiarbleaar.b_2;
import com.itlong.jiarbleaar.c_2;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongDevice;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongUserKey;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.ArrayList;

/**
 * Shake to open: while the main screen shows, a shake of the phone scans for the Bluetooth doors
 * of the cached keys and opens the first one found.
 */
public class ShakeController implements SensorEventListener {
    /**
     * Compared with the length of the acceleration vector in m/s². Gravity alone gives about 9.8
     * at rest, so only a reading near twice that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 18f;
    private static final long SHAKE_INTERVAL = 3000;
    private static final int SCAN_SECONDS = 3;

    private static ShakeController sInstance;

    private Context mContext;
    private SensorManager mSensorManager;
    private a_2 mSDKManager;
    private final Handler mHandler = new Handler();
    private long mLastShake;
    /**
     * Set when openNearby starts and cleared when the open reports back or the timer gives up.
     * While it is set, shakes and later device reports are ignored.
     */
    private boolean mOpening;

    public static synchronized ShakeController getInstance() {
        if (sInstance == null) {
            sInstance = new ShakeController();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        // Keeps the application context rather than the caller's, since the single instance
        // outlives any one activity.
        mContext = context.getApplicationContext();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSDKManager = new c_2(mContext);
    }

    public void onResume() {
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void onDestroy() {
        onPause();
        mHandler.removeCallbacksAndMessages(null);
        mSensorManager = null;
        mSDKManager = null;
        mOpening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // All three tests must pass. For x=12, y=10, z=9.8 the magnitude is about 18.4, above 18,
        // so the shake counts if more than 3000 ms have passed since the last one and no open is
        // running.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - mLastShake > SHAKE_INTERVAL && !mOpening) {
            mLastShake = now;
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
            openNearby();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void openNearby() {
        WanglongUserKey userKey = CacheDoorKey.loadCacheWanglongDoorkey(mContext);
        final ArrayList<WanglongDevice> keys = userKey == null ? null : userKey.getKeys();
        // With no cached keys, or before initialize, the user is told there is no key and nothing
        // else happens.
        if (keys == null || keys.isEmpty() || mSDKManager == null) {
            ToastManager.showToastShort(mContext, "暂无可用的门禁钥匙");
            return;
        }
        ArrayList<com.itlong.jiarbleaar.a.a_2> list = new ArrayList<>();
        for (WanglongDevice device : keys) {
            com.itlong.jiarbleaar.a.a_2 item = new com.itlong.jiarbleaar.a.a_2();
            item.a(device.getDevUnique());
            item.a(device.getStandardValue());
            list.add(item);
        }
        mOpening = true;
        // Fires if no matching device is reported in time. It calls stopScan and clears mOpening
        // so the next shake can try again.
        final Runnable notFound = new Runnable() {
            @Override
            public void run() {
                stopScan();
                mOpening = false;
                ToastManager.showToastShort(mContext, "附近没有可开的门");
            }
        };
        mSDKManager.a(SCAN_SECONDS, -10, list, new b_2() {
            @Override
            public void onSuccess(String message) {
                if (!mOpening || mSDKManager == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(message);
                    String devUnique = json.optString("devUnique");
                    for (WanglongDevice device : keys) {
                        // Ids are matched ignoring case, and the first matching cached key wins.
                        // Removing the timer first keeps it from clearing mOpening while the open
                        // is still running.
                        if (devUnique.equalsIgnoreCase(device.getDevUnique())) {
                            mHandler.removeCallbacks(notFound);
                            stopScan();
                            open(device, json.optString("devType"));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // not a device report
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
        mHandler.postDelayed(notFound, SCAN_SECONDS * 1000);
    }

    private void stopScan() {
        if (mSDKManager != null) {
            mSDKManager.a(new b_2() {
                @Override
                public void onSuccess(String message) {
                }

                @Override
                public void onFailed(String message) {
                }
            });
        }
    }

    private void open(WanglongDevice device, String devType) {
        // Always sends command type "1", the value the list adapter uses for opening a door, with
        // the device type taken from the report rather than the cache.
        mSDKManager.a(device.getDevUnique(), devType, device.getKeyU(), "1", device.getStandardValue(), new b_2() {
            @Override
            public void onSuccess(String message) {
                mOpening = false;
                ToastManager.showToastShort(mContext, "开门成功");
            }

            @Override
            public void onFailed(String message) {
                mOpening = false;
                ToastManager.showToastShort(mContext, "开门失败.." + message);
            }
        });
    }
}
