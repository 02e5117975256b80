/*
 * Holds a request for an order's payment status. It has the same commit token, nonce and timestamp
 * fields as PayOrderCommand, with a querySignature in place of a commit signature. All four are
 * plain properties with no checks.
 */
package com.taltevo.pay.order;

public class QueryOrderPaymentStatusCommand {
    private String orderCommitToken;
    private String orderCommitNonce;
    /**
     * A boxed Long, so an absent timestamp is null, not 0.
     */
    private Long orderCommitTimestamp;
    private String querySignature;

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitNonce() {
        return orderCommitNonce;
    }

    public void setOrderCommitNonce(String orderCommitNonce) {
        this.orderCommitNonce = orderCommitNonce;
    }

    public Long getOrderCommitTimestamp() {
        return orderCommitTimestamp;
    }

    public void setOrderCommitTimestamp(Long orderCommitTimestamp) {
        this.orderCommitTimestamp = orderCommitTimestamp;
    }

    public String getQuerySignature() {
        return querySignature;
    }

    public void setQuerySignature(String querySignature) {
        this.querySignature = querySignature;
    }
}
