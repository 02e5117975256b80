/*
 * Request that sends an AddArchivesContactCommand to /archives/addArchivesContact; it sets no
 * response class, leaving that to RestRequestBase.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.archives.AddArchivesContactCommand;

public class AddArchivesContactRequest extends RestRequestBase {

    public AddArchivesContactRequest(Context context, AddArchivesContactCommand cmd) {
        super(context, cmd);

        setApi("/archives/addArchivesContact");
    }
}
