/*
 * The same countdown screen as PosterAdsActivity, except showAd shows and starts a VideoView on
 * the parsed url; the countdown, not the end of the video, closes the screen.
 */
package com.taltevo.android.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.taltevo.android.R;

/**
 * The start-up advertisement as a video (routes "internal/ads/video"), played from
 * "url"; the rest is PosterAdsActivity's.
 */
public class VideoAdsActivity extends PosterAdsActivity {

    @Override
    protected void showAd(String url) {
        VideoView video = (VideoView) findViewById(R.id.video_ad);
        video.setVisibility(View.VISIBLE);
        // With an empty url the view is shown but never started.
        if (!TextUtils.isEmpty(url)) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
