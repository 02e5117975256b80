/*
 * Names an organization and a list of detail ids to delete. It has setters only, and the list is
 * kept by reference.
 */
package com.taltevo.rest.archives;

import java.util.List;

public class DeleteArchivesContactsCommand {
    private Long organizationId;

    private List<Long> detailIds;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setDetailIds(List<Long> detailIds) {
        this.detailIds = detailIds;
    }
}
