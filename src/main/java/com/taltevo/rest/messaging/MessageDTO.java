/*
 * A message with app id, store sequence, creation time, body, string metadata and target channels.
 * toJson hands this whole object to StringHelper.toJsonString, so the JSON depends on that helper
 * and on the field values at the moment of the call.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;
import java.util.List;
import java.util.Map;

public class MessageDTO {
    private Long appId;

    private Long storeSequence;

    private Long createTime;

    private String body;

    /**
     * String keys and values only; the map is stored by reference, not copied.
     */
    private Map<String, String> meta;

    /**
     * Each MessageChannel gets its type and token at construction; ChannelType.fromCode can turn
     * the type string into a constant.
     */
    private List<MessageChannel> channels;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public void setStoreSequence(Long storeSequence) {
        this.storeSequence = storeSequence;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public String toJson() {
        return StringHelper.toJsonString(this);
    }
}
