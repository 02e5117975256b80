/*
 * Selects which lease promotion configuration to fetch, by namespace and category; both values can
 * only be set.
 */
package com.taltevo.rest.techpark.expansion;

public class GetLeasePromotionConfigCommand {
    private Integer namespaceId;

    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
