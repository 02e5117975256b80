/*
 * Gives the pay screens one waiting dialog, built on the first showProgress and reused after that.
 * onDestroy dismisses it so the dialog does not outlive its activity.
 */
package com.taltevo.android.pay.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.pay.R;

/**
 * Base of the pay module's screens: a waiting dialog while a pay request runs.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void showProgress() {
        // A finishing activity gets no dialog, because its window is going away.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(getString(R.string.waiting));
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
