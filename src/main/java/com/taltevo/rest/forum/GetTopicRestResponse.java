/*
 * Wraps the PostDTO for one topic as the payload of a RestResponseBase, through one getter and one
 * setter.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

public class GetTopicRestResponse extends RestResponseBase {
    private PostDTO response;

    public PostDTO getResponse() {
        return response;
    }

    public void setResponse(PostDTO response) {
        this.response = response;
    }
}
