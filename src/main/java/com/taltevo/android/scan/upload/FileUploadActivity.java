/*
 * Subscribes to SyncFileCompleteEvent, which SyncUploadFileActivity posts after its last file. The
 * handler runs on the main thread and finishes the screen.
 */
package com.taltevo.android.scan.upload;

import com.taltevo.android.base.BaseFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The choice of files for a PC upload; nothing in this client opens it yet. A finished sync
 * closes the screen.
 */
public class FileUploadActivity extends BaseFragmentActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        finish();
    }
}
