/*
 * Enumerates three member states, each tied to a fixed byte code that getCode returns.
 */
package com.taltevo.rest.organization;

public enum OrganizationMemberStatus {
    WAITING_FOR_APPROVAL((byte) 1),
    WAITING_FOR_ACCEPTANCE((byte) 2),
    ACTIVE((byte) 3);

    private byte code;

    OrganizationMemberStatus(byte code) {
        this.code = code;
    }

    /**
     * For example, ACTIVE.getCode() returns 3 and WAITING_FOR_APPROVAL.getCode() returns 1.
     */
    public byte getCode() {
        return this.code;
    }
}
