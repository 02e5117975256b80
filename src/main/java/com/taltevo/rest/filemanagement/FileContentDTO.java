/*
 * Read-only entry inside a catalog, used for both folders and files in SearchFileResponse. It
 * holds an id, a catalogId, a name, a size, a uri and a url, an icon url and a creation time.
 * contentSize and createTime are boxed Longs and may be null.
 */
package com.taltevo.rest.filemanagement;

public class FileContentDTO {
    private Long id;

    private Long catalogId;

    private String contentName;

    private Long contentSize;

    private String contentUri;

    private String contentUrl;

    private String iconUrl;

    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public String getContentName() {
        return contentName;
    }

    public Long getContentSize() {
        return contentSize;
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
