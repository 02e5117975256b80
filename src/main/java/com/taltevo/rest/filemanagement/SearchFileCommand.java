/*
 * Searches files by keywords. ownerType and ownerId name the owner, and catalogIds gives a list of
 * catalog ids. All fields are setter-only, and the list is kept by reference.
 */
package com.taltevo.rest.filemanagement;

import java.util.List;

public class SearchFileCommand {
    private String ownerType;

    private Long ownerId;

    private String keywords;

    private List<Long> catalogIds;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCatalogIds(List<Long> catalogIds) {
        this.catalogIds = catalogIds;
    }
}
