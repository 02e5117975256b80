/*
 * A message channel given by a type string and a token string; both stay mutable after
 * construction.
 */
package com.taltevo.rest.messaging;

public class MessageChannel {
    private String channelType;

    private String channelToken;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance starts
     * with both values supplied.
     */
    public MessageChannel(String channelType, String channelToken) {
        this.channelType = channelType;
        this.channelToken = channelToken;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
