/*
 * Drives the attendance punch screen against the stub server, with fine-location permission
 * granted and the GPS provider enabled before the screen opens. Each test taps the clock and feeds
 * one GPS fix through the shadow LocationManager. It then checks both the screen's texts and the
 * day status the stub keeps. A fix inside the seeded place's radius is expected to record an
 * off-duty punch and switch to the finished-day view. A fix far outside must send no punch request
 * and leave the day's punchType at 1.
 */
package com.taltevo.android.oa.punch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.Views;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PunchFragmentTest {

    /**
     * The same application object receives the permission grant and supplies the LocationManager,
     * so the screen sees both.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer stub;
    private StartApp.Screens screens;
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        screens = LoggedOn.screens();
        stub = StubServer.start();
        // The grant and the enabled provider are set before the route opens, so they are already
        // in place when the punch screen first asks for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screens.open("attendance/punch");
        // Lets the screen finish loading the day status from the stub before the tests read its
        // texts.
        screens.settle(2);
    }

    @Test
    public void inRangeTheClockPunchesOffDutyAndTheFinishedDayAndItsRecordsShowThePunch() throws Exception {
        List<String> texts = screens.texts();
        // Before any punch, the day still awaits the off-duty punch of its first interval, due at
        // 18:00.
        assertTrue(texts.toString(), texts.contains("下班打卡（第1段）"));
        assertTrue(texts.contains("规定时间 18:00"));

        // Tapping the clock starts a location request, and the screen shows the locating text
        // until a fix arrives.
        screens.front().findViewById(R.id.relative_clock).performClick();
        assertTrue(screens.texts().contains("正在定位…"));
        // about 80 m from the seeded place, whose radius is 300 m
        shadowOf(locations).simulateLocation(location(31.2310, 121.4740));
        screens.settle(2);

        // punchType 2 marks the finished day here, while the out-of-range test expects the
        // unfinished value 1 to remain.
        JsonObject day = stub.records("punchDayStatus").get(0).getAsJsonObject();
        assertEquals("the stub keeps the day finished", 2, day.get("punchType").getAsInt());
        // punchLogs index 0 is the on-duty log of the first interval and index 1 the off-duty one,
        // whose clockStatus 0 is checked.
        JsonObject offDuty = day.getAsJsonArray("intervals").get(0).getAsJsonObject().getAsJsonArray("punchLogs").get(1).getAsJsonObject();
        assertEquals(0, offDuty.get("clockStatus").getAsInt());
        texts = screens.texts();
        // The finished view lists the on-duty punch marked late and the off-duty punch marked
        // normal, and the pending label is gone.
        assertTrue("PunchCompleteFragment shows the day's punches: " + texts,
                texts.contains("上班打卡") && texts.contains("(迟到)") && texts.contains("下班打卡") && texts.contains("(正常)"));
        assertFalse(texts.contains("下班打卡（第1段）"));

        // the records show today's punch, as the stub keeps it for the month and the day
        String time = new SimpleDateFormat("HH:mm").format(new Date(offDuty.get("punchTime").getAsLong()));
        // Menu item 1 opens the records, and Views.await polls until PunchRecordActivity is in
        // front showing the punch time. That time is formatted HH:mm in the JVM's default zone
        // from the stub's punchTime, so a punch at 18:03 local is expected as "打卡时间 18:03".
        shadowOf(screens.front()).clickMenuItem(1);
        Views.await(screens, () -> screens.front() instanceof PunchRecordActivity && screens.texts().contains("打卡时间 " + time));
    }

    @Test
    public void outOfTheSupportedPlacesThePunchIsRefused() throws Exception {
        screens.front().findViewById(R.id.relative_clock).performClick();
        // This fix is about 0.069° of latitude and 0.026° of longitude from the in-range one,
        // roughly 8 km, far beyond the 300 m radius.
        shadowOf(locations).simulateLocation(location(31.3000, 121.5000));
        screens.settle(1);

        assertTrue(screens.texts().toString(), screens.texts().contains("不在考勤范围内"));
        // The refusal happens before any request is sent: no punchClock call is recorded and the
        // day stays at punchType 1.
        assertFalse(stub.calls().contains("/techpark/punch/punchClock"));
        assertEquals(1, stub.records("punchDayStatus").get(0).getAsJsonObject().get("punchType").getAsInt());
    }

    /**
     * Builds a GPS-provider fix stamped with the current wall-clock time, so it reads as a fix
     * taken now.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
