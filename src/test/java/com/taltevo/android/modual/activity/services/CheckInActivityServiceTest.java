/*
 * Runs the check-in deep link end to end under Robolectric. The router turns the link into a
 * started service. The test picks that service's intent out of any others started, runs it with a
 * controller, and pumps the main looper until the service stops itself. It then checks the toast,
 * the check-in flag stored by the stub server, and the detail screen started with the topic id
 * taken from the link.
 */
package com.taltevo.android.modual.activity.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.router.Router;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class CheckInActivityServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCheckInLinkChecksTheUserInAndOpensTheActivity() throws Exception {
        StubServer stub = StubServer.start();
        // Resetting makes the activities record read at the end reflect only what this test does.
        stub.reset();
        assertTrue(Router.open(app, "zl://activity/check-in?forumId=1&topicId=101&activityId=1"));
        Intent started;
        // Other services may be started along with the check-in, so this loop drains the
        // started-service queue until it meets CheckInActivityService. If the queue runs out
        // first, started is null and the next assertion fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !CheckInActivityService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the link starts the check-in", started);

        ServiceController<CheckInActivityService> service = Robolectric.buildService(CheckInActivityService.class, started).create().startCommand(0, 1);
        // The wait is bounded: at most 100 rounds, each advancing 100 ms of main-looper time and
        // sleeping 20 ms of real time so a background answer can arrive. It ends early once the
        // service has stopped itself.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the service stops once answered", shadowOf(service.get()).isStoppedBySelf());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Reads the first stored activity, which the check-in must have marked with a flag of 1.
        assertEquals(1, stub.records("activities").get(0).getAsJsonObject().getAsJsonObject("activity").get("userCheckinFlag").getAsInt());
        // getNextStartedActivity pops the intent without running it, so the detail screen is
        // checked only by its component and its topicId extra, which is 101 as in the link.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("topicId", 0));
    }
}
