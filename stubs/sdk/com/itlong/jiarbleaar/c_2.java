/*
 * Stand-in for the itlong Bluetooth door SDK (com.itlong.jiarbleaar), which no public registry
 * serves; its classes keep the shrunk names the app calls them by. c_2 is the SDK manager made
 * from a context. There is no Bluetooth door here: a scan finds nothing, stopping succeeds, and
 * opening reports the door as out of reach. Results come on the main thread.
 */
package com.itlong.jiarbleaar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class c_2 implements a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public c_2(Context context) {
    }

    @Override
    public void a(int seconds, int rssi, ArrayList<com.itlong.jiarbleaar.a.a_2> devices, b_2 callback) {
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
    public void a(String devUnique, String devType, String keyU, String cmdType, byte[] standardValue, final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("未找到设备");
            }
        });
    }
}
