/*
 * Reads the up-arrow drawable from the context's theme, and reflectively turns on icons in
 * overflow menus.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import java.lang.reflect.Method;

public class ToolBarUtils {

    /**
     * The theme's up arrow.
     */
    public static Drawable getNavigationBackDrawable(Context context) {
        // Resolved against the context's theme; the result is null if the theme does not set the
        // attribute.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.homeAsUpIndicator});
        try {
            return a.getDrawable(0);
        } finally {
            // Recycled in finally, even when getDrawable throws, because TypedArray instances are
            // pooled.
            a.recycle();
        }
    }

    /**
     * Lets the overflow menu show its items' icons (the menu's own switch is hidden).
     */
    public static void setOptionalIconsVisible(Menu menu) {
        if (menu == null) {
            return;
        }
        try {
            // getDeclaredMethod looks only at the menu's own runtime class, so a menu whose class
            // inherits the method finds nothing and is left unchanged.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
            // The method is not public, so access must be forced before invoke.
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            // a menu without the switch shows no icons
        }
    }
}
