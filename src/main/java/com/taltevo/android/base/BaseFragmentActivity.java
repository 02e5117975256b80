/*
 * Shared activity base. onCreate puts the title extra into the action bar, enables up navigation
 * and registers with EventBus; onDestroy reverses that, cancels this activity's tagged requests
 * and hides the progress dialog. Menu clicks pass a 500 ms debounce before
 * onOptionsItemMildSelected, which finishes or goes back on home. onRestStateChanged drives the
 * same dialog, which is made on first use. Because every live instance is subscribed, one EXIT
 * AuthChangedEvent finishes them all.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: the action bar title from the "displayName" extra, a home button
 * that finishes, one progress dialog, requests cancelled with the activity, and the whole app
 * closing when authorization is exited. Every activity is registered with EventBus from onCreate
 * to onDestroy, so a subclass's @Subscribe methods get their events.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Menu clicks closer together than this are dropped, so a double tap acts once.
     */
    private static final long MILD_CLICK_INTERVAL = 500;

    /**
     * Null when the intent has no title extra; the action bar title is then left alone.
     */
    protected String mActionBarTitle;

    private ProgressDialog mProgressDialog;
    /**
     * Defaults to true, so home finishes directly. FragmentLaunch sets it to false so that home
     * goes through its fragment-aware onBackPressed.
     */
    private boolean mSupportHomeButtonFinish = true;
    /**
     * The time of the last accepted click in elapsedRealtime milliseconds; it starts at 0 so the
     * first click passes.
     */
    private long mLastMenuClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mActionBarTitle = getIntent().getStringExtra(Constant.KEY_ACTIONBAR_TITLE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(mActionBarTitle)) {
                actionBar.setTitle(mActionBarTitle);
            }
        }
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling here stops callbacks into a destroyed activity; hiding the dialog keeps a
        // shown dialog from outliving its window.
        RestRequestManager.cancelAll(this);
        hideProgress();
        super.onDestroy();
    }

    /**
     * Leaving the authorization (backing out of logon, logging off) closes every open screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        // A null event and any status other than EXIT are ignored.
        if (event != null && event.status == AuthorizationState.EXIT.code) {
            finish();
        }
    }

    /**
     * false makes the home button go through onBackPressed instead of finishing directly.
     */
    public void setSupportHomeButtonFinish(boolean finish) {
        mSupportHomeButtonFinish = finish;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 10000 and 10400 ms: the second is dropped but reported as handled, and a click
        // at 10600 ms passes because the time is measured from 10000.
        if (now - mLastMenuClickTime < MILD_CLICK_INTERVAL) {
            return true;
        }
        mLastMenuClickTime = now;
        return onOptionsItemMildSelected(item);
    }

    /**
     * The menu click, once per double tap.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mSupportHomeButtonFinish) {
                finish();
            } else {
                onBackPressed();
            }
            return true;
        }
        // For other items the framework gives its answer; when it is false, the fragments' menu
        // handlers get the click next.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request is tagged with this activity and cancelled when it is destroyed.
     */
    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    public void showProgress(String message) {
        // Only finishing is checked here; a null message is also ignored.
        if (message == null || isFinishing()) {
            return;
        }
        // Made on first use and reused afterwards; touching outside the dialog does not close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Shows the progress dialog with the text of one of the states in Constant.
     */
    public void showProgressDialog(int state) {
        // For example, Constant.UPLOADING shows progress_uploading; an unknown state falls back to
        // the plain waiting text.
        showProgress(getString(progressText(state)));
    }

    public void showWaitingDialog() {
        showProgressDialog(Constant.WAITING);
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * For a screen that is a RestCallback: errors get the default handling, and the progress dialog
     * shows while a request runs.
     */
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // RUNNING shows the default waiting dialog, DONE and QUIT both hide it, and any other
            // state leaves it as it is.
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    public void hideSoftInputFromWindow() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps a Constant progress state to its string resource, with R.string.waiting as the
     * fallback.
     */
    private static int progressText(int state) {
        switch (state) {
            case Constant.LOCATING:
                return R.string.progress_locating;
            case Constant.UPLOADING:
                return R.string.progress_uploading;
            case Constant.SYNING:
                return R.string.progress_syncing;
            case Constant.LOADING:
                return R.string.progress_loading;
            case Constant.SEARCHING:
                return R.string.progress_searching;
            case Constant.CHECKING:
                return R.string.progress_checking;
            case Constant.LOGINING:
                return R.string.progress_logining;
            case Constant.IDENTIFY:
                return R.string.progress_identify;
            default:
                return R.string.waiting;
        }
    }
}
