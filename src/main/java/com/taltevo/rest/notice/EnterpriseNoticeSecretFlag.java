/*
 * Enum with one constant, PUBLIC, whose byte code 0 is read through getCode.
 */
package com.taltevo.rest.notice;

public enum EnterpriseNoticeSecretFlag {
    PUBLIC((byte) 0);

    private byte code;

    EnterpriseNoticeSecretFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
