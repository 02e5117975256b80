/*
 * Loads one community by id. When the reply carries one, it converts the CommunityDTO to a generic
 * Entity and writes it into the local entity cache.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.GetCommunityByIdCommand;
import com.taltevo.rest.community.GetRestResponse;

public class GetCommunityRequest extends RestRequestBase {

	public GetCommunityRequest(Context context, GetCommunityByIdCommand get) {
		super(context, get);

		setApi("/community/get");

		setResponseClazz(GetRestResponse.class);
	}

	/**
	 * The base handling runs before the parsed GetRestResponse is read back through
	 * getRestResponse.
	 */
	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();

		//get community and update
		CommunityDTO community = ((GetRestResponse)getRestResponse()).getResponse();
		// A reply without a community body leaves the cache untouched.
		if(community != null) {
			Entity entity = Entity.toEntity(community);
			EntityCache.update(getContext(), entity);
		}
	}
}
