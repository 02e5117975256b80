/*
 * Opens the QR scanner for a result as soon as it is created, and shows nothing of its own. When
 * the scan returns it posts the code and closes. Only results for REQUEST_CODE_SCAN are handled
 * here; any other result goes to the base class.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans the upload code of the PC page and posts it as a ScanUploadIdSucEvent.
 */
public class UploadCaptureActivity extends BaseFragmentActivity {

    /**
     * Matches the scanner's result to this request in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UploadCaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the scanner is already open from the first creation, so starting it
        // again would stack a second scanner.
        if (savedInstanceState == null) {
            startActivityForResult(CaptureActivity.buildIntent(this, true), REQUEST_CODE_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN) {
            // A cancelled scan, missing data or an empty code posts nothing, but the screen still
            // closes.
            String code = resultCode == RESULT_OK && data != null ? data.getStringExtra(CaptureActivity.KEY_RESULT_QR_DATA) : null;
            if (!TextUtils.isEmpty(code)) {
                EventBus.getDefault().post(new ScanUploadIdSucEvent(code));
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
