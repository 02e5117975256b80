/*
 * Adapter for the Bluetooth devices. Each row shows the device name, its floor names joined by
 * spaces, an open button, and a lift button that shows only when the device has floors. Both
 * buttons hand the device's unique id, type, key and standard value to the listener, differing
 * only in the command type; the adapter itself sends nothing to a device.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongDevice;
import com.taltevo.rest.aclink.FloorDTO;

import java.util.List;

/**
 * The Bluetooth devices in reach: a device opens its door, and one with floors also calls the
 * lift to the floors of the key.
 */
public class WanglongBtAdapter extends BaseAdapter {
    /**
     * cmdType "1" opens the door, "2" calls the lift.
     */
    private static final String CMD_OPEN_DOOR = "1";
    private static final String CMD_CALL_LIFT = "2";

    /**
     * Receives both button presses. The listener is required, since the click handlers call it
     * without a null check.
     */
    public interface OnHandleDeviceListener {
        void openDoor(String devUnique, String devType, String keyU, String cmdType, byte[] standardValue);
    }

    private final Context mContext;
    private final List<WanglongDevice> mData;
    private final OnHandleDeviceListener mListener;

    public WanglongBtAdapter(Context context, List<WanglongDevice> data, OnHandleDeviceListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public WanglongDevice getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_wanglong_bt, parent, false);
        }
        final WanglongDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(device.getDeviceName());
        StringBuilder floors = new StringBuilder();
        for (FloorDTO floor : device.getFloors()) {
            // A space goes before every name but the first, so floors 1F, 2F and 3F read "1F 2F
            // 3F"; with no floors the text is empty.
            floors.append(floors.length() == 0 ? "" : " ").append(floor.getFloorName());
        }
        ((TextView) convertView.findViewById(R.id.tv_floors)).setText(floors);
        // Listeners are set anew on every bind, so a recycled row always acts on the device now at
        // its position, captured in the final local.
        convertView.findViewById(R.id.btn_open).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mListener.openDoor(device.getDevUnique(), device.getDevType(), device.getKeyU(), CMD_OPEN_DOOR, device.getStandardValue());
            }
        });
        Button btnLift = (Button) convertView.findViewById(R.id.btn_lift);
        // GONE, not INVISIBLE, so rows without floors take no room for the lift button.
        btnLift.setVisibility(device.getFloors().isEmpty() ? View.GONE : View.VISIBLE);
        btnLift.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mListener.openDoor(device.getDevUnique(), device.getDevType(), device.getKeyU(), CMD_CALL_LIFT, device.getStandardValue());
            }
        });
        return convertView;
    }
}
