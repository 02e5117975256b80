/*
 * Paged request for notices of one organization: an anchor to start from and a page size, all
 * nullable.
 */
package com.taltevo.rest.notice;

public class ListEnterpriseNoticeCommand {
    private Long organizationId;

    /**
     * Only this field can be read back through a getter.
     */
    private Long pageAnchor;

    private Integer pageSize;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
