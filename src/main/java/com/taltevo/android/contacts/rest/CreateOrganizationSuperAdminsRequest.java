/*
 * Request that sends a CreateOrganizationAdminsCommand to
 * /acl/admin/createOrganizationSuperAdmins; it sets no response class, leaving that to
 * RestRequestBase.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminsCommand;

public class CreateOrganizationSuperAdminsRequest extends RestRequestBase {

    public CreateOrganizationSuperAdminsRequest(Context context, CreateOrganizationAdminsCommand cmd) {
        super(context, cmd);

        setApi("/acl/admin/createOrganizationSuperAdmins");
    }
}
