/*
 * Asks for the abnormal punch status of one organization, given by id.
 */
package com.taltevo.rest.techpark.punch;

public class CheckAbnormalStatusCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
