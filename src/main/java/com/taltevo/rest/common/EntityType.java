/*
 * Entity kinds with string codes; ORGANIZATIONS maps to "EhOrganizations".
 */
package com.taltevo.rest.common;

public enum EntityType {
    ORGANIZATIONS("EhOrganizations");

    private String code;

    EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
