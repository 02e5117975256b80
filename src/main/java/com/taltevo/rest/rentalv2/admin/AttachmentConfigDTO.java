/*
 * Configures one attachment option: a type code, text content, a must-options flag, selectable
 * goods and recommended user ids.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.rest.rentalv2.RentalGoodItem;

import java.util.List;

public class AttachmentConfigDTO {
    /**
     * attachmentType and mustOptions are nullable Bytes whose codes are not defined in this class.
     */
    private Byte attachmentType;
    private String content;
    private Byte mustOptions;
    /**
     * goodItems holds RentalGoodItem id and name pairs. The getters return the stored lists
     * themselves, so edits through them change this configuration.
     */
    private List<RentalGoodItem> goodItems;
    /**
     * recommendUsers holds plain Long ids, and nothing here removes duplicates.
     */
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

    public Byte getMustOptions() {
        return mustOptions;
    }

    public void setMustOptions(Byte mustOptions) {
        this.mustOptions = mustOptions;
    }

    public List<RentalGoodItem> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<RentalGoodItem> goodItems) {
        this.goodItems = goodItems;
    }

    public List<Long> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<Long> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }
}
