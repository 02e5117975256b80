/*
 * The helpers find views by exact shown text through a depth-first walk of the view tree, climb
 * from a found text to its list row, and drive rows with item clicks or a scripted drag.
 * inEnterprise builds the logged-on state the office tests start from.
 */
package com.taltevo.android.oa;

import android.view.View;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.workflow.WorkflowTest;
import com.taltevo.android.volley.vendor.RestRequestBaseTest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

/**
 * What the office screens' tests share: the user logged on in the seeded enterprise, a look-up of
 * the view that shows a text, and taps and drags on list rows.
 */
public final class OfficeScreens {

    private OfficeScreens() {
    }

    /**
     * The seeded user logged on through the request layer, with the user and the scene that the main
     * screen takes after a logon: the seeded enterprise.
     */
    public static StartApp.Screens inEnterprise(StubServer stub) throws Exception {
        // After the workflow logon, the user-info request is run through the recorder, and the
        // first stub scene, converted to a SceneDTO, is made current through SceneHelper.
        StartApp.Screens screens = WorkflowTest.logOn();
        RestRequestBaseTest.Recorder.run(new GetUserInfoRequest(RuntimeEnvironment.getApplication()), true);
        SceneHelper.update(GsonHelper.fromJson(stub.records("scenes").get(0).toString(), SceneDTO.class));
        return screens;
    }

    /** Runs the screens until the front one shows the text, for the seconds given at most. */
    public static void settleUntil(StartApp.Screens screens, String text, int seconds) throws InterruptedException {
        // Each round settles once and stops early when the text shows. If it never shows, the
        // method returns silently after the given number of rounds, so callers must assert on it
        // themselves.
        for (int i = 0; i < seconds && !screens.texts().contains(text); i++) {
            screens.settle(1);
        }
    }

    /** The shown text view of the front screen whose text is the given one, or null. */
    public static TextView find(StartApp.Screens screens, String text) {
        return find(screens.front().getWindow().getDecorView(), text);
    }

    /** The shown text view under the view (a dialog's, say) whose text is the given one, or null. */
    public static TextView find(View view, String text) {
        // The match is exact, not a substring. Only shown views count, which excludes any view
        // that is hidden or has a hidden ancestor.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first in order, so when a text appears twice the first
            // in tree order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the list row that holds the text: what a tap on the row reaches. */
    public static View row(StartApp.Screens screens, String text) {
        View view = find(screens, text);
        // Climbs from the text view until its parent is an AdapterView or a RecyclerView. It
        // returns null when the text is not found.
        while (view != null && !(view.getParent() instanceof AdapterView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Drags the list row that holds the text past the row that holds the other, as after a long press. */
    public static void drag(StartApp.Screens screens, String text, String onto) throws InterruptedException {
        View moved = row(screens, text);
        View target = row(screens, onto);
        // The row's parent must be a RecyclerView whose first item decoration is its
        // ItemTouchHelper.
        RecyclerView list = (RecyclerView) moved.getParent();
        float x = moved.getX() + 10;
        float y = moved.getY() + moved.getHeight() / 2f;
        // The drop point passes the target. Moving down it goes to the target's bottom edge,
        // moving up to its top. For example, a row at y 0 and a target at y 200 with height 100
        // give 300.
        float to = target.getY() > moved.getY() ? target.getY() + target.getHeight() : target.getY();
        long time = SystemClock.uptimeMillis();
        // The finger goes down 10 px inside the row's left edge at its vertical middle. startDrag
        // then plays the part of the long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ((ItemTouchHelper) list.getItemDecorationAt(0)).startDrag(list.getChildViewHolder(moved));
        // Four moves, 20 ms apart, each cover a quarter of the distance. From y 50 to 300 they
        // land at 112.5, 175, 237.5 and 300.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + (to - y) * step / 4, 0));
            screens.settle(1);
        }
        // Lifting at the drop point ends the drag, and two rounds of settling let the list finish
        // the move.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, to, 0));
        screens.settle(2);
    }

    /** Taps the list row that holds the text, as a finger does. */
    public static void tapRow(StartApp.Screens screens, String text) {
        View row = row(screens, text);
        // Rows of an AdapterView need performItemClick with their position and id for the item
        // listener to fire. Other rows take a plain click.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }
}
