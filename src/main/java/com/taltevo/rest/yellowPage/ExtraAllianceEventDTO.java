/*
 * Topic, time, members, address, content and provider name, exposed only through getters. No
 * setter or constructor is shown, so the fields keep their default null unless something outside
 * these classes fills them.
 */
package com.taltevo.rest.yellowPage;

public class ExtraAllianceEventDTO {
    private String topic;

    private Long timeStamp;

    private String members;

    private String address;

    private String content;

    private String providerName;

    public String getTopic() {
        return topic;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getMembers() {
        return members;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getProviderName() {
        return providerName;
    }
}
