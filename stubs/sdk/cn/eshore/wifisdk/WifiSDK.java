/*
 * Stand-in for the eshore Wi-Fi SDK (cn.eshore.wifisdk), which no public registry serves. There
 * is no eshore Wi-Fi portal here, so every call answers on the main thread that the portal could
 * not be reached, as the SDK's JSON ({"code": ..., "msg": ...}).
 */
package cn.eshore.wifisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WifiSDK {

    private static final String UNREACHABLE = "{\"code\":\"-1\",\"msg\":\"portal unreachable\"}";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public WifiSDK(Context context, String appKey, String appSecret) {
    }

    public void register(String account, String password, String type, WifiSDKResultListener listener) {
        fail(listener);
    }

    public void login(String account, String password, String type, WifiSDKResultListener listener) {
        fail(listener);
    }

    public void logout(String account, WifiSDKResultListener listener) {
        fail(listener);
    }

    private void fail(final WifiSDKResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, UNREACHABLE);
            }
        });
    }
}
