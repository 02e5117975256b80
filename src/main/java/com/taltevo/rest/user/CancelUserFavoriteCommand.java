/*
 * Mirrors AddUserFavoriteCommand's target id and type fields, with getters as well as setters for
 * both.
 */
package com.taltevo.rest.user;

public class CancelUserFavoriteCommand {
    private Long targetId;

    private String targetType;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
