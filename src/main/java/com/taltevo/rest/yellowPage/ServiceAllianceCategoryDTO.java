/*
 * One category as an id and a name, exposed only through getters.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceCategoryDTO {
    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
