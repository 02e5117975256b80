/*
 * Request that sends an AclinkRemoteOpenByHardwareIdCommand to /aclink/remoteOpenByHardwareId;
 * unlike the list requests beside it, it sets no response class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;

public class AclinkRemoteOpenByHardwareIdRequest extends RestRequestBase {

    public AclinkRemoteOpenByHardwareIdRequest(Context context, AclinkRemoteOpenByHardwareIdCommand cmd) {
        super(context, cmd);

        setApi("/aclink/remoteOpenByHardwareId");
    }
}
