/*
 * Names community integration types by lowercase string code, and fromCode resolves a code back to
 * its constant.
 */
package com.taltevo.rest.community;

public enum NamespaceCommunityType {
    SHENZHOU("shenzhou"), EBEI("ebei");

    private String code;

    NamespaceCommunityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static NamespaceCommunityType fromCode(String code) {
        if (code != null) {
            for (NamespaceCommunityType status : NamespaceCommunityType.values()) {
                // Exact, case-sensitive match, so "Ebei" or any unknown code returns null.
                if (code.equals(status.code)) {
                    return status;
                }
            }
        }
        return null;
    }
}
