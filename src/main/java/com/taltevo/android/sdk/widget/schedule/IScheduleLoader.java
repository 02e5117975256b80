package com.taltevo.android.sdk.widget.schedule;

import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;

/**
 * Gives a ScheduleView its contents, read again on each notifyDataChanged.
 */
public interface IScheduleLoader {

    /**
     * The corner text, "switcher_plain": the part before "_" opens the date switcher when tapped,
     * the part after it is only shown. Either part may be empty.
     */
    String onContextDisplayLoader();

    /**
     * The label of each row, by row index.
     */
    SparseArray<String> onIndexLoader();

    /**
     * Labels over runs of rows, or an empty array.
     */
    SparseArray<IndexHeader> onIndexHeadLoader();

    /**
     * The label of each column, by column index.
     */
    SparseArray<String> onColumnLoader();

    /**
     * The cells, by key.
     */
    ArrayMap<String, ScheduleEvent> onOriginLoader();
}
