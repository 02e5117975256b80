/*
 * Response carrying a list of HotlineDTO entries on top of RestResponseBase; null until
 * setResponse is called.
 */
package com.taltevo.rest.hotline;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GetHotlineListRestResponse extends RestResponseBase {
    private List<HotlineDTO> response;

    public List<HotlineDTO> getResponse() {
        return response;
    }

    public void setResponse(List<HotlineDTO> response) {
        this.response = response;
    }
}
