/*
 * Helpers the park module tests use to act on screens as a user would. logOn takes the app from
 * the launcher through the logon to the main screen, running the system-info service by hand.
 * launchPadItem dispatches an item found in the stub's records. click finds a shown text by a
 * depth-first walk of the view tree and taps it or its list row. find, first and fragment are the
 * lookups these steps and the tests share.
 */
package com.taltevo.android.vendor.modual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * What the tests of the park's modules do on the screens, as a user does it: log on, tap a
 * launch-pad item, tap a text.
 */
public final class Taps {

    private Taps() {
    }

    /**
     * Logs on at the launcher to the main screen; the system info that the logon asks for (the
     * payment platform) is fetched as the app's service does it.
     */
    public static void logOn(StartApp.Screens screens) throws Exception {
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        screens.settle(2);
        Intent intent;
        // The loop drains every service start recorded so far. Only the system-info service is
        // built and run; the others are taken off the queue without being run here.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(GetUserSystemInfoService.class.getName())) {
                // The start command is given flags 0 and start id 1.
                ServiceController<GetUserSystemInfoService> service = Robolectric.buildService(GetUserSystemInfoService.class, intent).create().startCommand(0, 1);
                // At most 100 rounds, each moving the main looper on by 100 ms and sleeping 50 ms
                // of real time, so about 10 s of looper time and 5 s of wall time. The sleep gives
                // work on other threads time to post back. The wait ends early once the service
                // stops itself. It never fails on its own: if the service keeps running, the
                // main-screen check below decides.
                for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
            }
        }
        assertEquals(MainActivity.class, screens.front().getClass());
    }

    /** Does what the launch pad's item of the label that the stub holds does when tapped. */
    public static void launchPadItem(StartApp.Screens screens, StubServer stub, String label) throws Exception {
        // Every record with a matching label is forwarded, so a duplicate label dispatches twice,
        // and no match forwards nothing and only settles; the action type must fit in a byte.
        for (JsonElement e : stub.records("launchPadItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("itemLabel").getAsString().equals(label)) {
                DispatchingController.forward(screens.front(), item.get("actionType").getAsByte(), label, item.get("actionData").getAsString());
            }
        }
        screens.settle(2);
    }

    /** Taps the text on the screen in front: the view, or the row of a list that holds it. */
    public static void click(StartApp.Screens screens, String text) throws Exception {
        // The search starts at the decor view, so it covers the front activity's whole window.
        View view = find(screens.front().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + screens.texts(), view);
        // Climbs from the found text to the first ancestor that is clickable or sits directly in
        // an AdapterView, stopping at the root. For example, a label inside a ListView row's
        // layout climbs to the row, which is then clicked as a list item.
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // performItemClick passes the row's position and id to the list's item-click listener,
            // as a tap on the row does.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        screens.settle(1);
    }

    /**
     * Depth-first in child order: a shown TextView whose trimmed text equals the given text is
     * returned, otherwise the children are searched. The first match wins, so with duplicate texts
     * the earliest in the tree is taken, and hidden views never match.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown()) {
            return view;
        }
        return first(view, View.class, text);
    }

    /**
     * Returns the view itself if it is of the type, otherwise the first descendant of that type in
     * depth-first order, or null.
     */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        return first(view, type, null);
    }

    /**
     * Shared walk over the children. A null text makes it a search by type and any other text a
     * search by text through find; callers searching by text pass View.class, so the cast always
     * holds. A leaf or a tree with no match gives null.
     */
    private static <T extends View> T first(View view, Class<T> type, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = text == null ? first(child, type) : find(child, text);
                if (found != null) {
                    return type.cast(found);
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the fragments the support fragment manager holds directly, not at nested child
     * fragments. The activity must be a FragmentActivity or the cast throws, and null is returned
     * when no fragment matches.
     */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
