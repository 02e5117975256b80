/*
 * Answer to the lease-issuer check, held as a single nullable Byte flag.
 */
package com.taltevo.rest.techpark.expansion;

public class CheckIsLeaseIssuerResponse {
    private Byte flag;

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }
}
