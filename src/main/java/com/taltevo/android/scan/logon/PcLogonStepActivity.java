/*
 * Closes itself when either of two EventBus events arrives. ThreadMode.MAIN runs both handlers on
 * the main thread, whatever thread posted the event.
 */
package com.taltevo.android.scan.logon;

import com.taltevo.android.base.BaseFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The PC logon steps; nothing in this client opens them yet. A scanned logon code or a finished
 * logon closes the screen.
 */
public class PcLogonStepActivity extends BaseFragmentActivity {

    /**
     * The scanned logon id is not read; the event alone closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanLogonIdSucEvent(ScanLogonIdSucEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonSucByScanEvent(LogonSucByScanEvent event) {
        finish();
    }
}
