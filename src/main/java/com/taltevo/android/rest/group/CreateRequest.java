/*
 * Sends a CreateGroupCommand to "/group/create" and reads the answer as the group package's
 * CreateRestResponse; all other behaviour comes from RestRequestBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

public class CreateRequest extends RestRequestBase {

    public CreateRequest(Context context, CreateGroupCommand cmd) {
        super(context, cmd);

        setApi("/group/create");
        setResponseClazz(CreateRestResponse.class);
    }
}
