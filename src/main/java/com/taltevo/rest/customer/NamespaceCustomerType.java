/*
 * Names customer integration types by lowercase string code, and fromCode resolves a code back to
 * its constant.
 */
package com.taltevo.rest.customer;

public enum NamespaceCustomerType {
    SHENZHOU("shenzhou"), EBEI("ebei");

    private String code;

    NamespaceCustomerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static NamespaceCustomerType fromCode(String code) {
        if (code != null) {
            for (NamespaceCustomerType type : NamespaceCustomerType.values()) {
                // equals is called on the argument, so null is screened out first; an unknown code
                // returns null.
                if (code.equals(type.code)) {
                    return type;
                }
            }
        }
        return null;
    }
}
