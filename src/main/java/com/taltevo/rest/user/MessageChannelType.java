/*
 * Two channel kinds with lowercase codes; unlike FieldContentType, this enum has no fromCode
 * lookup.
 */
package com.taltevo.rest.user;

public enum MessageChannelType {
    USER("user"), ADDRESS("address");

    private String code;

    MessageChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
