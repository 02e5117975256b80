/*
 * Sends login or logout to the current WiFi's gateway over plain HTTP through OkHttp, adding this
 * device's ip as userip when it is known. The gateway comes from the DHCP info. Every outcome,
 * success or failure, reaches the listener through a Handler on the main looper, so the listener
 * may touch views.
 */
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Web authentication at the gateway of the joined WiFi: login and logout are asked of the gateway
 * for this device's ip, and the gateway's reply is handed to the listener on the main thread
 * (login answers JSON with "errno", logout answers "0" when the device is offline). When the
 * request cannot be made the listener gets false with {"code":"-3","msg":...}, as with PortalSDK.
 */
public class WifiWebSDK {
    private static final String TAG = WifiWebSDK.class.getSimpleName();

    /**
     * The failure payload the listener gets both when no gateway is known and when the HTTP call
     * fails.
     */
    private static final String NETWORK_ERROR = "{\"code\":\"-3\",\"msg\": \"网络错误\"}";

    private Context context;
    private Handler handler;
    private OkHttpClient okHttpClient;

    public WifiWebSDK(Context c) {
        this.context = c;
        handler = new Handler(c.getMainLooper());
        // Redirects are not followed, so when the gateway answers with a redirect, the redirect's
        // own body goes to the listener.
        okHttpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();
    }

    public void login(WifiSDKResultListener listener) {
        request("/login", listener);
    }

    public void logout(WifiSDKResultListener listener) {
        request("/logout", listener);
    }

    private void request(String path, final WifiSDKResultListener listener) {
        String gateway = getGateway();
        // Without a gateway the listener still gets an answer, posted like any other and never
        // called directly.
        if (gateway == null) {
            ELog.d(TAG, "request() no wifi gateway");
            post(listener, false, NETWORK_ERROR);
            return;
        }
        String requestUrl = "http://" + gateway + path;
        String userip = NetHelper.getIpAddress(context);
        // When no ip is known, the request goes out without the userip parameter.
        if (!Utils.isNullString(userip)) {
            requestUrl += "?userip=" + userip;
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("Accept", "text/plain")
                .build();
        // enqueue runs the call off the main thread; both callbacks hand their result to post.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ELog.d(TAG, e.getLocalizedMessage() + "," + e.getMessage());
                        post(listener, false, NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP answer counts as true, whatever its status code; the listener
                        // must interpret the trimmed body itself.
                        post(listener, true, response.body().string().trim());
                    }
                });
    }

    /**
     * @return the gateway of the joined WiFi as a.b.c.d, or null when there is none
     */
    private String getGateway() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm == null ? null : wm.getDhcpInfo();
        // Zero means DHCP gave no gateway, as when no WiFi is joined.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        int ip = dhcpInfo.gateway;
        // The int holds the first byte of the address in its lowest bits, so 0x0101A8C0 gives
        // 192.168.1.1.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    private void post(final WifiSDKResultListener listener, final boolean ret, final String result) {
        // Posting keeps every listener call on the main thread, even for results produced on
        // OkHttp's threads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ret, result);
            }
        });
    }
}
