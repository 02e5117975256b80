/*
 * Adds the enterprises to RestResponseBase as a bare list of EnterpriseDTO, with no wrapper object
 * in between.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListUserRelatedEnterprisesRestResponse extends RestResponseBase {
    private List<EnterpriseDTO> response;

    public List<EnterpriseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<EnterpriseDTO> response) {
        this.response = response;
    }
}
