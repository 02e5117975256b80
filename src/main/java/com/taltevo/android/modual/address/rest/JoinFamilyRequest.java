/*
 * A REST request that sends a JoinFamilyCommand to the api path /family/joinFamily; unlike its
 * neighbours, it sets no response class here.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.JoinFamilyCommand;

public class JoinFamilyRequest extends RestRequestBase {

    public JoinFamilyRequest(Context context, JoinFamilyCommand cmd) {
        super(context, cmd);

        setApi("/family/joinFamily");
    }
}
