/*
 * screens resets the stub, opens the app, logs the seeded user on, and lets the app settle between
 * steps. Each tap helper first advances the main looper by a pause, then acts. confirm runs the
 * looper after its tap, so the dialog's answer has taken effect before the test goes on. All
 * timing is main-looper time that these helpers advance by hand.
 */
package com.taltevo.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app as the stub's seeded user has it once he has logged on at the launcher, for tests that
 * start where a route or a screen of the app starts; and the taps a user makes on what it shows.
 */
public final class LoggedOn {

    private LoggedOn() {
    }

    /** A fresh stub, and the seeded user logged on at the launcher, the main screen in front. */
    public static StartApp.Screens screens() throws Exception {
        // The stub is reset before any screen opens, so nothing the app sends on start reaches it
        // before the reset.
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        // Each step is followed by settle, so the screen the next step needs is shown first and
        // the log-on's result is in before the screens are returned.
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        screens.settle(4);
        return screens;
    }

    /** Taps the view that shows the text, after a user's pause. */
    public static void click(View root, String text) {
        pause();
        Views.tap(root, text);
    }

    /**
     * Searches the activity's whole window. Dialogs have windows of their own, so they need
     * clickInDialog.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text in the dialog in front. */
    public static void clickInDialog(String text) {
        // Fails with "no dialog" when none has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the positive button of the alert in front, and lets its answer run. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs what the click posted, so the answer's effect is visible when confirm returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu item of the screen, as its action bar does. */
    public static void clickMenu(Activity activity, int id) {
        pause();
        // clickMenuItem goes to the activity's menu handling directly, without a view.
        shadowOf(activity).clickMenuItem(id);
    }

    /** A user's pause between two taps, which the app's guards against double taps let through. */
    private static void pause() {
        // 600 ms of main-looper time, not real time, so the pause does not slow the test. A
        // double-tap guard with a longer interval would swallow taps made after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
