/*
 * Extends RestResponseBase with one ListNewsCommandResponse payload that this class exposes
 * through a getter only.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.ListNewsCommandResponse;

public class NewsListNewsBySceneRestResponse extends RestResponseBase {
    private ListNewsCommandResponse response;

    public ListNewsCommandResponse getResponse() {
        return response;
    }
}
