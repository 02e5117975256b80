/*
 * Sends a SetActivityVideoInfoCommand to the endpoint that stores an activity's video info and has
 * the reply parsed as SetActivityVideoInfoRestResponse. Nothing extra happens on success.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.SetActivityVideoInfoCommand;
import com.taltevo.rest.activity.SetActivityVideoInfoRestResponse;

public class SetActivityVideoInfoRequest extends RestRequestBase {

	public SetActivityVideoInfoRequest(Context context, SetActivityVideoInfoCommand request) {
		super(context, request);

		setApi("/activity/setActivityVideoInfo");

		setResponseClazz(SetActivityVideoInfoRestResponse.class);
	}
}
