/*
 * Maps two channel kinds to lowercase string codes and back.
 */
package com.taltevo.rest.messaging;

public enum ChannelType {
    USER("user"), GROUP("group");

    private String code;

    ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact, case-sensitive match, so "GROUP" or null returns null while "group" returns GROUP.
     */
    public static ChannelType fromCode(String code) {
        if (code != null) {
            for (ChannelType t : ChannelType.values()) {
                if (code.equals(t.code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
