/*
 * Maps each payment type constant to a lowercase string code, and fromCode turns a code back into
 * its constant.
 */
package com.taltevo.rest.payment;

public enum PaidTypeStatus {
    WECHATPAY("wechat"), ALIPAY("alipay");

    private String code;

    PaidTypeStatus(String code) {
        this.code = code;
    }

    /**
     * Exact, case-sensitive match over values(); null or an unknown code such as "Wechat" returns
     * null.
     */
    public static PaidTypeStatus fromCode(String code) {
        if (code != null) {
            for (PaidTypeStatus t : PaidTypeStatus.values()) {
                if (code.equals(t.code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
