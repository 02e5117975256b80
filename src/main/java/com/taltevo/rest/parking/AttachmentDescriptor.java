/*
 * Mutable description of one attachment as four Strings: a content type, a content URI, a content
 * URL and an information type.
 */
package com.taltevo.rest.parking;

public class AttachmentDescriptor {
    private String contentType;
    /**
     * contentUri and contentUrl are separate fields; setting one leaves the other unchanged, so
     * callers that need both must fill each.
     */
    private String contentUri;
    private String contentUrl;
    private String informationType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }
}
