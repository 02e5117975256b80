/*
 * Names the organization whose contracts are listed; organizationId is setter-only.
 */
package com.taltevo.rest.contract;

public class ListContractsByOraganizationIdCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
