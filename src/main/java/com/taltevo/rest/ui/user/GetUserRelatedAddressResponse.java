/*
 * Returns a user's related addresses as two separate lists, one of FamilyDTO and one of
 * OrganizationDTO.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class GetUserRelatedAddressResponse {
    /**
     * The two lists are independent; either can be null or empty without affecting the other, and
     * the getters return the stored references.
     */
    private List<FamilyDTO> familyList;

    private List<OrganizationDTO> organizationList;

    public List<FamilyDTO> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyDTO> familyList) {
        this.familyList = familyList;
    }

    public List<OrganizationDTO> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(List<OrganizationDTO> organizationList) {
        this.organizationList = organizationList;
    }
}
