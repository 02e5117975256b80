/*
 * Holds a scene token, a scope byte, a category id, a content category id and a page anchor as
 * request parameters for a nearby-activities list.
 */
package com.taltevo.rest.ui.activity;

public class ListNearbyActivitiesBySceneCommand {
    private String sceneToken;

    private Byte scope;

    private Long categoryId;

    private Long contentCategoryId;

    /**
     * Boxed Long, so it stays null when no anchor is set, unlike a primitive long that would
     * default to 0.
     */
    private Long pageAnchor;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
