/*
 * Login by verification code, holding a region code, a user identifier and the code; only
 * regionCode can be read back. Nothing here checks that the code is present or well formed.
 */
package com.taltevo.rest.user;

public class VerifyAndLogonCommand {
    private String regionCode;
    private String userIdentifier;
    private String verificationCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
