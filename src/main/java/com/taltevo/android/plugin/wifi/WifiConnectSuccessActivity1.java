/*
 * Shows the same post-connection screen as WifiConnectSuccessActivity, but it logs off through a
 * WifiWebSDK that needs no account. The views fade in 100 ms after onCreate, and initData then
 * builds the WifiWebSDK. A pull on PullAnimView calls onPullAnimStarted and then wifiLogout. A
 * logout counts as successful only when the listener gets true together with the exact string "0".
 * In that case changeView runs the timed switch to the logged-off look. Every listener result ends
 * in updateView, with the boolean reduced to that success test.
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

import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.sdk.widget.MildClickListener;

public class WifiConnectSuccessActivity1 extends BaseFragmentActivity implements PullAnimView.OnPullAnimListener {

    private static final String TAG = WifiConnectSuccessActivity1.class.getSimpleName();

    public static final int NO_COLOR = 0;
    /**
     * Opaque grey used as the hint's text colour once the logout has succeeded.
     */
    public static final int GREY_DARK = 0xff8f8f95;

    private PullAnimView pullAnimView;
    private ImageView imgWifi;
    private TextView tvWifiHint;
    private TextView tvPullDown;
    private TextView tvSlogan;
    private Button btnBack;

    /**
     * Created in initData and used by every pull-triggered logout; no account or keys are passed
     * to it.
     */
    private WifiWebSDK wifiWebSDK;

    /**
     * Only the Wi-Fi name is passed, under "displayName"; unlike the first variant, no account
     * extra is written.
     */
    public static void actionActivity(Context context, String wifiName) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity1.class);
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
        // Links the pull gesture to onPullAnimStarted, which is the only caller of wifiLogout.
        pullAnimView.setOnPullAnimListener(this);
        pullAnimView.setEnabled(true);

        imgWifi = (ImageView) findViewById(R.id.img_wifi);
        tvWifiHint = (TextView) findViewById(R.id.tv_wifi_hint);
        tvPullDown = (TextView) findViewById(R.id.tv_pull_down);
        tvSlogan = (TextView) findViewById(R.id.tv_slogan);
        btnBack = (Button) findViewById(R.id.btn_back);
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

        // After 100 ms all four views are shown, but only the icon, hint and pull-down text fade
        // in linearly over 200 ms. The slogan appears at full opacity at once.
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
        // The activity is the only argument; the instance lives as long as this screen.
        wifiWebSDK = new WifiWebSDK(this);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only home closes the screen, yet true is returned for every item.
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
        ELog.d(TAG, "wifiLogout() ");

        {
            ELog.d(TAG, "wifiLogout() wifiSDK.logout");

            // The result is judged in two stages. If b is false, an error toast is shown. If b is
            // true, s must equal "0" exactly; any other value, null included, sets b to false and
            // shows the same toast. For example, b=true with s="1" gives a toast and
            // updateView(false), so the pull view gets true only for "0".
            wifiWebSDK.logout(new WifiSDKResultListener() {
                @Override
                public void onResult(boolean b, String s) {

                    if (!b) {
                        ToastManager.showToastShort(WifiConnectSuccessActivity1.this, R.string.toast_wifi_logout_error);
                    } else {
                        ELog.d(TAG, "wifiLogout() " + s);

                        // 为0表示下线成功
                        if ("0".equals(s)) {
                            // Runs only for the exact "0" result; comparing with "0".equals(s)
                            // rather than s.equals("0") means a null s falls through to the error
                            // branch.
                            changeView();
                        } else {
                            b = false;
                            ToastManager.showToastShort(WifiConnectSuccessActivity1.this, R.string.toast_wifi_logout_error);
                        }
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
     * Hides three texts at once and then, from that moment, swaps the icon at 300 ms, restores the
     * hint with the logged-off text at 400 ms, and clears the background and fades in the back
     * button at 500 ms. The slogan and pull-down text stay hidden.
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
                // The single-argument setTextSize uses sp units.
                tvWifiHint.setTextSize(14);
            }
        }, 400);
        // 改变背景
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullAnimView.setColor(NO_COLOR);
                btnBack.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(btnBack, "alpha", 0f, 1f);
                alpha.setInterpolator(new DecelerateInterpolator());
                alpha.setDuration(200);
                alpha.start();
            }
        }, 500);
    }
}
