/*
 * Extends RestResponseBase with a list of OrganizationDTO; the getter returns the list reference
 * unchanged, or null if it was never assigned.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListEnterprisesRestResponse extends RestResponseBase {
    private List<OrganizationDTO> response;

    public List<OrganizationDTO> getResponse() {
        return response;
    }
}
