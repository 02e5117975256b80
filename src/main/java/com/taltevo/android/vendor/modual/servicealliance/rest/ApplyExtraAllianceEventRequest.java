/*
 * Sends an ApplyExtraAllianceEventCommand to the yellow page path for applying an extra alliance
 * event; only the path is set, with no response class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ApplyExtraAllianceEventCommand;

public class ApplyExtraAllianceEventRequest extends RestRequestBase {

    public ApplyExtraAllianceEventRequest(Context context, ApplyExtraAllianceEventCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/applyExtraAllianceEvent");
    }
}
