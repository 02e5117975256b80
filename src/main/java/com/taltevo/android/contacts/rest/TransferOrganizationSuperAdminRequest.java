/*
 * Request that sends a TransferOrganizationSuperAdminCommand to
 * /acl/admin/transferOrganizationSuperAdmin; it sets no response class, leaving that to
 * RestRequestBase.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.TransferOrganizationSuperAdminCommand;

public class TransferOrganizationSuperAdminRequest extends RestRequestBase {

    public TransferOrganizationSuperAdminRequest(Context context, TransferOrganizationSuperAdminCommand cmd) {
        super(context, cmd);

        setApi("/acl/admin/transferOrganizationSuperAdmin");
    }
}
