/*
 * Request with a user id and club type, both set-only and null until set.
 */
package com.taltevo.rest.group;

public class ListPublicGroupCommand {
    private Long userId;

    private Byte clubType;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
