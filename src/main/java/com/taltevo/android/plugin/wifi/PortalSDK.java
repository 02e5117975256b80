/*
 * Logs the device in to and out of a portal HTTP server. The constructor prepares the request data
 * once: an encrypted userinfo token built from the fixed credentials and the construction
 * timestamp, the local IP, and an asynchronous public-IP lookup. login and logout then build GET
 * URLs from these fields and enqueue them with OkHttp. Results reach WifiSDKResultListener on the
 * main thread: a network failure gives false with a JSON error string, and any HTTP response gives
 * true with the trimmed body.
 */
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;

import java.io.IOException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * portal认证接口：用户名、密码和时间戳经DES加密后作为userinfo参数传给portal服务器
 */
public class PortalSDK {
    private static final String TAG = PortalSDK.class.getSimpleName();

    private static final String HOST_URL = "http://10.8.0.15";
    private static final String PORT = "8080";
    private static final String username = "YOUR_USERNAME";
    private static final String password = "YOUR_PASSWORD";
    private static final String DES_KEY = "CHANGEME";
    /**
     * ECB with PKCS5 padding encrypts in 8-byte blocks and always adds 1 to 8 padding bytes.
     */
    public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";

    private OkHttpClient okHttpClient;
    private Context context;
    private Handler handler;

    private String userinfo;
    private String userip;
    private String userPublicIp;
    private String language;

    private long timestamp;

    /**
     * Encodes the plaintext as GBK, encrypts it, and Base64-encodes it with NO_WRAP so the result
     * has no line breaks. Example: 20 plaintext bytes pad to 24 cipher bytes, which become 32
     * Base64 characters. The key bytes come from the platform default charset.
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {

        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("GBK"));

        String value = new String( android.util.Base64.encode(encryptedData, Base64.NO_WRAP), "GBK");
        return value;
    }

    public PortalSDK(Context c) {
        this.context = c;

        // OkHttp runs callbacks on its own threads, and this main-looper handler moves listener
        // calls onto the main thread.
        handler = new Handler(c.getMainLooper());
        // With redirects off, a 3xx reply reaches onResponse and is reported as a success with its
        // own body.
        okHttpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();

        // The name and password are Base64-encoded separately and then joined with the timestamp
        // into comma-separated key=value pairs before encryption.
        byte[] base64User = Base64.encode(username.getBytes(), Base64.NO_WRAP);
        byte[] base64Password = Base64.encode(password.getBytes(), Base64.NO_WRAP);
        // The timestamp is fixed here, so every login and logout from this instance sends the same
        // userinfo. A fresh token needs a new PortalSDK.
        timestamp = System.currentTimeMillis() ;
        try {
            String encrpytBody = encryptDES("username=" + new String(base64User, "GBK") + ",password="
                    + new String(base64Password, "GBK") + ",timestamp=" + timestamp, DES_KEY);
            // Base64 output can contain '+', '/' and '=', which have meaning in a query string, so
            // the token is URL-encoded. If anything here throws, userinfo stays null and only the
            // stack trace is printed.
            userinfo = URLEncoder.encode(encrpytBody, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }

        userip = NetHelper.getIpAddress(c);
        language = "Chinese";
        // The lookup is asynchronous, so userPublicIp stays null until its response arrives, and a
        // login made right after construction goes out without it.
        getNetIp();
    }

    public void login(final WifiSDKResultListener listener){
        String requestUrl = HOST_URL + ":" + PORT
                + "/portal/entrance/http_index.jsp"
                + "?userinfo=" + userinfo
                + "&language=" + language;
        // Both IPs are appended without URL encoding, and only when Utils.isNullString does not
        // flag them.
        if (!Utils.isNullString(userip)) {
            requestUrl += "&userip=" + userip;
        }
        if (!Utils.isNullString(userPublicIp)){
            requestUrl += "&userPublicIp=" + userPublicIp;
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("Accept", "text/plain")
                .addHeader("Accept-Language", "zh-cn,en-us;q=0.5")
                .removeHeader("User-Agent")
                .addHeader("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.103 Safari/537.36")
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ELog.d(TAG,e.getLocalizedMessage() + "," +e.getMessage());
                        // The result is a JSON string with code -3, which lets callers tell a
                        // transport failure from a server reply.
                        onFail(listener, "{\"code\":\"-3\",\"msg\": \"网络错误\"}");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ELog.d("aaa", response.headers().toString()+","+response.code()+","+response.message());
                        // Any status code counts as success. string() reads and closes the body,
                        // so it can be called only once per response.
                        String result = response.body().string().trim();
                        onSuccess(listener, result);
                    }
                });
    }

    /**
     * Matches login except for the path, and sends the same userinfo created at construction.
     */
    public void logout(final WifiSDKResultListener listener) {
        String requestUrl = HOST_URL + ":" + PORT
                + "/portal/entrance/http_logout.jsp"
                + "?userinfo=" + userinfo
                + "&language=" + language;
        if (!Utils.isNullString(userip)) {
            requestUrl += "&userip=" + userip;
        }
        if (!Utils.isNullString(userPublicIp)){
            requestUrl += "&userPublicIp=" + userPublicIp;
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("Accept", "text/plain")
                .addHeader("Accept-Language", "zh-cn,en-us;q=0.5")
                .removeHeader("User-Agent")
                .addHeader("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.103 Safari/537.36")
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ELog.d(TAG, e.getLocalizedMessage() + "," +e.getMessage());
                        onFail(listener, "{\"code\":\"-3\",\"msg\": \"网络错误\"}");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ELog.d("aaa", response.headers().toString()+","+response.code()+","+response.message()
                                +","+response.body().toString()
                        );

                        String result = response.body().string().trim();
                        onSuccess(listener, result);
                    }
                });
    }

    private void runInUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The listener is called on the main thread, and it must not be null because it is called
     * without a check.
     */
    private void onFail(final WifiSDKResultListener listener, final String result) {
        runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, result);
            }
        });
    }

    private void onSuccess(final WifiSDKResultListener listener, final String result) {
        runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(true, result);
            }
        });
    }

    /**
     * Runs from the constructor and can be called again to refresh. A reply such as
     * {"code":"0","data":{"ip":...}} stores data.ip, and optString gives "" if ip is absent. Any
     * other code stores "".
     */
    public void getNetIp(){
        try {
            final String url = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent",
                            "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36")
                    .build();

            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject.getString("code").equals("0")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    userPublicIp = data.optString("ip");
                                    ELog.d("aaa", userPublicIp + "");
                                }else{
                                    userPublicIp = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions raised while building or enqueuing the request reach this catch,
            // because the callbacks run later on another thread.
            userPublicIp = "";
        }
    }

}
