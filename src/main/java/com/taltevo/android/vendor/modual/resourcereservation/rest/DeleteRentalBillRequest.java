/*
 * Sends a DeleteRentalBillCommand to the delete-rental-bill path. The command goes to
 * RestRequestBase, and only the path is set; no response class is named.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;

public class DeleteRentalBillRequest extends RestRequestBase {

    public DeleteRentalBillRequest(Context context, DeleteRentalBillCommand cmd) {
        super(context, cmd);

        setApi("/rental/deleteRentalBill");
    }
}
