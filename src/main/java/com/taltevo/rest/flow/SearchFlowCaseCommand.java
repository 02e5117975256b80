/*
 * Search request for flow cases, scoped by module, owner and organization, with an optional
 * keyword and case status plus paging fields. Every field can be set, but only pageAnchor can also
 * be read back through a getter.
 */
package com.taltevo.rest.flow;

public class SearchFlowCaseCommand {
    private Long moduleId;

    private Long ownerId;

    private Long organizationId;

    private String keyword;

    /**
     * A boxed Byte, so it may be null; the byte codes 0 to 3 from FlowCaseSearchType.getCode() fit
     * it after boxing.
     */
    private Byte flowCaseSearchType;

    private Byte caseStatus;

    /**
     * A Long paging anchor, the same type as nextPageAnchor in SearchFlowCaseResponse.
     */
    private Long pageAnchor;

    /**
     * A boxed Integer that may be null; this class sets no bounds on it.
     */
    private Integer pageSize;

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFlowCaseSearchType(Byte flowCaseSearchType) {
        this.flowCaseSearchType = flowCaseSearchType;
    }

    public void setCaseStatus(Byte caseStatus) {
        this.caseStatus = caseStatus;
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
