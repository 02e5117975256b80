/*
 * Request parameters for asking whether an organization is a lease issuer within a namespace and
 * category; the fields can be set but not read through methods of this class.
 */
package com.taltevo.rest.techpark.expansion;

public class CheckIsLeaseIssuerCommand {
    private Integer namespaceId;

    private Long organizationId;

    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
