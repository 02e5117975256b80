package com.taltevo.android.modual.activity.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.model.Address;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Starts a new activity; the place is the last address posted to it.
 */
public class AddActivityActivity extends BaseFragmentActivity {

    private TextView mTvAddress;
    private Address mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (address != null) {
            mAddress = address;
            mTvAddress.setText(mAddress.getAddress());
        }
    }
}
