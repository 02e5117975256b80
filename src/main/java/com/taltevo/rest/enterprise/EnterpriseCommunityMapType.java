/*
 * Single-constant enum for the enterprise mapping type, keyed by the string "enterprise".
 */
package com.taltevo.rest.enterprise;

public enum EnterpriseCommunityMapType {
    Enterprise("enterprise");

    private String code;

    EnterpriseCommunityMapType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static EnterpriseCommunityMapType fromCode(String code) {
        // Checks the one constant directly instead of looping; null or any other string yields
        // null.
        if (code != null && code.equals(Enterprise.getCode())) {
            return Enterprise;
        }
        return null;
    }
}
