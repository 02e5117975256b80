/*
 * Lists the content kinds a search can cover, each exposing its lower-case string code through
 * getCode.
 */
package com.taltevo.rest.search;

public enum SearchContentType {
    NEWS("news"),
    ACTIVITY("activity"),
    LAUNCHPADITEM("launchpaditem"),
    SHOP("shop");

    private String code;

    SearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
