/*
 * One attachment in a ListActivityAttachmentsResponse page, with an id, a name, a content URL and
 * a size.
 */
package com.taltevo.rest.activity;

public class ActivityAttachmentDTO {
    private Long id;

    private String name;

    private String contentUrl;

    /**
     * Boxed Long, so an unknown size is null; readers must check it before unboxing or adding
     * sizes together.
     */
    private Long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
