/*
 * Splits search results into three lists: catalogs, folders and files, with the last two both
 * holding FileContentDTO entries. Each list is set independently and may be null, so callers check
 * each one before iterating.
 */
package com.taltevo.rest.filemanagement;

import java.util.List;

public class SearchFileResponse {
    private List<FileCatalogDTO> catalogs;

    private List<FileContentDTO> folders;

    private List<FileContentDTO> files;

    public List<FileCatalogDTO> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<FileCatalogDTO> catalogs) {
        this.catalogs = catalogs;
    }

    public List<FileContentDTO> getFolders() {
        return folders;
    }

    public void setFolders(List<FileContentDTO> folders) {
        this.folders = folders;
    }

    public List<FileContentDTO> getFiles() {
        return files;
    }

    public void setFiles(List<FileContentDTO> files) {
        this.files = files;
    }
}
