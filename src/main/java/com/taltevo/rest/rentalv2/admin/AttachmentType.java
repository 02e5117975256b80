/*
 * Maps each attachment kind to a fixed byte code and back; looking up a code returns null instead
 * of throwing.
 */
package com.taltevo.rest.rentalv2.admin;

public enum AttachmentType {
    TEXT_REMARK((byte) 0), LICENSE_NUMBER((byte) 1), SHOW_CONTENT((byte) 2), ATTACHMENT((byte) 3), GOOD_ITEM((byte) 4), RECOMMEND_USER((byte) 5);

    private byte code;

    AttachmentType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() in declaration order comparing unboxed bytes, so fromCode((byte) 4) gives
     * GOOD_ITEM, while null or an unlisted code such as 9 gives null.
     */
    public static AttachmentType fromCode(Byte code) {
        if (code != null) {
            for (AttachmentType v : AttachmentType.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
