/*
 * Sends a request to the check-punch-admin API through the shared request base, which parses the
 * reply into a PunchCheckPunchAdminRestResponse.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchCheckPunchAdminRestResponse;

public class CheckPunchAdminRequest extends RestRequestBase {

	public CheckPunchAdminRequest(Context context, Object o) {
		super(context, o);
		setApi("/techpark/punch/checkPunchAdmin");
		setResponseClazz(PunchCheckPunchAdminRestResponse.class);
	}
}
