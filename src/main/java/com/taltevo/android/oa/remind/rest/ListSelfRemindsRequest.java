/*
 * Binds a ListSelfRemindCommand to the /remind/listSelfReminds API. Callbacks cast the reply to
 * ListSelfRemindsRestResponse, the class set for parsing.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListSelfRemindCommand;
import com.taltevo.rest.remind.ListSelfRemindsRestResponse;

public class ListSelfRemindsRequest extends RestRequestBase {

    public ListSelfRemindsRequest(Context context, ListSelfRemindCommand cmd) {
        super(context, cmd);

        setApi("/remind/listSelfReminds");
        setResponseClazz(ListSelfRemindsRestResponse.class);
    }
}
