/*
 * Request naming an organization, a notice id and a show type; all set-only and nullable.
 */
package com.taltevo.rest.notice;

public class GetEnterpriseNoticeCommand {
    private Long organizationId;

    private Long id;

    /**
     * Boxed Byte, the same width as EnterpriseNoticeShowType codes.
     */
    private Byte showType;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShowType(Byte showType) {
        this.showType = showType;
    }
}
