/*
 * Fetches the recipient list for the given command from the user endpoint, parses it as
 * ListRecipientRestResponse, and adds no result handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListRecipientCommand;
import com.taltevo.rest.user.ListRecipientRestResponse;

public class ListRecipientRequest extends RestRequestBase {

    public ListRecipientRequest(Context context, ListRecipientCommand cmd) {
        super(context, cmd);

        setApi("/user/listRecipient");
        setResponseClazz(ListRecipientRestResponse.class);
    }
}
