/*
 * Upload step screen that receives a JSON string from its caller and keeps it until a scan
 * produces an upload id. The link shown is the browser upload URL from the user's stored system
 * info, and the scan button opens UploadCaptureActivity. Two EventBus handlers, both run on the
 * main thread, drive the rest: a scanned upload id opens SyncUploadFileActivity with the saved
 * JSON, and a completed sync closes this screen.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scan.PcStepActivity;
import com.taltevo.rest.user.SystemInfoResponse;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class PcUploadStepActivity extends PcStepActivity {

    private static final String KEY_JSON_STRING = "jsonString";
    private String mJsonStr;

    public static void actionActivity(Activity activity, String jsonStr) {
        Intent intent = new Intent(activity, PcUploadStepActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonStr);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData();
    }

    private void parseData() {
        Intent intent = getIntent();
        // The field is null when the activity was started without the extra, and it is passed on
        // unchanged to SyncUploadFileActivity.
        mJsonStr = intent.getStringExtra(KEY_JSON_STRING);
    }

    @Override
    protected String getLinkStr() {
        SystemInfoResponse response = LocalPreferences.getUserSystemInfo(this);
        // Without stored system info the link falls back to an empty string.
        return response == null ? "" : response.getUploadUrlInBrowser();
    }

    @Override
    protected void onBtnScanClick() {
        UploadCaptureActivity.actionActivity(this);
    }

    @Override
    protected int getIcLinkRes() {
        return R.drawable.upload_steps1_instructions_icon;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        SyncUploadFileActivity.actionActivity(this, mJsonStr, event.getUploadId());
    }
}
