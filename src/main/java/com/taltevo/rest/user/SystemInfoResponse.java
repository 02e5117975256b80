/*
 * Bean of seven nullable fields returned inside SystemInfoRestResponse; each getter returns the
 * stored value or reference unchanged, and each field is set on its own.
 */
package com.taltevo.rest.user;

import java.util.List;

public class SystemInfoResponse {
    private String contentServer;

    /**
     * The getter and setter hand over the same list reference, so callers share one mutable list
     * with this object.
     */
    private List<String> accessPoints;

    private Long paymentPlatform;

    /**
     * Held as a Byte, the type MyPublishFlag.fromCode accepts: 1 resolves to DISPLAY, and any
     * other value or null resolves to null.
     */
    private Byte myPublishFlag;

    /**
     * Boxed Integer with no code table shown; its values pass through unchanged.
     */
    private Integer addressDialogStyle;

    private String uploadUrlInBrowser;

    private ContentCacheConfigDTO contentCacheConfig;

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public Long getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(Long paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public Byte getMyPublishFlag() {
        return myPublishFlag;
    }

    public void setMyPublishFlag(Byte myPublishFlag) {
        this.myPublishFlag = myPublishFlag;
    }

    public Integer getAddressDialogStyle() {
        return addressDialogStyle;
    }

    public void setAddressDialogStyle(Integer addressDialogStyle) {
        this.addressDialogStyle = addressDialogStyle;
    }

    public String getUploadUrlInBrowser() {
        return uploadUrlInBrowser;
    }

    public void setUploadUrlInBrowser(String uploadUrlInBrowser) {
        this.uploadUrlInBrowser = uploadUrlInBrowser;
    }

    public ContentCacheConfigDTO getContentCacheConfig() {
        return contentCacheConfig;
    }

    public void setContentCacheConfig(ContentCacheConfigDTO contentCacheConfig) {
        this.contentCacheConfig = contentCacheConfig;
    }
}
