/*
 * Namespace settings: a resource type string and three boxed byte flags, each null when absent.
 */
package com.taltevo.rest.namespace;

public class NamespaceDetailDTO {
    /**
     * A value equal to one of the NamespaceCommunityType codes, such as community_mix, maps
     * through NamespaceCommunityType.fromCode; anything else maps to null.
     */
    private String resourceType;

    private Byte maskFlag;

    private Byte pmMasks;

    private Byte authPopupConfig;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Byte getMaskFlag() {
        return maskFlag;
    }

    public void setMaskFlag(Byte maskFlag) {
        this.maskFlag = maskFlag;
    }

    public Byte getPmMasks() {
        return pmMasks;
    }

    public void setPmMasks(Byte pmMasks) {
        this.pmMasks = pmMasks;
    }

    public Byte getAuthPopupConfig() {
        return authPopupConfig;
    }

    public void setAuthPopupConfig(Byte authPopupConfig) {
        this.authPopupConfig = authPopupConfig;
    }
}
