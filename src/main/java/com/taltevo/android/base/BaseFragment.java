/*
 * Shared fragment base. onCreate turns on the options menu and reads the title argument. Menu
 * clicks are debounced before they reach onOptionsItemMildSelected. Requests go through
 * RestRequestManager tagged with this fragment, and onDestroyView cancels them and hides the
 * single progress dialog, which is made on first use.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base of the app's fragments: the title from the "displayName" argument, one progress dialog,
 * and requests cancelled with the view.
 */
public class BaseFragment extends Fragment {

    /**
     * In milliseconds; a tap closer than this to the last accepted one is swallowed.
     */
    private static final long MILD_CLICK_INTERVAL = 500;

    protected String mActionBarTitle;

    private ProgressDialog mProgressDialog;
    private long mLastMenuClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mActionBarTitle = getArguments().getString(Constant.KEY_ACTIONBAR_TITLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels before super so that no response arrives for views that are already gone.
        RestRequestManager.cancelAll(this);
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not follow wall-clock changes. For example, taps at 1000 and 1300
        // ms: the second returns true without acting.
        if (now - mLastMenuClickTime < MILD_CLICK_INTERVAL) {
            return true;
        }
        mLastMenuClickTime = now;
        return onOptionsItemMildSelected(item);
    }

    /**
     * The menu click, once per double tap; home is left to the activity.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by FragmentLaunch on back; true when the fragment consumed it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public ActionBar getSupportActionBar() {
        // Null when the host is not an AppCompat activity or the fragment is detached.
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    protected final View findViewById(int id) {
        // Null before onCreateView and after the view is destroyed, so callers must check the
        // result.
        return getView() != null ? getView().findViewById(id) : null;
    }

    protected boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * The request is tagged with this fragment and cancelled when its view goes.
     */
    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    public void showProgress(String message) {
        // Skipped when the fragment is detached or its activity is finishing, so no dialog is
        // shown on a window that is going away.
        if (message == null || !isAdded() || isFinishing()) {
            return;
        }
        // One dialog is reused for the fragment's life; later calls only change its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
