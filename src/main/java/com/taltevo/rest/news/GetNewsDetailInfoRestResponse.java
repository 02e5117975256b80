/*
 * Response whose News payload is exposed through a getter only, on top of RestResponseBase.
 */
package com.taltevo.rest.news;

import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.rest.RestResponseBase;

public class GetNewsDetailInfoRestResponse extends RestResponseBase {
    private News response;

    public News getResponse() {
        return response;
    }
}
