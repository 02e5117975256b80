/*
 * Six entity kinds, each tied to a lowercase code string and convertible both ways through getCode
 * and fromCode.
 */
package com.taltevo.rest.user;

public enum UserCurrentEntityType {
    FAMILY("family"), ENTERPRISE("enterprise"), ORGANIZATION("organization"),
    /**
     * Codes use underscores, so "community_residential" maps to COMMUNITY_RESIDENTIAL while
     * "community-residential" matches nothing.
     */
    COMMUNITY("community"), COMMUNITY_RESIDENTIAL("community_residential"),
    COMMUNITY_COMMERCIAL("community_commercial");

    private String code;

    UserCurrentEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static UserCurrentEntityType fromCode(String code) {
        if (code != null) {
            // An exact, case-sensitive equals over values(); the codes are all distinct, so the
            // order of the constants does not affect the result.
            for (UserCurrentEntityType value : UserCurrentEntityType.values()) {
                if (code.equals(value.code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
