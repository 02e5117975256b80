/*
 * Three favorite target kinds with lowercase codes, readable only through getCode.
 */
package com.taltevo.rest.user;

public enum UserFavoriteTargetType {
    TOPIC("topic"), ACTIVITY("activity"), BIZ("biz");

    private String code;

    UserFavoriteTargetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
