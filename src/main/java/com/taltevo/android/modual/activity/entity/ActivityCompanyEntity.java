/*
 * Immutable pair of a company id and its name; both are set once in the constructor and only read
 * afterwards.
 */
package com.taltevo.android.modual.activity.entity;

/**
 * A company an activity can be held by: one of the user's companies or one the user typed in.
 */
public class ActivityCompanyEntity {
    private long id;
    private String name;

    public ActivityCompanyEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
