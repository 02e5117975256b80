/*
 * Runs a countdown start-up ad screen. onCreate shows the ad, wires the skip button and the ad
 * tap, then posts mTick on the main looper once a second to count mRemaining down. Every way out
 * (timeout, skip, a tap with an action, back, destroy) goes through complete(), which posts
 * AdsCompletedEvent once and finishes. Subclasses change only showAd.
 */
package com.taltevo.android.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.imageloader.RequestManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The start-up advertisement (routes "internal/ads/poster"): shows the poster at "url" for
 * "timeout" seconds, with a skip button when "supportSkip"; a tap runs the ad's action ("action",
 * "actionData"). Closing it posts AdsCompletedEvent.
 */
public class PosterAdsActivity extends BaseFragmentActivity {

    private static final int DEFAULT_TIMEOUT = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mRemaining;
    private TextView mTvSkip;
    /**
     * Guards complete so the event is posted and finish is called at most once, even when skip,
     * back and onDestroy all fire.
     */
    private boolean mCompleted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking. With timeout 3 the ticks at 1 s and 2 s leave 2 and then
            // 1, and the tick at 3 s reaches 0 and completes.
            mRemaining--;
            if (mRemaining <= 0) {
                complete();
            } else {
                showRemaining();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // A missing extras bundle becomes an empty one, so every later get returns its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        showAd(extras.getString("url"));

        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mTvSkip.setVisibility(extras.getBoolean("supportSkip", true) ? View.VISIBLE : View.GONE);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        final byte action = extras.getByte("action", (byte) 0);
        final String actionData = extras.getString("actionData");
        findViewById(R.id.layout_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 0 means the ad has no action, so a tap is ignored and the countdown keeps
                // running.
                if (action != 0) {
                    // Completes first, so the event is posted and this screen finishes before the
                    // target screen is opened.
                    complete();
                    DispatchingController.forward(PosterAdsActivity.this, action, "", actionData);
                }
            }
        });

        mRemaining = extras.getInt("timeout", DEFAULT_TIMEOUT);
        // A zero or negative timeout falls back to 3 seconds instead of closing the screen at
        // once.
        if (mRemaining <= 0) {
            mRemaining = DEFAULT_TIMEOUT;
        }
        showRemaining();
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * The poster; VideoAdsActivity plays a video instead.
     */
    protected void showAd(String url) {
        NetworkImageView image = (NetworkImageView) findViewById(R.id.img_ad);
        image.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            RequestManager.applyPortrait(image, 0, url);
        }
    }

    private void showRemaining() {
        mTvSkip.setText(getString(R.string.ads_skip, mRemaining));
    }

    @Override
    public void onBackPressed() {
        complete();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        // Makes sure AdsCompletedEvent is posted even when the system destroys the screen; it does
        // nothing if complete already ran.
        complete();
        super.onDestroy();
    }

    private void complete() {
        if (!mCompleted) {
            mCompleted = true;
            mHandler.removeCallbacks(mTick);
            EventBus.getDefault().post(new AdsCompletedEvent());
            finish();
        }
    }
}
