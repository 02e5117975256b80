/*
 * Sends a ListAttachmentsCommand to /attachment/listAttachments and parses the reply as
 * ListActivityAttachmentsRestResponse, the type the activity attachment screen already handles,
 * which lets AttachmentListActivity reuse that screen.
 */
package com.taltevo.android.vendor.modual.attachment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;
import com.taltevo.rest.attachment.ListAttachmentsCommand;

/**
 * One page of the attachments of an owner of the given business type; the page has the form of
 * an activity's attachments.
 */
public class ListAttachmentsRequest extends RestRequestBase {

    public ListAttachmentsRequest(Context context, ListAttachmentsCommand cmd) {
        super(context, cmd);

        setApi("/attachment/listAttachments");
        setResponseClazz(ListActivityAttachmentsRestResponse.class);
    }
}
