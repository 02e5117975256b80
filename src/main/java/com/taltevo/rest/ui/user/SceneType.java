/*
 * Maps six scene kinds to lowercase string codes and maps a received code back to a constant
 * through fromCode.
 */
package com.taltevo.rest.ui.user;

public enum SceneType {
    DEFAULT("default"), PARK_TOURIST("park_tourist"), FAMILY("family"), PM_ADMIN("pm_admin"),
    ENTERPRISE("enterprise"), ENTERPRISE_NOAUTH("enterprise_noauth");

    private String code;

    SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static SceneType fromCode(String code) {
        if (code != null) {
            for (SceneType value : SceneType.values()) {
                // Calls equals on the argument, so matching is exact and case-sensitive: "family"
                // gives FAMILY, while "Family" passes every constant and gives null.
                if (code.equals(value.code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
