/*
 * Extends RestResponseBase with a SearchContentsBySceneResponse payload exposed through a getter
 * only.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserSearchContentsBySceneRestResponse extends RestResponseBase {
    private SearchContentsBySceneResponse response;

    public SearchContentsBySceneResponse getResponse() {
        return response;
    }
}
