/*
 * Four address states, each with a fixed one-byte code, and fromCode to turn a boxed code back
 * into its constant.
 */
package com.taltevo.android.modual.address;

public enum AddressStatus {
    // 1.没有地址
    NONE((byte)0x00),
    // 2.审核中
    WAITING_FOR_APPROVAL((byte)0x01),
    // 3.已经认证
    PRIMARY((byte)0x02),
    // 4.多个地址
    MULTI((byte)0x03),
    ;

    private byte code;

    private AddressStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * A null code gives null. Codes 0x00 to 0x03 map to the constants in declaration order. Any
     * other value hits the assert and returns null when assertions are not enabled.
     */
    public static AddressStatus fromCode(Byte code) {
        AddressStatus result = null;
        if (code == null) {
            return result;
        }

        switch (code) {
            case 0x00:
                result = NONE;
                break;
            case 0x01:
                result = WAITING_FOR_APPROVAL;
                break;
            case 0x02:
                result = PRIMARY;
                break;
            case 0x03:
                result = MULTI;
                break;
            default:
                assert (false);
        }

        return result;
    }
}
