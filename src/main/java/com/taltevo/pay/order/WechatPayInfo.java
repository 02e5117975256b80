/*
 * Groups seven string fields for a payment step: app id, partner id, prepay id, extend value,
 * nonce, timestamp and signature, each a plain getter and setter pair with no checks.
 */
package com.taltevo.pay.order;

public class WechatPayInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String extend;
    private String nonce;
    /**
     * A String here, unlike the Long orderCommitTimestamp of PayOrderCommand, so a caller moving a
     * value between the two must format or parse it; this class offers neither.
     */
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
