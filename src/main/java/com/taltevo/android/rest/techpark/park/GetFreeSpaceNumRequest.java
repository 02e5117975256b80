/*
 * Sends a GetFreeSpaceNumCommand to "/parking/getFreeSpaceNum" and names
 * GetFreeSpaceNumRestResponse as the class its answer is read into; nothing else is overridden.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;

public class GetFreeSpaceNumRequest extends RestRequestBase {

    public GetFreeSpaceNumRequest(Context context, GetFreeSpaceNumCommand cmd) {
        super(context, cmd);

        setApi("/parking/getFreeSpaceNum");
        setResponseClazz(GetFreeSpaceNumRestResponse.class);
    }
}
