/*
 * Checks whether the phone is already online through the community's Wi-Fi and, if not, runs a
 * register-then-login flow through one of three Wi-Fi SDKs. On resume the activity starts the
 * ripple animation and loads the community's Wi-Fi list, from cache first and then from the
 * server. After one second it sends a probe request, and either outcome of the probe starts
 * verifyWifi. A server status of 0, an unknown SSID or a request error leads to wifiRegister and
 * then wifiLogin; any nonzero status opens a success page. The isFinished flag is shared by every
 * callback, so that no dialog appears once the page is leaving.
 */
package com.taltevo.android.plugin.wifi;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.eshore.wifisdk.WifiSDK;
import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRequest;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestCallback;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestResponse;
import com.taltevo.android.plugin.wifi.rest.ListWifiSettingRequest;
import com.taltevo.android.plugin.wifi.rest.VerifyWifiRequest;
import com.taltevo.android.plugin.wifi.view.GrowingCircleView;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingResponse;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;
import com.taltevo.rest.wifi.VerifyWifiCommand;
import com.taltevo.rest.wifi.VerifyWifiRestResponse;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Handles two kinds of callback: the network probe callbacks and the REST callbacks. The REST
 * callbacks are routed by the request id that is set before each executeRequest call.
 */
@Router(stringParams = {"displayName"}, value = {"park-service/wifi"})
public class WifiConnectActivity extends BaseFragmentActivity implements CheckNetworkRestCallback, RestCallback {

    private static final String TAG = WifiConnectActivity.class.getSimpleName();

    // WifiSDK 的 appKey 和 appSecret
    private static String appKey = "YOUR_APP_KEY";
    private static String appSecret = "YOUR_APP_SECRET";

    // Ids tagged onto each RestRequestBase so that onRestComplete and onRestError can tell the
    // three requests apart.
    private static final int REST_GET_USER_INFO = 1;
    private static final int REST_VERIFY_WIFI = 2;
    private static final int REST_LIST_WIFI_SETTING = 3;

    private GrowingCircleView bigCircleView;
    private GrowingCircleView smallCircleView;

    private TextView tvNote;

    private WifiSDK wifiSDK;
    private PortalSDK portalSDK;
    private WifiWebSDK wifiWebSDK;
    private WifiStateReceiver wifiStateReceiver;

    private String account = "";
    private String password = "";

    // Starts null, so the first list request asks for the first page. onRestComplete replaces it
    // with the server's next-page anchor, and the next getWifiList call uses that anchor.
    private Long pageAnchor = null;
    private List<WifiSettingDTO> wifiSettingDTOs = null;

    // Status byte from the last VerifyWifi response, read only by judgeConnectionByStatus, where 0
    // means register and log in and any other value means success.
    private byte mStatus = 0;

    // 标记页面已结束，结束后不再弹出对话框
    private boolean isFinished = false;

    // Select the login path. initData, wifiRegister, wifiLogin and jumpToSuccessPage all test
    // isWiFiWeb first, then isPortal, and otherwise use WifiSDK.
    private boolean isWiFiWeb = false;
    private boolean isPortal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        initView();

