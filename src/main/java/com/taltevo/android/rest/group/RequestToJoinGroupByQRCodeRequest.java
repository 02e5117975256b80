/*
 * Sends a RequestToJoinGroupByQRCodeCommand to "/group/requestToJoinGroupByQRCode"; no response
 * class is named for the answer here.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.RequestToJoinGroupByQRCodeCommand;

public class RequestToJoinGroupByQRCodeRequest extends RestRequestBase {

    public RequestToJoinGroupByQRCodeRequest(Context context, RequestToJoinGroupByQRCodeCommand cmd) {
        super(context, cmd);

        setApi("/group/requestToJoinGroupByQRCode");
    }
}
