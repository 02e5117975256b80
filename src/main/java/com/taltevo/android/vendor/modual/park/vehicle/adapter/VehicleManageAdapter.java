/*
 * Draws rows from a list it shares with its owner. Each delete button sends a
 * DeleteCarVerificationRequest with this adapter as its callback. onRestComplete finds the row by
 * the id carried in the request command, removes it and redraws. When the list becomes empty,
 * manage mode is switched off, a RefreshVehicleEvent(false) is posted on the EventBus and the
 * optional listener is told. Status text shows only when the lockable flag is set and the status
 * code maps to a known status.
 */
package com.taltevo.android.vendor.modual.park.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.rest.techpark.park.DeleteCarVerificationRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.DeleteCarVerificationCommand;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's vehicles of one parking lot. In manage mode each row offers to delete its vehicle;
 * a deletion is sent to the server and the row goes once the server confirms it. On lockable lots
 * each row also shows how far its verification has got.
 */
public class VehicleManageAdapter extends BaseAdapter implements RestCallback {

    private final Context mContext;
    private final List<ParkingCarVerificationDTO> mDTOs;
    /**
     * Shows the delete button on every row; switched back to false when the last row is removed.
     */
    private boolean mManageEnable;
    private boolean mIsLockable;
    /**
     * Optional; it is checked for null before use.
     */
    private OnRemoveAllListener mOnRemoveAllListener;

    public interface OnRemoveAllListener {
        /**
         * Called when the last vehicle has been deleted.
         */
        void onRemoveAll();
    }

    /**
     * The list is kept by reference, so deletions show in the caller's list too.
     */
    public VehicleManageAdapter(Context context, List<ParkingCarVerificationDTO> dtos) {
        mContext = context;
        mDTOs = dtos;
    }

    public void setOnRemoveAllListener(OnRemoveAllListener listener) {
        mOnRemoveAllListener = listener;
    }

    public boolean isManageEnable() {
        return mManageEnable;
    }

    /**
     * Both setters redraw at once, so the change shows on rows already on screen.
     */
    public void setManageEnable(boolean enable) {
        mManageEnable = enable;
        notifyDataSetChanged();
    }

    public void setIsLockable(boolean isLockable) {
        mIsLockable = isLockable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public ParkingCarVerificationDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a row above is deleted.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled row views are reused, so every view below is reset on each bind.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_vehicle_manage, viewGroup, false);
        }
        final ParkingCarVerificationDTO dto = getItem(i);
        ((TextView) view.findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());

        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        // A code that fromCode does not map yields null here, which hides the status even on
        // lockable lots.
        ParkingCarVerificationStatus status = ParkingCarVerificationStatus.fromCode(dto.getStatus());
        if (mIsLockable && status != null) {
            tvStatus.setText(statusText(status));
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        View delete = view.findViewById(R.id.tv_delete);
        delete.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind because views are recycled. The captured dto is
        // the row shown at bind time.
        delete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                DeleteCarVerificationCommand cmd = new DeleteCarVerificationCommand();
                cmd.setId(dto.getId());
                DeleteCarVerificationRequest request = new DeleteCarVerificationRequest(mContext, cmd);
                request.setRestCallback(VehicleManageAdapter.this);
                // The row stays in the list until the server answers; it is removed in
                // onRestComplete.
                RestRequestManager.addRequest(request.call(), mContext);
            }
        });
        return view;
    }

    /**
     * UN_AUTHORIZED and AUDITING have their own strings; every other status shows the verified
     * text.
     */
    private static int statusText(ParkingCarVerificationStatus status) {
        switch (status) {
            case UN_AUTHORIZED:
                return R.string.park_vehicle_un_authorized;
            case AUDITING:
                return R.string.park_vehicle_auditing;
            default:
                return R.string.park_vehicle_verified;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The id comes from the request's command, not from a stored position. If row 0 is deleted
        // while a deletion for row 3 is still pending, that row, now at 2, is still the one
        // removed.
        Long id = ((DeleteCarVerificationCommand) request.getCommand()).getId();
        for (int i = 0; i < mDTOs.size(); i++) {
            // A null id never matches, and only the first row with a matching id is removed.
            if (id != null && id.equals(mDTOs.get(i).getId())) {
                mDTOs.remove(i);
                break;
            }
        }
        // Redraws even when no row matched.
        notifyDataSetChanged();
        // The event and the listener fire only when this deletion left the list empty.
        if (mDTOs.isEmpty()) {
            mManageEnable = false;
            EventBus.getDefault().post(new RefreshVehicleEvent(false));
            if (mOnRemoveAllListener != null) {
                mOnRemoveAllListener.onRemoveAll();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
