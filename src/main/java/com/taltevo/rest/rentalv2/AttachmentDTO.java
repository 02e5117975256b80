/*
 * Describes one attachment by a type byte and a content string, with two lists of Long ids,
 * goodItems and recommendUsers. Nothing here ties the lists to the type, so any mix of null, empty
 * or filled lists may arrive.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AttachmentDTO {
    /**
     * Byte code; the allowed values are not defined in this class.
     */
    private Byte attachmentType;
    private String content;
    private List<Long> goodItems;
    private List<Long> recommendUsers;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Long> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<Long> goodItems) {
        this.goodItems = goodItems;
    }

    public List<Long> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<Long> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }
}
