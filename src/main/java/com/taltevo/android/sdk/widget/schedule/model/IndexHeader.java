/*
 * Plain value object for a header that spans a run of schedule rows. It is set once through the
 * constructor and read through getters.
 */
package com.taltevo.android.sdk.widget.schedule.model;

/**
 * A label over a run of rows of the schedule: the rows from scheduleRowIndex on, length of them
 * (a date over its morning and afternoon rows, say).
 */
public class IndexHeader {

    private int index;
    /**
     * First row the header covers. It spans rows scheduleRowIndex to scheduleRowIndex + length -
     * 1, so 4 and 2 cover rows 4 and 5.
     */
    private int scheduleRowIndex;
    private int length;
    private String header;

    public IndexHeader(int index, int scheduleRowIndex, int length, String header) {
        this.index = index;
        this.scheduleRowIndex = scheduleRowIndex;
        this.length = length;
        this.header = header;
    }

    public int getScheduleRowIndex() {
        return scheduleRowIndex;
    }

    public int getLength() {
        return length;
    }

    public String getHeader() {
        return header;
    }
}
