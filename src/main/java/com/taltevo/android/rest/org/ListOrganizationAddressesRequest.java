/*
 * Sends a ListOrganizationAddressesCommand to "/org/listOrganizationAddresses" and names
 * ListOrganizationAddressesRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;

public class ListOrganizationAddressesRequest extends RestRequestBase {

    public ListOrganizationAddressesRequest(Context context, ListOrganizationAddressesCommand cmd) {
        super(context, cmd);

        setApi("/org/listOrganizationAddresses");
        setResponseClazz(ListOrganizationAddressesRestResponse.class);
    }
}
