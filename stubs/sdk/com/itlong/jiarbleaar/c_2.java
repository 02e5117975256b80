/*
 * Stand-in for the itlong Bluetooth door SDK (com.itlong.jiarbleaar), which no public registry
 * serves; its classes keep the shrunk names the app calls them by. c_2 is the SDK manager made
 * from a context. The doors within reach are the Bluetooth devices that the device's Bluetooth
 * adapter knows (bonded), by their name, the door's devUnique: a scan reports each listed door
 * within reach, and opening (or calling the lift) succeeds for a door within reach with a key,
 * else it reports the door as not found. Results come on the main thread.
 */
package com.itlong.jiarbleaar;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public class c_2 implements a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public c_2(Context context) {
    }

    @Override
    public void a(int seconds, int rssi, final ArrayList<com.itlong.jiarbleaar.a.a_2> devices, final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (com.itlong.jiarbleaar.a.a_2 device : devices) {
                    if (near(device.b())) {
                        callback.onSuccess("{\"devUnique\":\"" + device.b() + "\",\"devType\":\"1\"}");
                    }
                }
            }
        });
    }

    @Override
    public void a(final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("");
            }
        });
    }

    @Override
    public void a(final String devUnique, String devType, final String keyU, String cmdType, byte[] standardValue, final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (near(devUnique) && keyU != null && !keyU.isEmpty()) {
                    callback.onSuccess("");
                } else {
                    callback.onFailed("未找到设备");
                }
            }
        });
    }

    private static boolean near(String devUnique) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Set<BluetoothDevice> devices = adapter == null || !adapter.isEnabled() ? null : adapter.getBondedDevices();
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    if (devUnique != null && devUnique.equalsIgnoreCase(device.getName())) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            // without the permission to talk to Bluetooth devices no door is within reach
        }
        return false;
    }
}
