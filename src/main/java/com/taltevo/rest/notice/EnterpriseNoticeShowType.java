/*
 * Two display modes with byte codes: SHOW is 0 and PREVIEW is 1.
 */
package com.taltevo.rest.notice;

public enum EnterpriseNoticeShowType {
    SHOW((byte) 0), PREVIEW((byte) 1);

    private byte code;

    EnterpriseNoticeShowType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
