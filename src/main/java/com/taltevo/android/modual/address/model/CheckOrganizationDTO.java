/*
 * Pairs an OrganizationDTO with a chosen flag for a selection list; both are fixed at
 * construction, so changing the choice means building new instances.
 */
package com.taltevo.android.modual.address.model;

import com.taltevo.rest.organization.OrganizationDTO;

/**
 * An organization in a choice list, with whether it is the chosen one.
 */
public class CheckOrganizationDTO {
    private OrganizationDTO organizationDTO;
    private boolean choosen;

    public CheckOrganizationDTO(OrganizationDTO organizationDTO, boolean choosen) {
        this.organizationDTO = organizationDTO;
        this.choosen = choosen;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public boolean isChoosen() {
        return choosen;
    }
}
