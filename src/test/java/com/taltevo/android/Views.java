/*
 * find and collect walk the view tree depth-first, skip any view that is not shown together with
 * its children, and compare texts after trimming. tap climbs from the found text view to the first
 * view that has a click listener or sits directly in an AdapterView. row climbs to the list's
 * direct child. The await methods call settle(1) up to 30 times and test their condition before
 * each call.
 */
package com.taltevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.stub.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a test does on a screen as its user does: reads the texts it shows, taps what shows a text,
 * and hands a finished screen's answer to the screen that asked for it.
 */
public final class Views {

    private Views() {
    }

    /**
     * Lets the app run, following the screens it opens, until the screen in front shows the text
     * (at most 30 seconds, as the machine may be busy).
     */
    public static void await(StartApp.Screens screens, String text) throws InterruptedException {
        // Tested before each step, so a text that is already shown costs no settle at all.
        for (int i = 0; i < 30 && !screens.texts().contains(text); i++) {
            screens.settle(1);
        }
        // Tested once more after the last step, so a text that appears after the thirtieth settle
        // still passes.
        if (!screens.texts().contains(text)) {
            throw new AssertionError("the screen does not show " + text + ": " + screens.texts());
        }
    }

    /** Lets the app run, following the screens it opens, until it is done (at most 30 seconds). */
    public static void await(StartApp.Screens screens, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            screens.settle(1);
        }
        // The supplier is asked again here, so it must give the same answer when called twice.
        if (!done.getAsBoolean()) {
            throw new AssertionError("not done: " + screens.texts());
        }
    }

    /** The texts that the views under root show, in the order of the views. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Taps the shown view with this text: its own click, the row of its list, or its clickable parent's. */
    public static void tap(View root, String text) {
        // find returns the first match in depth-first order, so when the same text is shown twice,
        // the view earlier in the tree is tapped.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        // Climbs through View parents and stops at the root, whose parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            // Tested before the list check at the same level, so a clickable view inside a row
            // takes its own click instead of the row's.
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // v is the list's direct child, so its position counts from the first visible row.
                // The third visible row of a list scrolled past ten rows gives 12.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached when neither the text view nor any ancestor takes clicks and none sits directly
        // in a list.
        throw new AssertionError("nothing takes a tap on " + text);
    }

    /** The row of a list that shows this text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // Stops at the view whose parent is an AdapterView, which is the row itself and not the
        // text inside it.
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(root));
        }
        return view;
    }

    /** The shown text view whose text is this one, or null. */
    public static TextView find(View view, String text) {
        // isShown is false under any hidden ancestor, so a hidden view hides its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // The match is trimmed, exact and case-sensitive. A view showing " Save " matches "Save",
        // but "Save all" does not.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that asked for a result gets the one the finished screen set, as Android hands it on. */
    public static void returnResult(Activity asker, Activity finished) {
        // The finished screen's intent identifies which of the asker's requests this answers. The
        // code and data are those that the finished screen set.
        shadowOf(asker).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Same walk as find, but it gathers every non-empty trimmed text instead of stopping at the
     * first match.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            // Blank texts are left out, so an empty field adds nothing to the list.
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
