/*
 * Test helpers that search the shown view tree of a screen. views collects the visible views of
 * one type, depth first, and tap uses it to find the list row whose text matches and clicks that
 * row through its ListView.
 */
package com.taltevo.android.modual.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the views that a screen shows and taps a row of its lists, as a user does.
 */
public final class Rows {

    private Rows() {
    }

    /** Taps the row, of any list the screen shows, that shows the text. */
    public static void tap(Activity screen, String text) {
        // Only rows laid out as children of the list are searched, so a row scrolled out of view
        // cannot be tapped.
        for (ListView list : views(screen.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                for (TextView tv : views(row, TextView.class)) {
                    // contentEquals compares the characters whatever CharSequence type the
                    // TextView holds, a Spanned included.
                    if (text.contentEquals(tv.getText())) {
                        // Once the list scrolls, a child's index is no longer its adapter
                        // position, so the position is asked of the list. The item click then
                        // reaches the listener with the matching item id.
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
            }
        }
        // The failure names the text that no row showed.
        throw new AssertionError("no row shows " + text);
    }

    /** The views of the type in the tree under root, the shown ones only. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A hidden view cuts off its whole subtree, because isShown is false for any view with an
        // ancestor that is not visible.
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
