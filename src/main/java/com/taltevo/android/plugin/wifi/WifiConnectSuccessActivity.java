/*
 * Shows the screen after a Wi-Fi connection succeeds, and logs the user off when they pull the
 * PullAnimView. onCreate hides the icon and texts and fades them in after 100 ms, then reads the
 * account extra and builds a WifiSDK from the static key pair. When the pull view reports that its
 * animation has started, wifiLogout asks the SDK to log the account out. On success, changeView
 * switches the screen to a logged-off look in timed steps. Whenever a result is reached, it is
 * passed back to the pull view through updateView.
 */
package com.taltevo.android.plugin.wifi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eshore.wifisdk.WifiSDK;
import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.NetHelper;

public class WifiConnectSuccessActivity extends BaseFragmentActivity implements PullAnimView.OnPullAnimListener {

    private static final String TAG = WifiConnectSuccessActivity.class.getSimpleName();

    /**
     * Intent extra key for the account: actionActivity writes it and initData reads it, so both
     * must keep using this same constant.
     */
    private static String KEY_USER_ACCOUNT = "key_user_account";
    private String account; // 连接wifi用户名
    /**
     * Passed with appSecret to the WifiSDK constructor in initData; appKey is also written to the
     * debug log there.
     */
    private static String appKey = "YOUR_APP_KEY";
    private static String appSecret = "YOUR_APP_SECRET";

    /**
     * ARGB int 0 is fully transparent; changeView gives it to the pull view as its colour,
     * replacing the Color.WHITE set in initView.
     */
    public static final int NO_COLOR = 0;
    public static final int SKY_BLUE = 0xff4acdde;
    /**
     * Opaque grey used as the text colour of the hint after a successful logout.
     */
    public static final int GREY_DARK = 0xff8f8f95;

    private PullAnimView pullAnimView;
    private ImageView imgWifi;
    private TextView tvWifiHint;
    private TextView tvPullDown;
    private TextView tvSlogan;
    private Button btnBack;

    private WifiSDK wifiSDK;

