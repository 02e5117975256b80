/*
 * Checks three parts of the punch utilities. The first is the clock tool that uploads the phone's
 * position as a named punch point. The second is the static formatters that turn millisecond
 * offsets and status codes into display text. The third is the per-day status cache. The upload
 * test opens the tool route, feeds one GPS fix, types a name and reads back the upload the stub
 * recorded. The formatter and cache tests call PunchUtils and PunchCacheUtil directly.
 */
package com.taltevo.android.oa.punch.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.LoggedOn;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class PunchUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theClockToolUploadsWhereThePhoneIsUnderTheNameGiven() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // Location is set up as for the punch screen, with permission granted and the provider
        // enabled before the route opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The token given in the route is expected back unchanged in the upload record.
        screens.open("attendance/punchClockTool?type=0&token=admin-10");
        screens.settle(1);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(locations).simulateLocation(here);
        screens.settle(1);
        ((EditText) screens.front().findViewById(R.id.et_upload_name)).setText("数谜园B座");
        screens.front().findViewById(R.id.btn_upload).performClick();
        screens.settle(2);

        // StubServer.start() is used here only to read the records the tool posted; the first
        // punchPointUploads entry is this upload.
        JsonObject upload = StubServer.start().records("punchPointUploads").get(0).getAsJsonObject();
        assertEquals("admin-10", upload.get("token").getAsString());
        JsonObject point = upload.getAsJsonArray("points").get(0).getAsJsonObject();
        assertEquals("数谜园B座", point.get("description").getAsString());
        // The uploaded latitude must match the simulated fix to within 1e-6 degrees.
        assertEquals(31.2304, point.get("latitude").getAsDouble(), 1e-6);
        // The tool counts as closed when no activity is left or the one in front no longer shows
        // the typed name.
        assertTrue("the tool closes once uploaded", screens.front() == null || !screens.texts().contains("数谜园B座"));
    }

    @Test
    public void timesPastADayAreTheNextDaysAndARecordJoinsTheTimesItHas() {
        // 32400000 ms is 9 × 3600000, which reads as 09:00.
        assertEquals("09:00", PunchUtils.getHHMMByMillisecond(32400000L));
        // 90000000 ms is 25 h, one hour past a full day, so it shows as 01:00 with the next-day
        // prefix.
        assertEquals("次日 01:00", PunchUtils.getPreHHMMByMillisecond(90000000L));
        // 86399999 ms is one millisecond short of 24 h, still within the day, so getTomorrow gives
        // an empty label.
        assertEquals("", PunchUtils.getTomorrow(86399999L));
        // Punch status 5 maps to the missing-punch text and approval status 0 to pending, while a
        // null approval status gives an empty string instead of failing.
        assertEquals("缺卡", PunchUtils.getPunchStatus((byte) 5));
        assertEquals("待审批", PunchUtils.getApprovalStatus((byte) 0));
        assertEquals("", PunchUtils.getApprovalStatus(null));

        PunchLogDTO on = new PunchLogDTO();
        PunchLogDTO off = new PunchLogDTO();
        PunchIntevalLogDTO interval = new PunchIntevalLogDTO();
        interval.setPunchLogs(Arrays.asList(on, off));
        // With neither log carrying a punch time, the record falls back to the app's R.string.none
        // text.
        assertEquals(app.getString(R.string.none), PunchUtils.formatPunchRecord(app, interval));
        // A punch time of 0 counts as missing, the same as an unset one. Only the on-duty time
        // then shows, with no slash.
        off.setPunchTime(0L);
        // The calendar is built in the JVM's default zone, and the expected text assumes the
        // record is formatted in that same zone.
        on.setPunchTime(new java.util.GregorianCalendar(2025, 0, 2, 9, 20).getTimeInMillis());
        assertEquals("no slash for a missing punch", "09:20", PunchUtils.formatPunchRecord(app, interval));
        off.setPunchTime(new java.util.GregorianCalendar(2025, 0, 2, 18, 5).getTimeInMillis());
        // With both times present, the on-duty and off-duty times are joined by a slash.
        assertEquals("09:20/18:05", PunchUtils.formatPunchRecord(app, interval));
    }

    @Test
    public void theCacheKeepsADayStatusForItsDayAndANullOneLeavesItAsItWas() throws Exception {
        // Called only for its side effect of a logged-on app; the returned screens are not used.
        LoggedOn.screens();
        GetPunchDayStatusResponse status = new GetPunchDayStatusResponse();
        status.setPunchType((byte) 1);
        PunchIntevalLogDTO interval = new PunchIntevalLogDTO();
        interval.setStatus("1");
        status.setIntervals(Collections.singletonList(interval));
        PunchCacheUtil cache = PunchCacheUtil.getInstance();

        // The cache is keyed by year, month and day, so 2025, 0, 2 and 2025, 0, 3 are separate
        // entries.
        cache.insertDayStatus(2025, 0, 2, status);
        // Inserting null for a day leaves the stored status as it was instead of clearing it.
        cache.insertDayStatus(2025, 0, 2, null);
        GetPunchDayStatusResponse kept = cache.queryDayStatus(2025, 0, 2);
        assertEquals(Byte.valueOf((byte) 1), kept.getPunchType());
        // The stored status keeps its interval list along with each interval's string status.
        assertEquals("1", kept.getIntervals().get(0).getStatus());
        // A day never inserted queries as null.
        assertNull(cache.queryDayStatus(2025, 0, 3));

        status.setPunchType((byte) 2);
        // A second insert for the same day replaces the first, so the query returns the newer
        // punchType.
        cache.insertDayStatus(2025, 0, 2, status);
        assertEquals("a day has one status", Byte.valueOf((byte) 2), cache.queryDayStatus(2025, 0, 2).getPunchType());
        // delete returns a nonzero count when an entry went, and the day queries as null
        // afterwards.
        assertFalse(cache.deleteDayStatus(2025, 0, 2) == 0);
        assertNull(cache.queryDayStatus(2025, 0, 2));
    }
}
