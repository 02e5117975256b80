/*
 * Paged query for Wi-Fi settings by owner type and id; pageAnchor is a Long, the same type as
 * ListWifiSettingResponse.nextPageAnchor.
 */
package com.taltevo.rest.wifi;

public class ListWifiSettingCommand {
    private String ownerType;

    private Long ownerId;

    private Long pageAnchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
