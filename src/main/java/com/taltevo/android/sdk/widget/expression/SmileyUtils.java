/*
 * Reads whether the soft keyboard is showing, by how much the visible frame's bottom is cut, and
 * hides it for a given view's window.
 */
package com.taltevo.android.sdk.widget.expression;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the input boxes.
 */
public class SmileyUtils {

    /**
     * The keyboard is taken as shown when it covers more than a quarter of the root view's
     * screen height.
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1400 leave 600, which is over 500, so the
        // keyboard counts as shown.
        return screenHeight - visible.bottom > screenHeight / 4;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view or the input service is missing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
