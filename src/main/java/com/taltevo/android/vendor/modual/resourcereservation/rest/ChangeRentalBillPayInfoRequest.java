/*
 * Sends a ChangeRentalBillPayInfoCommand to the change-pay-info path. The command goes to
 * RestRequestBase, and only the path is set; unlike most requests here, no response class is
 * named.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.ChangeRentalBillPayInfoCommand;

public class ChangeRentalBillPayInfoRequest extends RestRequestBase {

    public ChangeRentalBillPayInfoRequest(Context context, ChangeRentalBillPayInfoCommand cmd) {
        super(context, cmd);

        setApi("/rental/changeRentalBillPayInfo");
    }
}
