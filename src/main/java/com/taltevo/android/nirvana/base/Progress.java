/*
 * Switches between a content view and an overlay that shows either a spinner or an image, message
 * and action button, driven by an integer state. attach must run first: it inflates the overlay,
 * adds it to the parent and enters IDLE. Each public state method then goes through update, which
 * records the state and toggles visibility. The empty, error and network-blocked methods first
 * store the image, text and button label with configurate, and display reads them; the button
 * reports clicks to the Callback according to the state at click time.
 */
package com.taltevo.android.nirvana.base;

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

public class Progress {
    /**
     * idle
     */
    public static final int IDLE = 0;
    /**
     * loading
     */
    public static final int LOADING = 1;
    /**
     * loading success
     */
    public static final int LOADING_SUCCESS = 2;
    /**
     * loading success, but empty content
     */
    public static final int LOADING_SUCCESS_BUT_EMPTY = 3;
    /**
     * error
     */
    public static final int ERROR = 4;
    /**
     * network lost and blocked
     */
    public static final int NETWORK_BLOCKED = 5;

    /**
     * not display image
     */
    public static final int IMG_NULL = 0;
    /**
     * use the default image
     */
    public static final int IMG_DEFAULT = -1;

    /**
     * Reached only from the navigator button, with one method for each state that can show it;
     * IDLE, LOADING and LOADING_SUCCESS trigger none.
     */
    public interface Callback {
        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();
    }

    /**
     * Holds one of the state constants; 0 means it starts as IDLE.
     */
    private int mProgress = 0;
    private Context mContext;
    private View mView;
    private ProgressBar mProgressBar;
    private LinearLayout mLayoutDesc;
    private ImageView mImg;
    private TextView mTvDesc;
    private Button mBtnNavigator;
    private Callback mActionCallback;

    /**
     * IMG_DEFAULT, IMG_NULL or a drawable resource id; it stays until the next configurate call.
     */
    private int mImgResId;
    private String mDesc;
    private String mNavigatorDesc;
    /**
     * May be null, in which case only the overlay's visibility changes.
     */
    private View mContentView;

    public Progress(Context context, Callback callback) {
        mContext = context;
        mActionCallback = callback;
    }

    public Progress attach(FrameLayout parent, View contentView) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_progress, null);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressbar);
        mLayoutDesc = (LinearLayout) mView.findViewById(R.id.layout_desc);
        mImg = (ImageView) mView.findViewById(R.id.img);
        mTvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        mBtnNavigator = (Button) mView.findViewById(R.id.btn_navigator);
        // Runs before mContentView is assigned, so this first IDLE only hides the overlay and
        // leaves the content view's visibility as it was.
        update(Progress.IDLE);
        mBtnNavigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        mContentView = contentView;
        parent.addView(getView());
        return this;
    }

    public View getView() {
        return mView;
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        update(Progress.LOADING);
    }

    public void loadingSuccess() {
        update(Progress.LOADING_SUCCESS);
    }

    public void loadingSuccessButEmpty() {
        configurate(IMG_DEFAULT, "暂无内容", null).update(Progress.LOADING_SUCCESS_BUT_EMPTY);
    }

    public void loadingSuccessButEmpty(int imgResId, String desc, String navigatorDesc) {
        configurate(imgResId, desc, navigatorDesc).update(Progress.LOADING_SUCCESS_BUT_EMPTY);
    }

    public void error() {
        configurate(IMG_DEFAULT, "出错了", null).update(Progress.ERROR);
    }

    public void error(int imgResId, String desc, String navigatorDesc) {
        configurate(imgResId, desc, navigatorDesc).update(Progress.ERROR);
    }

    public void networkblocked() {
        // The only default that sets a button label, which makes the retry button visible.
        configurate(IMG_DEFAULT, mContext.getString(R.string.no_network_dialog), "再试一次").update(Progress.NETWORK_BLOCKED);
    }

    public void networkblocked(int imgResId, String desc, String navigatorDesc) {
        configurate(imgResId, desc, navigatorDesc).update(Progress.NETWORK_BLOCKED);
    }

    /**
     * Every caller runs update right after it, so display always sees the values set for the state
     * being shown.
     */
    private Progress configurate(int imgResId, String desc, String navigatorDesc) {
        mImgResId = imgResId;
        mDesc = desc;
        mNavigatorDesc = navigatorDesc;
        return this;
    }

    private void update(int progress) {
        mProgress = progress;
        // Values outside the constants fall back to the idle view, while mProgress keeps the raw
        // value.
        switch (mProgress) {
            case IDLE:
                onIdle();
                break;
            case LOADING:
                onLoading();
                break;
            case LOADING_SUCCESS:
                onLoadingSuccess();
                break;
            case LOADING_SUCCESS_BUT_EMPTY:
                // This drawable is used only when mImgResId is IMG_DEFAULT.
                display(R.drawable.uikit_blankpage_empty_icon);
                break;
            case ERROR:
                display(R.drawable.uikit_blankpage_error_interface_icon);
                break;
            case NETWORK_BLOCKED:
                display(R.drawable.uikit_blankpage_no_wifi_icon);
                break;
            default:
                onIdle();
                break;
        }
    }

    private void onIdle() {
        mView.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    private void onLoading() {
        mLayoutDesc.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    private void onLoadingSuccess() {
        mView.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    private void display(int defImgResId) {
        mLayoutDesc.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        // For example, error(IMG_NULL, msg, null) hides the image, error(IMG_DEFAULT, msg, null)
        // shows the error drawable from update, and any other value is used as a drawable id.
        switch (mImgResId) {
            case IMG_DEFAULT:
                mImg.setBackgroundResource(defImgResId);
                mImg.setVisibility(View.VISIBLE);
                break;
            case IMG_NULL:
                mImg.setVisibility(View.GONE);
                break;
            default:
                mImg.setBackgroundResource(mImgResId);
                mImg.setVisibility(View.VISIBLE);
                break;
        }
        // A null description hides the text; an empty string still leaves the TextView visible
        // with no text.
        if (mDesc == null) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(mDesc);
            mTvDesc.setVisibility(View.VISIBLE);
        }
        // The button shows only with a non-null label, so states configured with null never call
        // the Callback.
        if (mNavigatorDesc == null) {
            mBtnNavigator.setVisibility(View.GONE);
        } else {
            mBtnNavigator.setText(mNavigatorDesc);
            mBtnNavigator.setVisibility(View.VISIBLE);
        }
    }

}
