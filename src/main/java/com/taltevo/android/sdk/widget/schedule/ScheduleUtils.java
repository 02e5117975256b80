/*
 * Builds the "row,column" strings that ScheduleView uses as cell keys, e.g. row 2, column 5 gives
 * "2,5".
 */
package com.taltevo.android.sdk.widget.schedule;

/**
 * Keys of the schedule's cells.
 */
public class ScheduleUtils {

    /**
     * The key of the cell at row and column, "row,column".
     */
    public static String generateKey(int row, int column) {
        return row + "," + column;
    }
}
