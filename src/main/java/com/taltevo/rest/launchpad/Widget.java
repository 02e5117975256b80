/*
 * Enum with one constant, NEWS_FLASH, whose string code is NewsFlash.
 */
package com.taltevo.rest.launchpad;

public enum Widget {
    NEWS_FLASH("NewsFlash");

    private String code;

    Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
