package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Grants forum access in enterprise scenes unconditionally. It also acts as a REST callback that
 * shows a progress dialog while a request runs and hides it when the request ends or quits.
 */
public class EnterpriseCommunityForumAccessStrategy extends AccessStrategyBase implements IAccessStrategy, RestCallback {

    private final static int REST_ID_LEAVE = 1;

    protected ProgressDialog mProgressDialog;

    public EnterpriseCommunityForumAccessStrategy(Activity context, String redundancy) {
        super(context, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        // Always grants, whatever the membership status.
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Reports every completion as handled. The request id is read but not acted on.
        request.getId();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the dialog; QUIT and DONE dismiss it. Other states are ignored.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Leaves every error unhandled.
        return false;
    }

    /**
     * 显示提示框
     */
    public void showProgress() {
        showProgress(context.getString(R.string.waiting));
    }

    /**
     * 显示提示框
     *
     * @param message 显示的提示信息
     */
    public void showProgress(String message) {
        // A finishing activity is skipped, since a dialog cannot be shown on a window that is
        // going away.
        if (message == null || context.isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so hideProgress dismisses the same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏提示框
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
