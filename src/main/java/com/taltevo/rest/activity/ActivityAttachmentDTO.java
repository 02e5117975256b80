package com.taltevo.rest.activity;

public class ActivityAttachmentDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
