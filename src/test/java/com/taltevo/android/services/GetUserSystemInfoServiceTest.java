/*
 * Checks GetUserSystemInfoService in both cases: with a logged-on user and with no logon. setUp
 * starts and resets the stub before each test, so the call log and records start fresh. With a
 * user, the fetched system info must reach two stores. Without one, the service must stop without
 * calling the server.
 */
package com.taltevo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class GetUserSystemInfoServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
    }

    @Test
    public void afterALogonItSavesTheSystemInfoAndContentServerTheServerHolds() throws Exception {
        // Drops services started before the logon, so next finds the intent the logon itself
        // started.
        shadowOf(app).clearStartedServices();
        StartedServices.logOn();

        Intent intent = StartedServices.next(GetUserSystemInfoService.class);
        StartedServices.run(GetUserSystemInfoService.class, intent);

        assertEquals("core.api-host.example", LocalPreferences.getUserSystemInfo(app).getContentServer());
        assertEquals(Long.valueOf(1), LocalPreferences.getUserSystemInfo(app).getPaymentPlatform());
        // The content server is written to a second preferences store as well as into the system
        // info object.
        assertEquals("the store that uploads read", "core.api-host.example",
                Preferences.getString(app, "pref_key_content_server", null));
    }

    @Test
    public void startedByTheAppWithNoUserLoggedOnItStopsWithoutAsking() throws Exception {
        // No logon happens here, yet next still finds an intent for this service; if none had been
        // started, next would throw.
        StartedServices.run(GetUserSystemInfoService.class, StartedServices.next(GetUserSystemInfoService.class));

        assertFalse(stub.calls().contains("/user/getUserSystemInfo"));
        assertNull(LocalPreferences.getUserSystemInfo(app));
    }
}
