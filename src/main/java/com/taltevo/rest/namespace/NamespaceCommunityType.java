/*
 * Maps three community kinds to snake_case string codes, with fromCode turning a code back into
 * its constant.
 */
package com.taltevo.rest.namespace;

public enum NamespaceCommunityType {
    COMMUNITY_RESIDENTIAL("community_residential"), COMMUNITY_COMMERCIAL("community_commercial"), COMMUNITY_MIX("community_mix");

    private String code;

    NamespaceCommunityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Case-sensitive equals on each code; null or an unknown string such as "community" returns
     * null.
     */
    public static NamespaceCommunityType fromCode(String code) {
        if (code != null) {
            for (NamespaceCommunityType t : NamespaceCommunityType.values()) {
                if (code.equals(t.code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
