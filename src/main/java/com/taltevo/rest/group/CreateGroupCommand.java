/*
 * Carries the settings for creating a group: name, privacy flag, visible region type and id,
 * namespace and club type. Only setters exist, so values go in but cannot be read back through
 * methods.
 */
package com.taltevo.rest.group;

public class CreateGroupCommand {
    /**
     * Boxed Byte, so an unset flag stays null rather than 0.
     */
    private Byte privateFlag;

    private Byte visibleRegionType;

    private Long visibleRegionId;

    private Integer namespaceId;

    private String name;

    private Byte clubType;

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
