/*
 * Holds a namespace id and a category id as request parameters; both are boxed, so either may be
 * left null.
 */
package com.taltevo.rest.ui.activity;

public class ListActivityCategoryCommand {
    private Integer namespaceId;

    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
