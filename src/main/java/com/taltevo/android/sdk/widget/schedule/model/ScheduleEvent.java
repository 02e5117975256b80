/*
 * Mutable record for one schedule cell. Its fields are public and are read and set directly, and
 * status takes one of the four Status states.
 */
package com.taltevo.android.sdk.widget.schedule.model;

/**
 * One cell of the schedule: what it shows, its state, the caller's payload (jsonTag) and its key
 * ("row,column", see ScheduleUtils.generateKey). A display of the form "a_b" shows a with b
 * struck through beneath it (a price and its original price).
 */
public class ScheduleEvent {

    public enum Status {
        /**
         * Free to choose.
         */
        IDLE,
        /**
         * Chosen by the user.
         */
        ACTIVE,
        /**
         * Cannot be chosen.
         */
        DISABLE,
        /**
         * Taken by someone else.
         */
        CONFLICT
    }

    public long id;
    public Status status;
    public String display;
    public String jsonTag;
    /**
     * Must match the cell's place in the grid, so the cell at row 2, column 5 carries "2,5".
     */
    public String key;

    public ScheduleEvent(long id, Status status, String display, String jsonTag, String key) {
        this.id = id;
        this.status = status;
        this.display = display;
        this.jsonTag = jsonTag;
        this.key = key;
    }
}
