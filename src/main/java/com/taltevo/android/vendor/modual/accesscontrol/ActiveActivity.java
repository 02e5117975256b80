/*
 * Shows the activation screen for one door device: the static starter packs the device address,
 * owner type and owner id into the intent, and onCreate displays only the address.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 激活: the door device at the address, to be activated for the chosen owner (a community).
 */
public class ActiveActivity extends BaseFragmentActivity {
    private static final String KEY_DEVICE_ADDRESS = "device_address";
    private static final String KEY_OWNER_TYPE = "owner_type";
    private static final String KEY_OWNER_ID = "owner_id";

    /**
     * Callers must supply all three extras; the owner type goes in as a byte extra and the owner
     * id as a long, so anything reading them must use the matching getters.
     */
    public static void actionActivity(Context context, String deviceAddress, byte ownerType, long ownerId) {
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra(KEY_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(KEY_OWNER_TYPE, ownerType);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("激活");
        setContentView(R.layout.activity_active);
        ((TextView) findViewById(R.id.tv_device_address)).setText(getIntent().getStringExtra(KEY_DEVICE_ADDRESS));
    }
}
