/*
 * Checks the punch record month screen, reached through the punch screen's second menu item, with
 * a logged-on user. The stub's seeded records are edited so that their days fall on today. One
 * test follows a late punch to the intent of its exception approval. The other makes the server's
 * current day status belong to yesterday and counts how often that status is asked for.
 */
package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PunchRecordActivityTest {

    /**
     * The application whose shadow holds the activities started from the record screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMonthShowsTodaysLatePunchWhoseExceptionOpensTheApproval() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        StubServer stub = StubServer.start();
        // the seeded month's exceptional day falls on today
        stub.records("punchMonthDays").get(0).getAsJsonObject().addProperty("punchDate", System.currentTimeMillis());
        screens.open("attendance/punch");
        screens.settle(2);

        // Menu item 1 of the punch screen opens the month's records.
        shadowOf(screens.front()).clickMenuItem(1);
        // the month's days are read in the background
        OfficeScreens.settleUntil(screens, "(迟到)", 10);

        Activity record = screens.front();
        assertEquals(PunchRecordActivity.class, record.getClass());
        assertTrue(stub.calls().contains("/techpark/punch/listPunchMonthStatus"));
        List<String> texts = screens.texts();
        // The late day must show its status both as 迟到 and in parentheses.
        assertTrue("the day's interval as the stub holds it: " + texts, texts.contains("迟到") && texts.contains("(迟到)"));

        TextView apply = OfficeScreens.find(screens, "异常申请");
        assertNotNull("a late punch offers the exception approval: " + texts, apply);
        apply.performClick();
        Intent approval = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAttendanceApprovalActivity.class.getName(), approval.getComponent().getClassName());
        // All punch values reach the approval as string extras, not numbers. The exception date is
        // only checked to be present, since it comes from the current time.
        assertEquals("1", approval.getStringExtra("approvalId"));
        assertEquals("32400000", approval.getStringExtra("punch_rule_time"));
        assertEquals("0", approval.getStringExtra("punch_type"));
        assertEquals("1", approval.getStringExtra("punch_interval_no"));
        assertNotNull(approval.getStringExtra("punch_exception_date"));
    }

    @Test
    public void aNightShiftStatusDatedYesterdayIsAskedForOnceMoreAndShown() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        StubServer stub = StubServer.start();
        stub.records("punchMonthDays").get(0).getAsJsonObject().addProperty("punchDate", System.currentTimeMillis());
        // a night shift: the status the server holds for now belongs to the day that began yesterday
        stub.records("punchDayStatus").get(0).getAsJsonObject().addProperty("punchDate", System.currentTimeMillis() - 24 * 3600 * 1000L);
        screens.open("attendance/punch");
        screens.settle(2);
        // Calls made before the records open are counted first, so that only the record screen's
        // own requests are measured.
        int before = Collections.frequency(stub.calls(), "/techpark/punch/getPunchDayStatus");

        shadowOf(screens.front()).clickMenuItem(1);
        screens.settle(4);

        assertEquals(PunchRecordActivity.class, screens.front().getClass());
        int asked = Collections.frequency(stub.calls(), "/techpark/punch/getPunchDayStatus") - before;
        // At least one more request and no more than two: a status dated yesterday must be asked
        // for again, but not over and over.
        assertTrue("the day's status is asked for once more at most, not " + asked + " times", asked > 0 && asked <= 2);
        List<String> texts = screens.texts();
        assertTrue("the day's interval shows: " + texts, texts.contains("上班") && texts.contains("下班"));
    }
}
