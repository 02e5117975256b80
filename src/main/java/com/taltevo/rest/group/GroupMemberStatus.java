/*
 * Maps each group membership state to a byte code from 0 to 4, with fromCode reversing the
 * mapping.
 */
package com.taltevo.rest.group;

public enum GroupMemberStatus {
    INACTIVE((byte) 0),
    WAITING_FOR_APPROVAL((byte) 1),
    WAITING_FOR_ACCEPTANCE((byte) 2),
    ACTIVE((byte) 3),
    REJECT((byte) 4);

    private byte code;

    GroupMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; null or an unknown code gives null, so fromCode((byte) 3) yields
     * ACTIVE and 5 yields null.
     */
    public static GroupMemberStatus fromCode(Byte code) {
        if (code != null) {
            for (GroupMemberStatus value : GroupMemberStatus.values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
