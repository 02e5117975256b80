/*
 * Holds a scene token, a keyword, a content type and a page anchor for a search request; every
 * field is boxed or a reference and starts null.
 */
package com.taltevo.rest.ui.user;

public class SearchContentsBySceneCommand {
    private String sceneToken;

    private String keyword;

    private String contentType;

    private Long pageAnchor;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
