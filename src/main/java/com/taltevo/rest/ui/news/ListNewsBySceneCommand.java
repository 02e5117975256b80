/*
 * Holds a scene token, a category id and a page anchor for a news list request; each field stays
 * null until its setter runs.
 */
package com.taltevo.rest.ui.news;

public class ListNewsBySceneCommand {
    private String sceneToken;

    private Long categoryId;

    private Long pageAnchor;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
