/*
 * Mutable holder for a single Long id, null until set.
 */
package com.taltevo.rest.organization;

public class OrganizationMemberDTO {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
