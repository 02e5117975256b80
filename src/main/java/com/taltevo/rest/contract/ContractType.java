/*
 * Enumerates contract kinds with byte codes 0, 1 and 2, resolves stored status bytes back to
 * constants, and prints itself as JSON.
 */
package com.taltevo.rest.contract;

import com.taltevo.util.StringHelper;

/**
 * 新增签约
 * 续约
 * 变更
 */
public enum ContractType {
    NEW((byte)0), RENEW((byte)1), CHANGE((byte)2);

    private byte code;

    ContractType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Unboxes the Byte for the == comparison, so null or an unknown code such as 3 returns null.
     */
    public static ContractType fromStatus(Byte status) {
        if (status != null) {
            for (ContractType contractStatus : ContractType.values()) {
                if (contractStatus.getCode() == status) {
                    return contractStatus;
                }
            }
        }
        return null;
    }

    /**
     * Delegates to StringHelper.toJsonString, so logging and string concatenation use that output
     * rather than the enum name.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
