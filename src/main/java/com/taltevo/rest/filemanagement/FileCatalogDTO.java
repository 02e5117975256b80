package com.taltevo.rest.filemanagement;

public class FileCatalogDTO {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
