/*
 * Byte codes for express payment types, with fromCode mapping a Byte back to its constant.
 */
package com.taltevo.rest.express;

public enum ExpressPayType {
    CASH ((byte)1), OFFLINE ((byte)2);
    
    private byte code;
    
    ExpressPayType(byte code) {
        this.code = code;
    }
    
    public Byte getCode() {
        return this.code;
    }
    
    public static ExpressPayType fromCode(Byte code) {
        if(null != code) {
            for(ExpressPayType payType : ExpressPayType.values()) {
                // Both sides are compared as primitive bytes, so the match is by value; null or an
                // unmatched code such as 3 returns null.
                if(payType.getCode() == code.byteValue()) {
                    return payType;
                }
            }
        }
        return null;
    }
}
