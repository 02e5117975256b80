/*
 * Test helper that holds one logged-on app for a test and the waits that its steps need. The
 * constructor starts and resets the stub, opens the app, logs on the seeded user and settles. All
 * the "wait until" helpers (front, open, shows, dialogMessage) run through until, which settles
 * the followed screens up to 30 rounds and then asserts. started and payWithAlipayAndStayUnpaid
 * instead idle the main looper themselves and take started intents off the queue, so the screens
 * they catch are not run. tap and find walk the visible view tree of the front screen.
 */
package com.taltevo.android.vendor.modual.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.pay.ZlNewPayActivity;
import com.taltevo.stub.StartApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.taltevo.stub.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the seeded user has it once logged on at the launcher, with the screens it opens
 * followed as StartApp follows them.
 */
public final class LoggedOn {

    /**
     * Public so tests can read the stub's records and call log directly.
     */
    public final StubServer stub;
    /**
     * Created with the object, before the constructor opens the app on it.
     */
    public final StartApp.Screens screens = new StartApp.Screens();

    /**
     * Private so that instances come through start only.
     */
    private LoggedOn() throws Exception {
        stub = StubServer.start();
        stub.reset();
        screens.open("");
        // Each settle runs the looper so the opening and then the log-on requests are answered;
        // the log-on gets five rounds because more screens follow it.
        screens.settle(1);
        screens.logOn("13800000001", "123456");
        screens.settle(5);
    }

    public static LoggedOn start() throws Exception {
        return new LoggedOn();
    }

    /** Opens a route, link or activity and waits until the screen in front is of the type. */
    public <T extends Activity> T open(String target, Class<T> type) throws Exception {
        screens.open(target);
        // Waiting, rather than reading the front screen once, covers routes that open their screen
        // only after the looper runs.
        return front(type);
    }

    /** Waits (up to 15 s of wall time) until the screen in front is of the type. */
    public <T extends Activity> T front(final Class<T> type) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isInstance also accepts subclasses of the type.
                return type.isInstance(screens.front());
            }
        }, "a " + type.getSimpleName() + " in front");
        // until has already asserted the type, so the cast matches what the wait saw.
        return type.cast(screens.front());
    }

    /**
     * Runs the main looper, without following the screens that the app opens, until the app starts
     * the activity, and takes that intent (a screen of another module is then not run).
     */
    public Intent started(Class<? extends Activity> type) throws Exception {
        // At most 150 rounds, each moving the looper's clock 100 ms and sleeping 100 ms of wall
        // time.
        for (int i = 0; i < 150; i++) {
            // Peeking leaves a non-matching start on the queue; only a match is taken off it with
            // getNextStartedActivity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // The match is by component class name, so an intent with no component never matches.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // idleFor runs tasks posted with a delay, and the sleep gives other threads, such as
            // requests to the stub, wall time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        throw new AssertionError("the app starts no " + type.getSimpleName() + "; the screen shows " + screens.texts());
    }

    /**
     * On the pay screen that the app opens: the order's pay ways are offered, 支付宝支付 opens
     * Alipay with the order's pay link, and back from Alipay the screen polls the pay server, which
     * holds the order unpaid. Answers the pay server's order, which the test may then set paid.
     */
    public JsonObject payWithAlipayAndStayUnpaid() throws Exception {
        ZlNewPayActivity pay = front(ZlNewPayActivity.class);
        // The pay ways are rows of the list in the latest dialog: position 0 is expected to be
        // Alipay and 1 WeChat.
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("支付宝支付", ((TextView) ways.getAdapter().getView(0, null, ways)).getText().toString());
        assertEquals("微信支付", ((TextView) ways.getAdapter().getView(1, null, ways)).getText().toString());
        ways.performItemClick(null, 0, 0);
        JsonArray payOrders = stub.records("payOrders");
        // The newest payOrders record is taken to be the order being paid.
        JsonObject order = payOrders.get(payOrders.size() - 1).getAsJsonObject();
        Intent alipay = null;
        // Stops at the first started intent of any kind, within 50 rounds of 100 ms looper time
        // and 50 ms sleep.
        for (int i = 0; i < 50 && alipay == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            alipay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("Alipay opens the order's pay link", alipay != null && alipay.getDataString().startsWith("alipays://")
                && alipay.getDataString().contains(order.get("orderCommitToken").getAsString()));

        // Pausing and resuming the pay screen stands for coming back from Alipay; the resume is
        // what starts the status poll.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        // Waits up to 50 rounds for the poll to reach the stub's call log.
        for (int i = 0; i < 50 && !stub.calls().contains("/EDS_PAY/rest/order/queryOrderPaymentStatus"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Five more rounds so the poll's answer is handled before the state is checked.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(stub.calls().contains("/EDS_PAY/rest/order/queryOrderPaymentStatus"));
        // The stub's record still reads 0, the value it holds for this order while it is unpaid.
        assertEquals(0, order.get("payStatus").getAsInt());
        assertFalse("an unpaid order keeps the payment open", pay.isFinishing());
        return order;
    }

    /** Runs the app until the condition holds, failing after 15 s of wall time. */
    public void until(Callable<Boolean> condition, String what) throws Exception {
        // The condition is checked before each of at most 30 single settles and once more for the
        // assert, so a condition that turns true in the last round still passes.
        for (int i = 0; i < 30 && !condition.call(); i++) {
            screens.settle(1);
        }
        assertTrue(what + "; the screen shows " + screens.texts(), condition.call());
    }

    /** Waits until the front screen shows the text. */
    public void shows(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screens.texts().contains(text);
            }
        }, "the screen shows " + text);
    }

    /** Waits until a dialog shows a message, and returns the message of the latest one. */
    public String dialogMessage() throws Exception {
        // A one-element array lets the anonymous Callable hand the message back, because it can
        // capture only effectively final locals.
        final String[] message = new String[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every shown dialog is visited and later ones overwrite earlier ones, so the
                // message of the last showing dialog with text wins.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    View text = dialog.findViewById(android.R.id.message);
                    // The message is looked up under android.R.id.message; dialogs that are hidden
                    // or have an empty message are passed over.
                    if (dialog.isShowing() && text instanceof TextView && ((TextView) text).getText().length() > 0) {
                        message[0] = ((TextView) text).getText().toString();
                    }
                }
                return message[0] != null;
            }
        }, "a dialog shows a message");
        return message[0];
    }

    /** Taps the view of the front screen that shows the text, or its nearest clickable parent. */
    public void tap(String text) {
        View view = find(screens.front().getWindow().getDecorView(), text);
        assertTrue("no view shows " + text + " in " + screens.texts(), view != null);
        // Climbs to the nearest clickable ancestor; if none is clickable, the root view is
        // clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first match and skips hidden subtrees
     * entirely; text is compared trimmed.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
