/*
 * Byte codes for an organization operation: 0 for quitting and 1 for joining.
 */
package com.taltevo.rest.organization;

public enum OperationType {
    QUIT((byte)0), JOIN((byte)1);
    
    private byte code;
    private OperationType(byte code) {
        this.code = code;
    }
    public byte getCode() {
        return this.code;
    }
    /**
     * Any byte other than 0 or 1 returns null, so callers must check the result before using it.
     */
    public static OperationType fromCode(byte code) {
        for(OperationType r : OperationType.values()) {
            if(r.code == code) {
                return r;
            }
        }
        return null;
    }
}
