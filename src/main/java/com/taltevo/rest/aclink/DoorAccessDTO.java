/*
 * One door as listed in ListDoorAccessGroupResponse: a boxed numeric id and two strings, name and
 * displayName, which are set independently.
 */
package com.taltevo.rest.aclink;

public class DoorAccessDTO {
    private Long id;

    private String name;

    private String displayName;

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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
