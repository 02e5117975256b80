/*
 * Scrolls a list back to its first row without a long animation.
 */
package com.taltevo.android.tools;

import android.widget.ListView;

public class ListViewUtils {

    /**
     * Scrolls smoothly to the top; from far down it jumps near the top first so the scroll stays
     * short.
     */
    public static void smoothScrollListViewToTop(ListView listView) {
        if (listView == null) {
            return;
        }
        // From row 50 the list jumps to row 10, and the smooth scroll then covers only those 10
        // rows.
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(10);
        }
        listView.smoothScrollToPosition(0);
    }
}
