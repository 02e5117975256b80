/*
 * Returns a list of RegionDTO entries as the payload of a REST reply built on RestResponseBase.
 */
package com.taltevo.rest.region;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListRegionRestResponse extends RestResponseBase {
    private List<RegionDTO> response;

    public List<RegionDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RegionDTO> response) {
        this.response = response;
    }
}
