/*
 * Mutable holder for a single contact name String, null until its setter is called.
 */
package com.taltevo.rest.organization;

public class OrganizationContactDTO {
    private String contactName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
