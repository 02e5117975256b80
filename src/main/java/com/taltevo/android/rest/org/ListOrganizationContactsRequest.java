/*
 * Sends a ListOrganizationContactCommand to "/org/listOrganizationContacts" and names
 * ListOrganizationContactsRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;

public class ListOrganizationContactsRequest extends RestRequestBase {

    public ListOrganizationContactsRequest(Context context, ListOrganizationContactCommand cmd) {
        super(context, cmd);

        setApi("/org/listOrganizationContacts");
        setResponseClazz(ListOrganizationContactsRestResponse.class);
    }
}
