/*
 * Sends a ListActivityAttachmentsCommand to the attachments api and reads the answer as a
 * ListActivityAttachmentsRestResponse, adding nothing to the base request's handling.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

public class ListActivityAttachmentsRequest extends RestRequestBase {

    public ListActivityAttachmentsRequest(Context context, ListActivityAttachmentsCommand cmd) {
        super(context, cmd);

        setApi("/activity/listActivityAttachments");
        setResponseClazz(ListActivityAttachmentsRestResponse.class);
    }
}
