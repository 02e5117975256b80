/*
 * Request carrying a namespace id and club type; both are set-only and stay null unless set.
 */
package com.taltevo.rest.group;

public class GetGroupParametersCommand {
    private Integer namespaceId;

    private Byte clubType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
