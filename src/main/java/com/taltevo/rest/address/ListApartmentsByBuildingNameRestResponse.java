/*
 * Envelope holding a list of ApartmentDTO, the same shape as ListApartmentsByKeywordRestResponse;
 * the list is null until setResponse runs.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListApartmentsByBuildingNameRestResponse extends RestResponseBase {
    private List<ApartmentDTO> response;

    public List<ApartmentDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ApartmentDTO> response) {
        this.response = response;
    }
}
