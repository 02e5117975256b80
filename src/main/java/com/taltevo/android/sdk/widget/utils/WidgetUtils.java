/*
 * Static helpers that read the display metrics of a context's resources.
 */
package com.taltevo.android.sdk.widget.utils;

import android.content.Context;

/**
 * Screen size and unit conversions for the widgets.
 */
public class WidgetUtils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input. For
        // example, 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int displayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int displayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
