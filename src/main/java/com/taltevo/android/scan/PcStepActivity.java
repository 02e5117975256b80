/*
 * Lays out the shared step screen and leaves its contents to subclasses. onCreate fills the link
 * icon and text from getIcLinkRes and getLinkStr, and sends scan-button taps to onBtnScanClick.
 */
package com.taltevo.android.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The steps of working with the app from a PC: open the shown address in the PC's browser, then
 * scan the code the page shows.
 */
public abstract class PcStepActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, which need img_link, tv_link and
        // btn_scan to exist in activity_pc_step.
        setContentView(R.layout.activity_pc_step);
        ((ImageView) findViewById(R.id.img_link)).setImageResource(getIcLinkRes());
        ((TextView) findViewById(R.id.tv_link)).setText(getLinkStr());
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnScanClick();
            }
        });
    }

    /**
     * The address to open on the PC.
     */
    protected abstract String getLinkStr();

    /**
     * A drawable resource id, given to setImageResource for the link image.
     */
    protected abstract int getIcLinkRes();

    /**
     * Called on the main thread for every tap of the scan button.
     */
    protected abstract void onBtnScanClick();
}
