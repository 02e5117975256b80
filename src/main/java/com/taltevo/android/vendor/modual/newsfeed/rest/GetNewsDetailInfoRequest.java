/*
 * Binds the given GetNewsDetailInfoCommand to the news detail API constant and sets
 * GetNewsDetailInfoRestResponse as the class its answer is parsed into, adding nothing beyond that
 * setup.
 */
package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;

/**
 * One news item by its token.
 */
public class GetNewsDetailInfoRequest extends RestRequestBase {

    public GetNewsDetailInfoRequest(Context context, GetNewsDetailInfoCommand cmd) {
        super(context, cmd);

        setApi(ApiConstants.NEWS_GETNEWSDETAILINFO_URL);
        setResponseClazz(GetNewsDetailInfoRestResponse.class);
    }
}
