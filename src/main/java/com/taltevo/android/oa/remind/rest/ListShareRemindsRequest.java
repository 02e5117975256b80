/*
 * Binds a ListShareRemindCommand to the /remind/listShareReminds API. Callbacks cast the reply to
 * ListShareRemindsRestResponse, the class set for parsing.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListShareRemindCommand;
import com.taltevo.rest.remind.ListShareRemindsRestResponse;

public class ListShareRemindsRequest extends RestRequestBase {

    public ListShareRemindsRequest(Context context, ListShareRemindCommand cmd) {
        super(context, cmd);

        setApi("/remind/listShareReminds");
        setResponseClazz(ListShareRemindsRestResponse.class);
    }
}
