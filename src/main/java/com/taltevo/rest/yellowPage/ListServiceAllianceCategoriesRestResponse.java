/*
 * Response whose payload is a list of ServiceAllianceCategoryDTO, each an id and a name, read
 * through getResponse.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListServiceAllianceCategoriesRestResponse extends RestResponseBase {
    private List<ServiceAllianceCategoryDTO> response;

    public List<ServiceAllianceCategoryDTO> getResponse() {
        return response;
    }
}
