/*
 * Shows a layout with a single text view and writes into it the display name of each
 * EventSelectionData that EventBus delivers to onEvent.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fires a button of a workflow case; the option chosen for it is shown as it comes back.
 */
public class FireButtonActivity extends BaseFragmentActivity {

    private TextView mTvSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_button);
        // The view is looked up once here, so onEvent depends on onCreate having run before an
        // event arrives.
        mTvSelection = (TextView) findViewById(R.id.tv_selection);
    }

    @Subscribe
    public void onEvent(final EventSelectionData data) {
        // Delivered on the posting thread, so the view is set on the main one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each event replaces the previous text, so the last selection delivered is the
                // one shown.
                mTvSelection.setText(data.getDisplayName());
            }
        });
    }
}
