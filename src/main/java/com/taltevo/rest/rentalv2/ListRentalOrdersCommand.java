/*
 * Filters rental orders by resource, resource type and bill status, with a page anchor for paging.
 */
package com.taltevo.rest.rentalv2;

public class ListRentalOrdersCommand {
    private Long resourceId;
    private Long resourceTypeId;
    /**
     * billStatus is a nullable Byte. SiteBillStatus defines one code, OWING_FEE as 1, but nothing
     * here limits the field to that code.
     */
    private Byte billStatus;
    /**
     * pageAnchor is a boxed Long, so null is kept apart from any real anchor value.
     */
    private Long pageAnchor;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
