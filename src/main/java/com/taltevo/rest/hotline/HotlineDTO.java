/*
 * One hotline entry: id, display name and a contact string, all reference types that may be null.
 */
package com.taltevo.rest.hotline;

public class HotlineDTO {
    private Long id;

    private String name;

    /**
     * Stored as free text; no format is checked here.
     */
    private String contact;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
