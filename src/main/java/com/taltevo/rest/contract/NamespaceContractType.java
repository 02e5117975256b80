/*
 * Single-constant enum naming a contract integration type by string code; fromCode matches exactly
 * and returns null for null or any other string, such as "shenzhou".
 */
package com.taltevo.rest.contract;

public enum NamespaceContractType {
    EBEI("ebei");

    private String code;

    NamespaceContractType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static NamespaceContractType fromCode(String code) {
        if (code != null) {
            for (NamespaceContractType status : NamespaceContractType.values()) {
                if (code.equals(status.code)) {
                    return status;
                }
            }
        }
        return null;
    }
}
