/*
 * Extends RestResponseBase with an OrganizationMemberDTO payload from the organization package;
 * the response stays null until setResponse stores a reference.
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationMemberDTO;

public class OrgVerifyPersonnelByPhoneRestResponse extends RestResponseBase {
    private OrganizationMemberDTO response;

    public OrganizationMemberDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationMemberDTO response) {
        this.response = response;
    }
}
