/*
 * Runs a sequential upload. onCreate reads the file list from the intent, then next sends the file
 * at index mSent; each success advances the index and calls next again. Only one UploadRequest is
 * in flight at a time. The screen finishes either after the last file, posting the completion
 * event, or at the first failure, leaving the remaining files unsent.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the files named in the JSON ({"files": [path, ...]}) to the content server, one after
 * another, and posts SyncFileCompleteEvent when all are sent. The scanned upload code names the PC
 * page that waits for them; this client has no request that tells the page, so it is not used.
 */
public class SyncUploadFileActivity extends BaseFragmentActivity implements UploadRestCallback {

    /**
     * Intent extra holding the raw JSON. actionActivity writes it and onCreate reads it back.
     */
    private static final String KEY_JSON_STRING = "jsonString";

    /**
     * Filled once in onCreate, in the JSON's order, which is also the upload order.
     */
    private final List<String> mFiles = new ArrayList<String>();
    /**
     * Index of the next file to send, and so also the count of files already sent. It only grows,
     * in onUploadComplete.
     */
    private int mSent;
    private TextView mTvStatus;

    /**
     * Puts the JSON text in the intent as its only extra.
     */
    public static void actionActivity(Activity activity, String jsonStr, String uploadId) {
        Intent intent = new Intent(activity, SyncUploadFileActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonStr);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_upload_file);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        String jsonStr = getIntent().getStringExtra(KEY_JSON_STRING);
        if (jsonStr != null) {
            try {
                // A missing files key, or a value that is not an array, gives null and an empty
                // list. Malformed JSON is logged and also leaves the list empty.
                JSONArray files = new JSONObject(jsonStr).optJSONArray("files");
                for (int i = 0; files != null && i < files.length(); i++) {
                    // Entries are taken as text through optString, so no single entry makes the
                    // loop throw.
                    mFiles.add(files.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs even with an empty list. next then shows zero of zero, posts the completion
        // event and finishes at once.
        next();
    }

    private void next() {
        // The status format gets the sent count and the total. With three files it is given 0 and
        // 3 before the first send, and 3 and 3 just before finishing.
        mTvStatus.setText(getString(R.string.sync_upload_status, mSent, mFiles.size()));
        if (mSent < mFiles.size()) {
            // This activity is the callback, so the outcome returns to onUploadComplete or
            // onUploadFailed, which drive the next step.
            new UploadRequest(this, mFiles.get(mSent), this).call();
        } else {
            EventBus.getDefault().post(new SyncFileCompleteEvent());
            finish();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The count must rise before next runs so that next picks the following file; swapping
        // these two lines would resend the same file forever.
        mSent++;
        next();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // The first failure ends the whole sync without posting SyncFileCompleteEvent, so screens
        // waiting for that event stay open.
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        finish();
    }
}
