/*
 * Wraps a ListPunchSupportiveAddressCommand as a REST call to the listPunchSupportiveAddress
 * endpoint and reads the reply as PunchListPunchSupportiveAddressRestResponse, whose data the
 * punch status views take their places and networks from.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;

public class ListPunchSupportiveAddressRequest extends RestRequestBase {

    public ListPunchSupportiveAddressRequest(Context context, ListPunchSupportiveAddressCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/listPunchSupportiveAddress");
        setResponseClazz(PunchListPunchSupportiveAddressRestResponse.class);
    }
}
