/*
 * Checks that saving a logon makes the app start PushService, and that the service fetches the
 * user's messages from the stub only once it is started. The test takes the app's own start intent
 * from the Robolectric queue, runs the service from it, and polls the stub's call log for the
 * message-fetch path.
 */
package com.taltevo.android.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PushServiceTest {

    /**
     * The stub path whose presence in the call log shows that messages were fetched.
     */
    private static final String MESSAGES = "/user/fetchPastToRecentMessages";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startedByTheAppForAUserStillLoggedOnItFetchesTheUsersMessages() throws Exception {
        StubServer stub = StubServer.start();
        stub.reset();
        // the logon of an earlier run
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUserId(1L);
        LocalPreferences.logonSuccess(app, "86", "13800000001", logon);

        // Drains the started-service queue, skipping other services, until it reaches the
        // PushService intent or the queue runs out and returns null.
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !new ComponentName(app, PushService.class).equals(intent.getComponent())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the app starts the push service", intent);
        assertFalse(stub.calls().contains(MESSAGES));

        // Creates the service from the app's own intent and delivers one start with flags 0 and
        // start id 1.
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        // Waits at most 100 rounds of 100 ms of looper time plus 20 ms of real sleep for the fetch
        // to show up.
        for (int i = 0; i < 100 && !stub.calls().contains(MESSAGES); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(stub.calls().toString(), stub.calls().contains(MESSAGES));
    }
}
