/*
 * Closes itself when either a finished sync or a scanned upload code is posted. Both handlers run
 * on the main thread through ThreadMode.MAIN.
 */
package com.taltevo.android.scan.upload;

import com.taltevo.android.base.BaseFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The PC download steps; nothing in this client opens them yet. A scanned code or a finished
 * sync closes the screen.
 */
public class PcDownloadStepActivity extends BaseFragmentActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        finish();
    }

    /**
     * The code in the event is not read, so UploadCaptureActivity's post alone closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        finish();
    }
}