    /**
     * Starts this screen with the account under KEY_USER_ACCOUNT and the Wi-Fi name under the
     * literal key "displayName".
     */
    public static void actionActivity(Context context, String account, String wifiName) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity.class);
        intent.putExtra(KEY_USER_ACCOUNT, account);
        intent.putExtra("displayName", wifiName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_connect_success);
        setTitle(mActionBarTitle);

        initView();
        initData();
    }

    private void initView() {
        pullAnimView = (PullAnimView) findViewById(R.id.id_pull_anim);
        pullAnimView.setColor(Color.WHITE);
        // Registers this activity so that the pull gesture reaches onPullAnimStarted, which is the
        // only path into wifiLogout.
        pullAnimView.setOnPullAnimListener(this);
        pullAnimView.setEnabled(true);

        imgWifi = (ImageView) findViewById(R.id.img_wifi);
        tvWifiHint = (TextView) findViewById(R.id.tv_wifi_hint);
        tvPullDown = (TextView) findViewById(R.id.tv_pull_down);
        tvSlogan = (TextView) findViewById(R.id.tv_slogan);
        btnBack = (Button) findViewById(R.id.btn_back);
        // The back button is made visible and faded in only by the last step of changeView; a tap
        // closes the screen.
        btnBack.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });

        // 默认隐藏
        imgWifi.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvSlogan.setVisibility(View.GONE);

        // After 100 ms all four views become visible, but only the icon, hint and pull-down text
        // fade from 0 to 1 over 200 ms, linearly. The slogan appears at full opacity at once, and
        // the three fades end about 300 ms after initView runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setVisibility(View.VISIBLE);
                tvWifiHint.setVisibility(View.VISIBLE);
                tvPullDown.setVisibility(View.VISIBLE);
                tvSlogan.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(imgWifi, "alpha", 0f, 1f);
                alpha.setInterpolator(new LinearInterpolator());
                alpha.setDuration(200);
                alpha.start();
                ObjectAnimator alphaHint = ObjectAnimator.ofFloat(tvWifiHint, "alpha", 0f, 1f);
                alphaHint.setInterpolator(new LinearInterpolator());
                alphaHint.setDuration(200);
                alphaHint.start();
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(tvPullDown, "alpha", 0f, 1f);
                alphaDown.setInterpolator(new LinearInterpolator());
                alphaDown.setDuration(200);
                alphaDown.start();
            }
        }, 100);
    }

    private void initData() {
        ELog.d(TAG, "initData() appKey = " + appKey);
        // Holds whatever actionActivity put under KEY_USER_ACCOUNT; wifiLogout later checks it for
        // emptiness before calling the SDK.
        account = getIntent().getStringExtra(KEY_USER_ACCOUNT);

        // Built once per activity, with this activity as the context; wifiLogout reuses it for
        // every pull.
        wifiSDK = new WifiSDK(this, appKey, appSecret);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the home item closes the screen, but the method returns true for every item, so all
        // items count as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * wifi下线
     */
    private void wifiLogout() {
        ELog.d(TAG, "wifiLogout() account = " + account);

        // Only in debug builds: if the current SSID, with Android's surrounding double quotes
        // removed, is one of two fixed names, the SDK is skipped. The screen then acts as if the
        // logout succeeded, by showing the logged-off view and giving updateView true.
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug")) {
            String wifiName = NetHelper.getCurrentWifiSSID(this).replace("\"", "");
            if (wifiName.equals("office-wifi") || wifiName.equals("office-wifi_5G")) {
                ELog.d(TAG, "wifiLogout() debug mode, wifiName = " + wifiName);
                changeView();
                pullAnimView.updateView(true);
                return;
            }
        }

        // With an empty account no logout request is sent, so updateView is never called for this
        // pull.
        if (!account.isEmpty()) {
            ELog.d(TAG, "wifiLogout() wifiSDK.logout");
            wifiSDK.logout(account, new WifiSDKResultListener() {
                @Override
                public void onResult(boolean b, String s) {

                    // The SDK's message string is ignored; only the boolean decides. False shows
                    // an error toast and keeps the current view, true runs changeView, and either
                    // value is then passed on to updateView.
                    if (!b) {
                        ToastManager.showToastShort(WifiConnectSuccessActivity.this, R.string.toast_wifi_logout_error);
                    } else {
                        changeView();
                    }

                    pullAnimView.updateView(b);
                }
            });
        }
    }

    @Override
    public void onPullAnimStarted() {
        wifiLogout();
    }

    /**
     * Hides the slogan, pull-down text and hint at once, then runs timed steps from that moment.
     * At 300 ms the icon turns dark, at 400 ms the hint returns with the logged-off text, and at
     * 500 ms the background clears and the back button fades in, ending at about 700 ms. The
     * slogan and pull-down text stay hidden.
     */
    private void changeView() {

        Handler handler = new Handler();

        tvSlogan.setVisibility(View.GONE);
        tvPullDown.setVisibility(View.GONE);
        tvWifiHint.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgWifi.setImageResource(R.drawable.ic_wifi_dark);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvWifiHint.setVisibility(View.VISIBLE);
                tvWifiHint.setText("您已成功下线");
                tvWifiHint.setTextColor(GREY_DARK);
                // TextView.setTextSize with a single argument takes the size in sp, so this is
                // 14sp.
                tvWifiHint.setTextSize(14);
            }
        }, 400);
        // 改变背景
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullAnimView.setColor(NO_COLOR);
                // The back button becomes visible before its alpha animation starts at 0, so it
                // fades in over 200 ms and slows down toward the end.
                btnBack.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(btnBack, "alpha", 0f, 1f);
                alpha.setInterpolator(new DecelerateInterpolator());
                alpha.setDuration(200);
                alpha.start();
            }
        }, 500);
    }
}
