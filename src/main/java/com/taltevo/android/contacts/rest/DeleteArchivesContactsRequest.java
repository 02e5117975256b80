/*
 * Request that sends a DeleteArchivesContactsCommand to /archives/deleteArchivesContacts; it sets
 * no response class, leaving that to RestRequestBase.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.archives.DeleteArchivesContactsCommand;

public class DeleteArchivesContactsRequest extends RestRequestBase {

    public DeleteArchivesContactsRequest(Context context, DeleteArchivesContactsCommand cmd) {
        super(context, cmd);

        setApi("/archives/deleteArchivesContacts");
    }
}
