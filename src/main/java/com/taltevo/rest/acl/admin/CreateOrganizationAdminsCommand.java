/*
 * Puts several CreateOrganizationAdminCommand entries under one organization id. Each entry also
 * has its own organizationId, and this class does not compare the two.
 */
package com.taltevo.rest.acl.admin;

import java.util.List;

public class CreateOrganizationAdminsCommand {
    private Long organizationId;

    private List<CreateOrganizationAdminCommand> commands;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommands(List<CreateOrganizationAdminCommand> commands) {
        this.commands = commands;
    }
}
