/*
 * Sends a GetLaunchPadLayoutBySceneCommand, the scene-based layout command, to
 * "/launchpad/getLastLaunchPadLayoutByVersionCode" and names
 * GetLastLaunchPadLayoutByVersionCodeRestResponse as the class its answer is read into.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

public class GetLastLaunchPadLayoutByVersionCodeRequest extends RestRequestBase {

    public GetLastLaunchPadLayoutByVersionCodeRequest(Context context, GetLaunchPadLayoutBySceneCommand cmd) {
        super(context, cmd);

        setApi("/launchpad/getLastLaunchPadLayoutByVersionCode");
        setResponseClazz(GetLastLaunchPadLayoutByVersionCodeRestResponse.class);
    }
}
