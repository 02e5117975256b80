/*
 * Shows one of several screens over a page inside a FrameLayout and hides or shows the page view
 * to match. attach() inflates the overlay, wires its two buttons to the Callback and enters IDLE.
 * loading() and loadingSuccess() go through update(), which only toggles the spinner. The empty,
 * error and no-network methods go through display(), which fills in the image, text and buttons.
 * mProgress is the one shared state: the navigator button reads it at click time to pick a
 * callback, and setBackEnable() reads it to decide whether the back button shows.
 */
package com.taltevo.android.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Overlay over a web page, like nirvana's Progress, that switches between loading, empty, error
 * and no-network screens; the error and no-network screens also offer going back in the page's
 * history when it has one.
 */
public class WebViewProgress {

    // The states that getProgress() gives, as WebViewFragment reads them.
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int LOADING_SUCCESS = 2;
    private static final int LOADING_SUCCESS_BUT_EMPTY = 3;
    private static final int ERROR = 4;
    private static final int NETWORK_BLOCKED = 5;

    public interface Callback {
        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();

        void onBack();
    }

    /**
     * Current state, written only by update() and display(), so it always holds the last screen
     * asked for.
     */
    private int mProgress = IDLE;
    private Context mContext;
    private Callback mActionCallback;
    private View mView;
    private ProgressBar mProgressBar;
    private LinearLayout mLayoutDesc;
    private ImageView mImg;
    private TextView mTvDesc;
    private Button mBtnNavigator;
    private Button mBtnBack;
    /**
     * The page view hidden while the overlay covers it; it may be null, in which case only the
     * overlay changes.
     */
    private View mContentView;
    /**
     * Kept across state changes, so networkblocked() and loadingSuccessButEmpty() reuse whatever
     * the last error() or setBackEnable() left here.
     */
    private boolean mBackEnable;

    public WebViewProgress(Context context, Callback callback) {
        mContext = context;
        mActionCallback = callback;
    }

    /**
     * Must be called before any state method; the overlay is added on top of the parent's
     * children.
     */
    public WebViewProgress attach(FrameLayout parent, View contentView) {
        // Inflated with attachToRoot false; the parent is passed only so its layout params are
        // used, and addView below does the attaching.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_webview_progress, parent, false);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressbar);
        mLayoutDesc = (LinearLayout) mView.findViewById(R.id.layout_desc);
        mImg = (ImageView) mView.findViewById(R.id.img);
        mTvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        mBtnNavigator = (Button) mView.findViewById(R.id.btn_navigator);
        mBtnBack = (Button) mView.findViewById(R.id.btn_back);
        mBtnNavigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, so the same button retries an error or acts on
                // an empty page; in IDLE, LOADING and LOADING_SUCCESS a click does nothing.
                switch (mProgress) {
                    case ERROR:
                        mActionCallback.todoAfterError();
                        break;
                    case LOADING_SUCCESS_BUT_EMPTY:
                        mActionCallback.todoAfterEmpty();
                        break;
                    case NETWORK_BLOCKED:
                        mActionCallback.todoAfterNetworkBlocked();
                        break;
                }
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionCallback.onBack();
            }
        });
        mContentView = contentView;
        parent.addView(mView);
        // Starts with the overlay hidden and the content shown, and gives mProgress a known value
        // before any click.
        update(IDLE);
        return this;
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        update(LOADING);
    }

    public void loadingSuccess() {
        update(LOADING_SUCCESS);
    }

    public void loadingSuccessButEmpty(int imgResId, String desc, String navigatorDesc) {
        display(LOADING_SUCCESS_BUT_EMPTY, imgResId, desc, navigatorDesc);
    }

    public void error(int imgResId, String desc, String navigatorDesc, boolean backEnable) {
        // Set before display() because display() applies the flag through setBackEnable().
        mBackEnable = backEnable;
        display(ERROR, imgResId, desc, navigatorDesc);
    }

    public void networkblocked() {
        display(NETWORK_BLOCKED, R.drawable.uikit_blankpage_no_wifi_icon, mContext.getString(R.string.no_network_dialog), "再试一次");
    }

    /**
     * Shows the back button on the error and no-network screens when enable is true.
     */
    public void setBackEnable(boolean enable) {
        mBackEnable = enable;
        // Needs attach() first, since mBtnBack comes from there; in LOADING_SUCCESS_BUT_EMPTY the
        // button stays hidden even when enable is true.
        mBtnBack.setVisibility(mBackEnable && (mProgress == ERROR || mProgress == NETWORK_BLOCKED) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only LOADING shows the overlay, with just the spinner; IDLE and LOADING_SUCCESS hide it and
     * show the content again.
     */
    private void update(int progress) {
        mProgress = progress;
        boolean overlay = progress == LOADING;
        mView.setVisibility(overlay ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(overlay ? View.VISIBLE : View.GONE);
        mLayoutDesc.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(overlay ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every message screen is the overlay with the spinner hidden, the description block shown and
     * the content hidden; e.g. error(img, "Failed", null, true) shows the image and text, no
     * navigator button, and the back button.
     */
    private void display(int progress, int imgResId, String desc, String navigatorDesc) {
        mProgress = progress;
        mView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutDesc.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        mImg.setImageResource(imgResId);
        // A null text hides its view, so a null navigator text removes the retry button.
        mTvDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        mTvDesc.setText(desc);
        mBtnNavigator.setVisibility(navigatorDesc == null ? View.GONE : View.VISIBLE);
        mBtnNavigator.setText(navigatorDesc);
        // Runs after mProgress is set, so the back button follows the new state: it shows only for
        // ERROR and NETWORK_BLOCKED, and only while mBackEnable is true.
        setBackEnable(mBackEnable);
    }
}
