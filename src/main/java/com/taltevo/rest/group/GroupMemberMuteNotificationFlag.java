/*
 * Enum with one constant, MUTE, whose byte code is 1; there is no lookup from code.
 */
package com.taltevo.rest.group;

public enum GroupMemberMuteNotificationFlag {
    MUTE((byte) 1);

    private byte code;

    GroupMemberMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
