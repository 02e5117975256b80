/*
 * Shows a punch status area's state as one line of text and builds the base punch command its
 * subclasses share. The constructor takes the status texts. Every current… hook calls show with
 * its own status, and show uses that status byte as an index into the texts, so they must be given
 * in the order of the status values.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * A punch status area that tells its status in one line of text: texts holds the words of each
 * status, in the order of the STATUS_ values (in positioning, out of range, not opened, failed,
 * success, unset, no permission).
 */
public abstract class TextPunchStatusAreaView extends PunchStatusAreaView {

    private final String[] mTexts;
    private TextView mTvStatus;

    /**
     * texts is kept as given; it must have an entry at every index a status byte can take, or show
     * throws ArrayIndexOutOfBoundsException.
     */
    public TextPunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response, String... texts) {
        super(context, response);
        mTexts = texts;
    }

    /**
     * A punch of the user's enterprise from this device.
     */
    protected PunchClockCommand newPunchClockCommand() {
        // Subclasses add the Wi-Fi MAC or the coordinates; the enterprise id and the device id set
        // here go into every punch.
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setIdentification(StaticUtils.getDeviceID(mContext));
        return cmd;
    }

    @Override
    protected View loadView() {
        return LayoutInflater.from(mContext).inflate(R.layout.view_punch_status_area, null);
    }

    @Override
    protected void initViews() {
        // Relies on mView already holding the layout inflated by loadView.
        mTvStatus = (TextView) mView.findViewById(R.id.tv_punch_status);
    }

    private void show(byte status) {
        mTvStatus.setText(mTexts[status]);
    }

    @Override
    protected void currentInPositioning() {
        show(STATUS_IN_POSITIONING);
    }

    @Override
    protected void currentOutOfRange() {
        show(STATUS_OUT_OF_RANGE);
    }

    @Override
    protected void currentNotOpened() {
        show(STATUS_NOT_OPENED);
    }

    @Override
    protected void currentFailed() {
        show(STATUS_FAILED);
    }

    @Override
    protected void currentSuccess() {
        show(STATUS_SUCCESS);
    }

    @Override
    protected void currentUnset() {
        show(STATUS_UNSET);
    }

    @Override
    protected void currentNotHasPermission() {
        show(STATUS_NOT_HAS_PERMISSION);
    }
}
