/*
 * Notice states with byte codes 0 to 2; there is no getter, only a lookup from code.
 */
package com.taltevo.rest.notice;

public enum EnterpriseNoticeStatus {
    DELETED((byte) 0), INACTIVE((byte) 1), ACTIVE((byte) 2);

    private byte code;

    EnterpriseNoticeStatus(byte code) {
        this.code = code;
    }

    public static EnterpriseNoticeStatus fromCode(Byte code) {
        if (code != null) {
            for (EnterpriseNoticeStatus t : EnterpriseNoticeStatus.values()) {
                // Unboxes code on each comparison; fromCode((byte) 2) gives ACTIVE.
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
