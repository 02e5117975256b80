/*
 * Sends a GetUserSnapshotInfoCommand to /user/getUserSnapshotInfo, and the answer is read as a
 * GetUserSnapshotInfoRestResponse. The constructor sets both, so the request is ready to send once
 * it is built.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;

public class GetUserSnapshotInfoRequest extends RestRequestBase {

    public GetUserSnapshotInfoRequest(Context context, GetUserSnapshotInfoCommand cmd) {
        super(context, cmd);

        setApi("/user/getUserSnapshotInfo");
        setResponseClazz(GetUserSnapshotInfoRestResponse.class);
    }
}
