/*
 * Holds the two inputs for fetching one rental site, an id and a resource type. Both stay null
 * unless they are set.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalSiteByIdCommand {
    private Long id;
    private String resourceType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
