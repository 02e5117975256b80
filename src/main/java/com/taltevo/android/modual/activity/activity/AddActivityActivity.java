/*
 * Lets the user start an activity by showing a place and a description. The place is the text of
 * the last non-null Address delivered to onAddressEvent on the main thread. The description is
 * edited on a separate screen: a tap calls ActivityUtils.addDetail with the current text, the
 * attachments and REQUEST_CODE_DETAIL. onActivityResult then takes back "content" and "attaches".
 * mAttaches carries the attachments between edits, so each edit starts from the last confirmed
 * result.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Starts a new activity; the place is the last address posted to it, and its description is
 * edited on AddActivityDetailActivity (ActivityUtils.addDetail).
 */
public class AddActivityActivity extends BaseFragmentActivity {
    /**
     * Marks the detail editor's result; onActivityResult ignores results that carry any other
     * request code.
     */
    private static final int REQUEST_CODE_DETAIL = 1;

    private TextView mTvAddress;
    private TextView mTvDetail;
    private Address mAddress;
    private String mAttaches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvDetail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ActivityUtils.addDetail(AddActivityActivity.this, mTvDetail.getText().toString(), mAttaches, REQUEST_CODE_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a missing intent leaves both the shown text and mAttaches as they
        // were.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK && data != null) {
            mTvDetail.setText(data.getStringExtra("content"));
            mAttaches = data.getStringExtra("attaches");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        // A null event is ignored, so the last address received stays shown.
        if (address != null) {
            mAddress = address;
            mTvAddress.setText(mAddress.getAddress());
        }
    }
}
