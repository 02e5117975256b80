/*
 * Holds one selectable row of the grouping list: an id, a display name and a chosen flag. It is
 * Serializable, so rows can travel in an Intent or a Bundle.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

import java.io.Serializable;

/**
 * One row of the grouping screen: a community or a door group, and whether it is the chosen one.
 */
public class AccessCategory implements Serializable {
    private Long id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
