/*
 * Switches between a state view and the page's content. LOADING and LOADING_SUCCESS apply at once;
 * EMPTY, LOADING_FAILED and NETWORK_UNAVAILABLE are posted to a Handler after a delay. Each new
 * state cancels the pending one, so a quick success hides a brief failure. A tap on the state view
 * retries only in a retryable state, and it switches back to LOADING before calling the listener.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Shows the state of a page's content: loading, empty, failed or no network, and the content
 * itself once it is loaded. getView() is the state view, which the caller adds over the content.
 */
public class UiSceneView {

    public enum UiScene {
        LOADING,
        LOADING_SUCCESS,
        LOADING_FAILED,
        EMPTY,
        NETWORK_UNAVAILABLE
    }

    public interface OnUiSceneRetryListener {
        void onUiSceneRetry();
    }

    /**
     * Default delay in milliseconds before an empty, failed or no-network state appears.
     */
    private static final long DEFAULT_DELAY_MILLIS = 300;

    private Context mContext;
    private View mContentView;
    private View mView;
    private View mProgress;
    private ImageView mImgHint;
    private TextView mTvHint;
    private TextView mTvRetry;

    private String mEmptyMsg;
    private String mFailedMsg;
    private int mEmptyImage = R.drawable.uikit_blankpage_empty_icon;
    private int mFailedImage = R.drawable.uikit_blankpage_error_interface_icon;
    /**
     * When false, LOADING_FAILED is not retryable; NETWORK_UNAVAILABLE always is.
     */
    private boolean mRetryOnFailEnable = true;
    private long mDelayMillis = DEFAULT_DELAY_MILLIS;
    private OnUiSceneRetryListener mOnRetryListener;
    /**
     * The last requested state. It is set at once even when its display is delayed, and
     * isRetryable reads it.
     */
    private UiScene mUiScene;

    private Handler mHandler = new Handler();
    /**
     * The delayed display that is still waiting, or null. Kept so that a later state can cancel
     * it.
     */
    private Runnable mPendingScene;

    /**
     * @param contentView the page's content, hidden while any other state shows; may be null
     */
    public UiSceneView(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
        mEmptyMsg = context.getString(R.string.ui_scene_empty);
        mFailedMsg = context.getString(R.string.ui_scene_failed);

        mView = LayoutInflater.from(context).inflate(R.layout.layout_ui_scene, null, false);
        mProgress = mView.findViewById(R.id.ui_scene_progress);
        mImgHint = (ImageView) mView.findViewById(R.id.ui_scene_img);
        mTvHint = (TextView) mView.findViewById(R.id.tv_msg);
        mTvRetry = (TextView) mView.findViewById(R.id.ui_scene_retry);
        // The whole state view is the retry target, not just the retry text.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null && isRetryable()) {
                    updateUIStatus(UiScene.LOADING);
                    mOnRetryListener.onUiSceneRetry();
                }
            }
        });
        // Hidden until the first updateUIStatus call.
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    /**
     * Adds the state view over the parent's area, filling both directions; this is an alternative
     * to placing getView yourself.
     */
    public void attachTo(ViewGroup parent) {
        parent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(OnUiSceneRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void setRetryOnFailEnable(boolean enable) {
        mRetryOnFailEnable = enable;
    }

    /**
     * The empty, failed and no-network states show only after this delay, unless another state
     * comes first; 0 shows them at once.
     */
    public void setEmptyOrFailedShowDelayMillis(long delayMillis) {
        mDelayMillis = delayMillis;
    }

    public void setEmptyMsg(int resId) {
        setEmptyMsg(mContext.getString(resId));
    }

    public void setEmptyMsg(String msg) {
        mEmptyMsg = msg;
    }

    public void setFailedMsg(int resId) {
        setFailedMsg(mContext.getString(resId));
    }

    public void setFailedMsg(String msg) {
        mFailedMsg = msg;
    }

    public void setEmptyImage(int resId) {
        mEmptyImage = resId;
    }

    public void setFailedImage(int resId) {
        mFailedImage = resId;
    }

    public void updateUIStatus(final UiScene uiScene) {
        mUiScene = uiScene;
        // Cancelling first lets the newest state win. For example, EMPTY at 0 ms followed by
        // LOADING_SUCCESS at 100 ms removes the EMPTY display before it ever shows.
        if (mPendingScene != null) {
            mHandler.removeCallbacks(mPendingScene);
            mPendingScene = null;
        }
        switch (uiScene) {
            case LOADING_SUCCESS:
                mView.setVisibility(View.GONE);
                setContentVisible(true);
                break;
            case LOADING:
                show(uiScene);
                break;
            default:
                if (mDelayMillis > 0) {
                    mPendingScene = new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before showing, so a later update does not try to remove a
                            // callback that has already run.
                            mPendingScene = null;
                            show(uiScene);
                        }
                    };
                    mHandler.postDelayed(mPendingScene, mDelayMillis);
                } else {
                    show(uiScene);
                }
                break;
        }
    }

    private void show(UiScene uiScene) {
        // Every state except LOADING_SUCCESS hides the content.
        setContentVisible(false);
        mView.setVisibility(View.VISIBLE);
        boolean loading = uiScene == UiScene.LOADING;
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mImgHint.setVisibility(loading ? View.GONE : View.VISIBLE);
        mTvHint.setVisibility(loading ? View.GONE : View.VISIBLE);
        switch (uiScene) {
            case EMPTY:
                mImgHint.setImageResource(mEmptyImage);
                mTvHint.setText(mEmptyMsg);
                break;
            case LOADING_FAILED:
                mImgHint.setImageResource(mFailedImage);
                mTvHint.setText(mFailedMsg);
                break;
            case NETWORK_UNAVAILABLE:
                mImgHint.setImageResource(R.drawable.uikit_blankpage_no_wifi_icon);
                mTvHint.setText(R.string.ui_scene_network_unavailable);
                break;
            default:
                break;
        }
        // The retry hint appears only when a tap would actually retry.
        mTvRetry.setVisibility(mOnRetryListener != null && isRetryable() ? View.VISIBLE : View.GONE);
    }

    private boolean isRetryable() {
        // EMPTY and LOADING are never retryable.
        return mUiScene == UiScene.NETWORK_UNAVAILABLE || (mUiScene == UiScene.LOADING_FAILED && mRetryOnFailEnable);
    }

    private void setContentVisible(boolean visible) {
        // A null content view is allowed; only the state view changes then.
        if (mContentView != null) {
            mContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
