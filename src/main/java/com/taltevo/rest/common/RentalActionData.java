/*
 * Serializable action payload for rental pages: resource type id, page type, pay mode and a
 * community filter flag. All fields are boxed, so unset values stay null and Java serialization
 * carries them as null.
 */
package com.taltevo.rest.common;

import java.io.Serializable;

public class RentalActionData implements Serializable {
    private Long resourceTypeId;

    /**
     * Setter-only; unlike the other three fields, it has no getter.
     */
    private Byte pageType;

    private Byte payMode;

    private Byte communityFilterFlag;

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setPageType(Byte pageType) {
        this.pageType = pageType;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }

    public Byte getCommunityFilterFlag() {
        return communityFilterFlag;
    }

    public void setCommunityFilterFlag(Byte communityFilterFlag) {
        this.communityFilterFlag = communityFilterFlag;
    }
}