        isWiFiWeb = "com.taltevo.android.teec".equalsIgnoreCase("com.taltevo.android.shumiyuan.park");
        isPortal = "com.taltevo.android.elive".equalsIgnoreCase("com.taltevo.android.shumiyuan.park");
    }

    private void initView() {
        this.setTitle(mActionBarTitle);
        // Screen height in pixels sets the largest ripple radius. For example, 1920 px gives 1920
        // / 5 = 384, so each circle grows from 80 to 384 over 3000 ms.
        int height = getResources().getDisplayMetrics().heightPixels;

        tvNote = (TextView) findViewById(R.id.tv_note);
        final PullAnimView pullAnim = (PullAnimView) findViewById(R.id.id_pull_anim);
        pullAnim.setColor(Color.WHITE);

        bigCircleView = (GrowingCircleView) findViewById(R.id.circle_big);
        smallCircleView = (GrowingCircleView) findViewById(R.id.circle_small);
        bigCircleView.setVisibility(View.GONE);
        smallCircleView.setVisibility(View.GONE);

        // Both circles share the same colour, alpha ranges, radius range and duration. Only the
        // start delay set in onResume separates them, so they read as two offset ripples.
        bigCircleView.setColor(Color.RED);
        bigCircleView.setStrokeColorAlpha(255, 130);
        bigCircleView.setColorAlpha(10, 0);
        bigCircleView.setRadius(80.0f, height / 5);
        bigCircleView.setDuration(3000);

        smallCircleView.setColor(Color.RED);
        smallCircleView.setStrokeColorAlpha(255, 130);
        smallCircleView.setColorAlpha(10, 0);
        smallCircleView.setRadius(80.0f, height / 5);
        smallCircleView.setDuration(3000);
    }

    @Override
    protected void onStart() {
        // A new receiver is created and registered on every onStart and unregistered in onStop.
        // This keeps each register call matched with exactly one unregister for the same instance.
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bigCircleView.startLoading();
        // A 1500 ms delay is half the 3000 ms duration, so the small ripple trails the big one by
        // half a cycle. Its visibility is posted at the same 1500 ms, so it does not show before
        // it starts growing.
        smallCircleView.setStartDelay(1500);
        smallCircleView.startLoading();

        bigCircleView.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bigCircleView.setVisibility(View.VISIBLE);
            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smallCircleView.setVisibility(View.VISIBLE);
            }
        }, 1500);

        // initData runs before the probe is posted, 1000 ms later. That way the SDK object and the
        // account lookup exist before verifyWifi can reach wifiRegister or wifiLogin.
        initData();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNetwork();
            }
        }, 1000);
    }

    private void initData() {
        // The cached list is shown at once through setNoteText. getWifiList then refreshes it, and
        // onRestComplete calls setNoteText again with the server copy.
        wifiSettingDTOs = WifiSettingListCache.get(this, "community", EntityHelper.getCurrentCommunityId());
        getWifiList();

        setNoteText();

        if (isWiFiWeb) {
            wifiWebSDK = new WifiWebSDK(this);
        } else if (isPortal) {
            portalSDK = new PortalSDK(this);
        } else {
            // The account is the first phone of the cached user. When that is empty, getUserInfo
            // fetches it, and onRestComplete fills in account for later register attempts.
            account = "" + UserCacheSupport.get(WifiConnectActivity.this).getPhones().get(0);
            if (account.isEmpty()) {
                getUserInfo();
            }

            if (appKey.isEmpty() || appSecret.isEmpty()) {
                appKey = "YOUR_APP_KEY";
                appSecret = "YOUR_APP_SECRET";
            }
            wifiSDK = new WifiSDK(this, appKey, appSecret);
        }
    }

    private void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(this);
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getWifiList() {
        ListWifiSettingCommand cmd = new ListWifiSettingCommand();
        // Owner id and type match those in the VerifyWifi request, so the list and the
        // verification cover the same community's networks.
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType("community");
        cmd.setPageAnchor(pageAnchor);
        ListWifiSettingRequest request = new ListWifiSettingRequest(this, cmd);
        request.setId(REST_LIST_WIFI_SETTING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Builds the hint followed by each SSID in 【】, joined by 、, with double quotes removed. For
    // example, SSIDs A and "B" give hint + 【A】、【B】. An empty or null list shows only the hint.
    private void setNoteText() {
        if (CollectionUtils.isNotEmpty(wifiSettingDTOs)) {
            StringBuilder builder = new StringBuilder();
            int size = wifiSettingDTOs.size();
            for (int i = 0; i < size; i++) {
                builder.append("【")
                        .append(wifiSettingDTOs.get(i).getSsid().replace("\"", ""))
                        .append("】");
                if (i != wifiSettingDTOs.size()-1) {
                    builder.append("、");
                }
            }
            String str = getString(R.string.txt_wifi_connect_hint) + builder.toString();
            tvNote.setText(str);
        } else {
            tvNote.setText(getString(R.string.txt_wifi_connect_hint));
        }
    }

    private void checkNetwork() {
        // The probe's result is not used: both onCheckNetworkComplete and onCheckNetworkFailed
        // call verifyWifi. The probe only decides when verification starts.
        new CheckNetworkRequest(this, "https://www.baidu.com", this).call();
    }

    private void verifyWifi() {
        // Without a Wi-Fi connection there is no SSID to verify, so the flow goes straight to
        // registration and login.
        if (!NetHelper.isWifiConnected(WifiConnectActivity.this)) {
            ELog.d(TAG, "verifyWifi() Wifi isnt connected!");
            registerAndLoginInBackground();
            return;
        }

        // Quotes are stripped the same way as in setNoteText, so the SSID sent to the server
        // matches how the list is shown.
        String wifiName = NetHelper.getCurrentWifiSSID(WifiConnectActivity.this).replace("\"", "");
        ELog.d(TAG, "verifyWifi() wifiName = " + wifiName);
        VerifyWifiCommand cmd = new VerifyWifiCommand();
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType("community");
        cmd.setSsid(wifiName);
        ELog.d(TAG, "verifyWifi() OwnerId = " + EntityHelper.getCurrentCommunityId());
        VerifyWifiRequest request = new VerifyWifiRequest(this, cmd);
        request.setId(REST_VERIFY_WIFI);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                isFinished = true;
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        isFinished = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bigCircleView.stopLoading();
        smallCircleView.stopLoading();
    }

    @Override
    protected void onStop() {
        // Pairs with the registerReceiver call in onStart.
        unregisterReceiver(wifiStateReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id set when each request was built. A null response or one of an
        // unexpected type is ignored. The method returns true in every case.
        switch (request.getId()) {
            case REST_VERIFY_WIFI:
                if (null != response && response instanceof VerifyWifiRestResponse) {
                    // Only the status byte is kept. judgeConnectionByStatus then decides between
                    // registering again and the success page.
                    mStatus = ((VerifyWifiRestResponse) response).getResponse().getStatus();
                    judgeConnectionByStatus();
                }
                break;
            case REST_GET_USER_INFO:
                if (null != response && response instanceof GetUserInfoRestResponse) {
                    // This only stores the phone number. Registration runs again only when
                    // registerAndLoginInBackground is next called, for example from the retry
                    // button of the hint dialog.
                    account = "" + ((GetUserInfoRestResponse) response).getResponse().getPhones().get(0);
                }
                break;
            case REST_LIST_WIFI_SETTING:
                if (null != response && response instanceof ListWifiSettingRestResponse) {
                    ListWifiSettingResponse wifiSettingResponse = ((ListWifiSettingRestResponse) response).getResponse();
                    if (wifiSettingResponse != null) {
                        // Both the list and the page anchor are replaced only when the response
                        // body is non-null, so a bad reply keeps the cached list on screen.
                        wifiSettingDTOs = wifiSettingResponse.getRequests();
                        pageAnchor = wifiSettingResponse.getNextPageAnchor();

                        setNoteText();
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed verify request is handled. The page then falls back to registering and
        // logging in, as if the status had been 0. List and user-info errors are left unhandled.
        // The method returns false.
        switch (request.getId()) {
            case REST_VERIFY_WIFI:
                registerAndLoginInBackground();
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    // For example, status 0 leads to wifiRegister, while status 1 or any other nonzero value opens
    // the success page for the active SDK and closes this page.
    public void judgeConnectionByStatus() {
        ELog.d(TAG, "judgeConnectionByStatus() mStatus = " + mStatus);
        // mStatus 为 0 时重新注册并登录，否则进入成功页
        if (mStatus == 0) {
            registerAndLoginInBackground();
        } else {
            jumpToSuccessPage();
        }
    }

    // Registration always comes first. wifiRegister then continues to wifiLogin itself, once it
    // has a password when using WifiSDK.
    private void registerAndLoginInBackground() {
        ELog.d(TAG, "registerAndLoginInBackground() account = " + account);
        wifiRegister();
    }

    /**
     * WiFi的注册
     */
    private void wifiRegister() {
        ELog.d(TAG, "wifiRegister() account = " + account);
        // The web and portal SDKs take no account, so both go straight to login. The WifiSDK path
        // needs a phone account and otherwise fetches one first.
        if (isWiFiWeb) {
            wifiLogin();
        } else if (isPortal) {
            wifiLogin();
        } else if (!account.isEmpty()) {
            // 用于用户注册请求功能接口
            ELog.d(TAG, "wifiRegister() wifiSDK.register");
            // On code "0" the returned password is saved before wifiLogin, because the WifiSDK
            // login branch requires both account and password to be non-empty. Any other code
            // shows the hint dialog. A JSON parse failure only prints the stack trace and shows
            // nothing.
            wifiSDK.register(account, "", "0", new WifiSDKResultListener() {
                @Override
                public void onResult(boolean ret, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("code", null).equals("0")) {
                            password = jsonObject.getString("password", null);
                            // 注册成功，执行登录动作
                            wifiLogin();
                        } else {
                            promptHintDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            getUserInfo();
        }
    }

    /**
     * WiFi的登陆
     */
    private void wifiLogin() {
        ELog.d(TAG, "wifiLogin() account = " + account);
        // A successful web login reads errno, defaulting to "3" when it is missing. Values "0" and
        // "2" open the success page and finish, "1" only shows a toast, and "3" or any other value
        // shows the hint dialog. When ret is false, the msg field is shown as a toast before the
        // dialog.
        if (isWiFiWeb) {
            wifiWebSDK.login(new WifiSDKResultListener() {
                @Override
                public void onResult(boolean ret, String result) {
                    if (ret) {
                        try {
                            ELog.d(TAG, "wifiLogin() result = " + result);
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            String errno  = jsonObject.optString("errno","3");
                            switch (errno) {
                                case "0":
                                    // 正常
                                    WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                                    isFinished = true;
                                    finish();
                                    break;
                                case "1":
                                    // 参数错误
                                    ToastManager.showToastShort(WifiConnectActivity.this, "参数错误");
                                    break;
                                case "2":
                                    // 已认证
                                    WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                                    ToastManager.showToastShort(WifiConnectActivity.this, "已认证");
                                    isFinished = true;
                                    finish();
                                    break;
                                case "3":
                                    // 认证失败，提示重新认证
                                    ToastManager.showToastShort(WifiConnectActivity.this, "认证失败");
                                    promptHintDialog();
                                    break;
                                default:
                                    promptHintDialog();
                                    break;
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                            promptHintDialog();
                        }
                    } else {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            String msg = jsonObject.optString("msg", "");
                            ToastManager.showToastShort(WifiConnectActivity.this,msg);
                            promptHintDialog();
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                            promptHintDialog();
                        }
                    }
                }
            });
        } else if (isPortal) {
            // Only the first line of the portal result counts. For example, "1\nok" becomes "1"
            // and opens the success page, and any other text is shown as a toast. A null or empty
            // result does nothing, so no dialog offers a retry.
            portalSDK.login(new WifiSDKResultListener() {
                @Override
                public void onResult(boolean ret, String result) {
                    if (!Utils.isNullString(result)) {
                        Log.d("aaa", "isPortal："+ret+","+result);
                        if (result.contains("\n")) {
                            String[] results = result.split("\n");
                            Log.d("aaa", results[0]+","+results[1]);
                            result = results[0];
                        }
                        if ("1".equals(result)) {
                            // 正常
                            WifiConnectSuccessActivity2.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                            isFinished = true;
                            finish();
                        } else {
                            ToastManager.showToastShort(WifiConnectActivity.this, result);
                        }
                    }

                }
            });
        } else if (!account.isEmpty() && !password.isEmpty()) {
            // WiFi的登陆，根据返回的状态码处理
            wifiSDK.login(account, password, "0", new WifiSDKResultListener() {
                @Override
                public void onResult(boolean ret, String result) {
                    try {
                        ELog.d(TAG, "wifiLogin() result = " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Code "0" opens the success page with the account. Codes "13002000" and
                        // "13014000" open the occupy dialog, which can only close the page. Every
                        // other code, and any parse failure, opens the retryable hint dialog.
                        String statusCode = jsonObject.getString("code", null);
                        switch (statusCode) {
                            case "0":
                                WifiConnectSuccessActivity.actionActivity(WifiConnectActivity.this, account, mActionBarTitle);
                                isFinished = true;
                                finish();
                                break;
                            case "13002000":
                            case "13014000":
                                promptOccupyDialog();
                                break;
                            default:
                                promptHintDialog();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promptHintDialog();
                    }
                }
            });
        } else {
            // This is reached when the account or the password is still empty. Pressing retry in
            // the dialog runs registration again, which can supply the password.
            promptHintDialog();
        }
    }

    // The dialog is skipped once the page is leaving, whether through isFinished or the system's
    // own finishing state. Retry restarts the whole register-then-login chain, and back closes the
    // page.
    public void promptHintDialog() {
        if (!isFinished && !this.isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_content_get_vcode_failure)
                    .setNegativeButton(R.string.button_back_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFinished = true;
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.dialog_try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            registerAndLoginInBackground();
                        }
                    })
                    .create()
                    .show();
        }
    }

    // Has the same guard as promptHintDialog, but offers no retry. Confirming closes the page.
    public void promptOccupyDialog() {
        if (!isFinished && !this.isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_content_phone_occupy)
                    .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFinished = true;
                            finish();
                        }
                    })
                    .show();
        }
    }

    // Uses the same branch order as wifiLogin, so each SDK opens its own success activity. Only
    // the WifiSDK path passes the account. The page then finishes and suppresses any later
    // dialogs.
    private void jumpToSuccessPage() {
        if (isWiFiWeb) {
            WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
        } else if (isPortal) {
            WifiConnectSuccessActivity2.actionActivity(WifiConnectActivity.this, mActionBarTitle);
        } else {
            WifiConnectSuccessActivity.actionActivity(WifiConnectActivity.this, account, mActionBarTitle);
        }
        isFinished = true;
        finish();
    }

    @Override
    public void onCheckNetworkComplete(CheckNetworkRequest request, CheckNetworkRestResponse response) {
        // Whether the probe succeeds or fails, the outcome is the same: verification starts.
        verifyWifi();
    }

    @Override
    public void onCheckNetworkFailed(CheckNetworkRequest request, String error) {
        verifyWifi();
    }

}
