/*
 * Holds four boxed byte flags for group settings, each null when absent; the class only stores and
 * returns them, with no defaults or validation.
 */
package com.taltevo.rest.group;

public class GroupParametersResponse {
    /**
     * Each flag is a Byte, so reading one as a primitive needs a null check to avoid a
     * NullPointerException.
     */
    private Byte createFlag;

    private Byte memberPostFlag;

    private Byte adminBroadcastFlag;

    private Byte verifyFlag;

    public Byte getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(Byte createFlag) {
        this.createFlag = createFlag;
    }

    public Byte getMemberPostFlag() {
        return memberPostFlag;
    }

    public void setMemberPostFlag(Byte memberPostFlag) {
        this.memberPostFlag = memberPostFlag;
    }

    public Byte getAdminBroadcastFlag() {
        return adminBroadcastFlag;
    }

    public void setAdminBroadcastFlag(Byte adminBroadcastFlag) {
        this.adminBroadcastFlag = adminBroadcastFlag;
    }

    public Byte getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(Byte verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
