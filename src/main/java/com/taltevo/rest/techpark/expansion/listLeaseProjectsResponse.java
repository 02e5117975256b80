/*
 * Holds the LeaseProjectDTO list returned for a lease project query, with no paging anchor.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class listLeaseProjectsResponse {
    private List<LeaseProjectDTO> projects;

    public List<LeaseProjectDTO> getProjects() {
        return projects;
    }

    public void setProjects(List<LeaseProjectDTO> projects) {
        this.projects = projects;
    }
}
