/*
 * Extends RestResponseBase with a bare list of SceneDTO as its payload, not a wrapping response
 * object.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class UserListUserRelatedScenesRestResponse extends RestResponseBase {
    private List<SceneDTO> response;

    public List<SceneDTO> getResponse() {
        return response;
    }

    public void setResponse(List<SceneDTO> response) {
        this.response = response;
    }
}
