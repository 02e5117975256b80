/*
 * Holds one search hit as read from the answer: contentType says what the hit is, subject is the
 * text shown, and the other fields hold what opening it needs.
 */
package com.taltevo.android.vendor.modual.search.model;

/**
 * One search hit: what it is (a SearchContentType code), its subject, and what opening it needs
 * (a news token, a forum and topic, a launch pad action or a shop link).
 */
public class SearchResultDto {
    /**
     * These are boxed types, so each getter can return null; unboxing a null id, forumId or
     * actionType throws NullPointerException.
     */
    private Long id;
    private Long forumId;
    private String contentType;
    private String subject;
    private String newsToken;
    private Byte actionType;
    private String actionData;
    private String shopUrl;

    public Long getId() {
        return id;
    }

    public Long getForumId() {
        return forumId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSubject() {
        return subject;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public Byte getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public String getShopUrl() {
        return shopUrl;
    }
}
