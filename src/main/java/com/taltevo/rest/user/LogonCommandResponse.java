/*
 * Result of a logon, pairing a Long userId with a loginToken string; both LogonRestResponse and
 * VerifyAndLogonRestResponse carry it.
 */
package com.taltevo.rest.user;

public class LogonCommandResponse {
    private Long userId;

    private String loginToken;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
