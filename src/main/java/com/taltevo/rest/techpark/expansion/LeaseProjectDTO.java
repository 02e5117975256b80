/*
 * Pairs a lease project's id with its display name; it is the element type of the lease project
 * list response.
 */
package com.taltevo.rest.techpark.expansion;

public class LeaseProjectDTO {
    private Long projectId;

    private String name;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
