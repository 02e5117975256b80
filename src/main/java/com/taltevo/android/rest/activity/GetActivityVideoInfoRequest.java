/*
 * Sends a GetActivityVideoInfoCommand to the activity video-info endpoint and has the reply parsed
 * as GetActivityVideoInfoRestResponse. The class adds no result handling beyond the base request.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.GetActivityVideoInfoCommand;
import com.taltevo.rest.activity.GetActivityVideoInfoRestResponse;

public class GetActivityVideoInfoRequest extends RestRequestBase {

	public GetActivityVideoInfoRequest(Context context, GetActivityVideoInfoCommand request) {
		super(context, request);

		setApi("/activity/getActivityVideoInfo");

		setResponseClazz(GetActivityVideoInfoRestResponse.class);
	}
}
