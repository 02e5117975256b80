/*
 * One notice attachment: a name, a content URI and URL, an icon URL and a size, all nullable.
 */
package com.taltevo.rest.notice;

public class EnterpriseNoticeAttachmentDTO {
    private String name;

    /**
     * Kept separately from contentUrl; the two strings are stored independently and nothing here
     * keeps them in step.
     */
    private String contentUri;

    private String contentUrl;

    private String iconUrl;

    /**
     * Boxed Integer, so a missing size is null and must be checked before arithmetic.
     */
    private Integer size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
