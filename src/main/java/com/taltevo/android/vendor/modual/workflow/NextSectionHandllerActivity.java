/*
 * Shows a screen for choosing the next section's handlers and displays, in a single text view, the
 * names carried by each ChoosenStaffData event it receives.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.rest.ui.user.SceneContactDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Picks who handles the next section of a workflow case; the staff chosen are shown as they come
 * back.
 */
public class NextSectionHandllerActivity extends BaseFragmentActivity {

    private TextView mTvStaffs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_section_handler);
        mTvStaffs = (TextView) findViewById(R.id.tv_staffs);
    }

    @Subscribe
    public void onEvent(ChoosenStaffData data) {
        final List<String> names = new ArrayList<>();
        // A null event or a null staff list gives an empty text, clearing the names shown.
        if (data != null && data.getStaffs() != null) {
            for (SceneContactDTO staff : data.getStaffs()) {
                names.add(staff.getContactName());
            }
        }
        // Delivered on the posting thread, so the view is set on the main one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Names are joined in list order with the separator shown, so two staff "A" and
                // "B" give "A、B".
                mTvStaffs.setText(TextUtils.join("、", names));
            }
        });
    }
}
