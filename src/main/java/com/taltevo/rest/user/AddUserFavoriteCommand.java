/*
 * Names the favorite target by a Long id plus a free-form type string.
 */
package com.taltevo.rest.user;

public class AddUserFavoriteCommand {
    private Long targetId;

    private String targetType;

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
