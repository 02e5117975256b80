/*
 * Action payload naming a message destination as a dstChannel string plus a numeric dstChannelId.
 * Neither is validated here.
 */
package com.taltevo.rest.common;

public class SendMsgActionData {
    private String dstChannel;

    private Long dstChannelId;

    public String getDstChannel() {
        return dstChannel;
    }

    public void setDstChannel(String dstChannel) {
        this.dstChannel = dstChannel;
    }

    public Long getDstChannelId() {
        return dstChannelId;
    }

    public void setDstChannelId(Long dstChannelId) {
        this.dstChannelId = dstChannelId;
    }
}
