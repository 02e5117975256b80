/*
 * Helpers that let service tests run a started IntentService from end to end. next pulls the
 * intent the app queued. run starts the service and alternates between the main looper and real
 * time until the service stops itself. logOn puts the seeded user in a logged-on state first,
 * because the services act differently for a logged-on user.
 */
package com.taltevo.android.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.RestRequestBaseTest;
import com.taltevo.rest.user.LogonCommand;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * Runs the services that the app starts as Android would: the started intent is resolved through
 * the manifest, and the service does its work on its own worker thread while the main looper
 * delivers the answers it waits for.
 */
public final class StartedServices {

    private StartedServices() {
    }

    /** The next intent that the app started for this service, resolved as Android resolves it. */
    public static Intent next(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains Robolectric's started-service queue. Intents for other services are taken off the
        // queue and lost, so call next once per service, in start order.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Implicit intents carry no component; resolving them through the package manager is
            // what lets them match by class name.
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info != null) {
                    intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                }
            }
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        // Reached when the queue runs out with no match.
        throw new AssertionError("no started intent reaches " + service.getSimpleName());
    }

    /** Starts the service with the intent and runs the main looper until the service has stopped. */
    public static <T extends IntentService> void run(Class<T> type, Intent intent) throws InterruptedException {
        // IntentService's own onStartCommand hands the intent to its worker thread
        ServiceController<T> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // Waits up to 20 s of real time, because the worker thread runs on the wall clock and not
        // on Robolectric's paused clock.
        long end = System.currentTimeMillis() + 20000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            // Advances the main looper by 100 ms so that the responses and postings the worker
            // waits on are delivered. The short sleep then gives the worker thread time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // isStoppedBySelf turns true once the worker has finished the intent and stopped itself; a
        // timeout fails here with the service's name.
        assertTrue(type.getSimpleName() + " stops when its work is done", shadowOf(controller.get()).isStoppedBySelf());
        // Destroying the service ends its worker thread, so the next test does not inherit it.
        controller.destroy();
    }

    /** Logs the seeded user on at the stub, as the logon screen does. */
    public static void logOn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        // The password is sent as its SHA-256 digest, not as plain text.
        cmd.setPassword(EncryptUtils.digestSHA256("123456"));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode("86");
        assertNotNull(RestRequestBaseTest.Recorder.run(new LogonRequest(app, cmd), true).response);
        // Fails if the logon response did not leave the app in the logged-on state.
        assertTrue(LocalPreferences.isLoggedIn(app));
    }
}
