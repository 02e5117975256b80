/*
 * Pairs a name with a content type string, both plain strings set and read through accessors.
 */
package com.taltevo.rest.ui.user;

public class SearchTypeDTO {
    private String name;

    private String contentType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
