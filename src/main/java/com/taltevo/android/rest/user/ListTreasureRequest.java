/*
 * Calls /user/listTreasure with only a context and no command, and reads the answer as a
 * ListTreasureRestResponse.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListTreasureRestResponse;

public class ListTreasureRequest extends RestRequestBase {

    public ListTreasureRequest(Context context) {
        super(context);

        setApi("/user/listTreasure");
        setResponseClazz(ListTreasureRestResponse.class);
    }
}
