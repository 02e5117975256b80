package com.taltevo.rest.ui.user;

public class SceneContactDTO {
    private String contactName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
