/*
 * Reads two system bar heights in pixels, giving 0 when the platform or the theme does not define
 * them.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the system has no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The attribute holds a dimension, which is converted to pixels with the screen's
            // density.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
