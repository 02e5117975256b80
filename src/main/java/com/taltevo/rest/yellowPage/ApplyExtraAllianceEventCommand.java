/*
 * Request with a flow case id, the event's topic, time, members, address and content, the
 * provider's id and name, two byte flags and a list of attachments. Every field is written only
 * through its own setter. The class has no getters, so no code shown here reads the values back.
 * Any field left unset stays null.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class ApplyExtraAllianceEventCommand {
    private Long flowCaseId;

    private String topic;

    private Long timeStamp;

    private String members;

    private String address;

    private String content;

    private Long providerId;

    private String providerName;

    /**
     * A Byte rather than a boolean, so it can also be null. No code here gives meaning to its
     * values, and enableNotifyByEmail is the same.
     */
    private Byte enableRead;

    private Byte enableNotifyByEmail;

    private List<ExtraEventAttachmentDTO> uploads;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setEnableRead(Byte enableRead) {
        this.enableRead = enableRead;
    }

    public void setEnableNotifyByEmail(Byte enableNotifyByEmail) {
        this.enableNotifyByEmail = enableNotifyByEmail;
    }

    /**
     * The caller's list itself is kept, not a copy, so later changes to that list show up here.
     */
    public void setUploads(List<ExtraEventAttachmentDTO> uploads) {
        this.uploads = uploads;
    }
}
