/*
 * Takes no command, so only the context goes to the base, and asks "/group/listUserGroups" for an
 * answer read as ListUserGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

public class ListUserGroupsRequest extends RestRequestBase {

    public ListUserGroupsRequest(Context context) {
        super(context);

        setApi("/group/listUserGroups");
        setResponseClazz(ListUserGroupsRestResponse.class);
    }
}
