/*
 * Tints drawables with one color through DrawableCompat, either returning the wrapped drawable or
 * setting it back as a view's background.
 */
package com.taltevo.android.tools;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

public class TintUtils {

    /**
     * wrap may return a new object, so the result is set back as the background. setBackground
     * needs Jelly Bean; older versions use setBackgroundDrawable.
     */
    public static void tintViewBackground(View container, int color) {
        Drawable drawable = DrawableCompat.wrap(container.getBackground());
        DrawableCompat.setTint(drawable, color);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }

    /**
     * Callers must use the returned drawable, not icon.
     */
    public static Drawable tintDrawable(Drawable icon, int color) {
        Drawable drawable = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
