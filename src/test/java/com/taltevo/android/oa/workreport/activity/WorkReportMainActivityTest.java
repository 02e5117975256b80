/*
 * Covers the work-report module through its routes against the stub: the submitted and received
 * tabs, writing and submitting a report, the detail route, and paging through the report templates
 * to write. Tests open "work-report/main", let it load and drive it through menu items, rows found
 * by text, and the receiver picker answered by hand. Results are checked in the stub's
 * "workReportVals" and "workReports" records and in the screen texts.
 */
package com.taltevo.android.oa.workreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WorkReportMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTabsListTheReportsISubmittedAndThoseIReceivedWithTheUnreadCount() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("work-report/main");
        screens.settle(3);

        assertEquals(WorkReportMainActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("日报（1月2日）"));
        // The received tab's label carries the unread count in parentheses, here one unread
        // report.
        assertTrue("the unread received report is counted on its tab: " + screens.texts(), screens.texts().contains("我收到的(1)"));
        ((ViewPager) screens.front().findViewById(R.id.view_pager)).setCurrentItem(1);
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().contains("李四的日报"));
    }

    @Test
    public void aWrittenReportNeedsItsReceiverAndItsRequiredFieldThenIsKeptAndListed() throws Exception {
        StubServer stub = StubServer.start();
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("work-report/main");
        screens.settle(3);
        Activity main = screens.front();

        // Menu item 1 opens the list of templates to write, and tapping 日报 opens its form with the
        // required field 今日工作.
        shadowOf(main).clickMenuItem(1);
        screens.settle(2);
        OfficeScreens.tapRow(screens, "日报");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("今日工作"));

        Activity write = screens.front();
        // Submitting checks the receivers first and the required fields second. Each refusal shows
        // a toast, and no report is posted.
        write.findViewById(R.id.tv_workreport_write_report_submit).performClick();
        assertEquals("请设置接收人", ShadowToast.getTextOfLatestToast());

        // the contact picker answers with the receiver chosen
        OfficeScreens.row(screens, "添加").performClick();
        // The picker is never run; the intent it was started with is answered directly with a JSON
        // list holding one contact whose userId is 2.
        Intent picker = shadowOf(app).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("key_contact_choose_list", "[{\"id\":1,\"userId\":2,\"displayName\":\"李四\"}]");
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, chosen);
        screens.settle(1);
        write.findViewById(R.id.tv_workreport_write_report_submit).performClick();
        assertEquals("请填写今日工作", ShadowToast.getTextOfLatestToast());

        EditText field = null;
        // The loop keeps the last EditText among the touchable views, which is taken to be the
        // required field.
        for (android.view.View view : write.getWindow().getDecorView().getTouchables()) {
            if (view instanceof EditText) {
                field = (EditText) view;
            }
        }
        field.setText("接待来访企业");
        screens.settle(1);
        write.findViewById(R.id.tv_workreport_write_report_submit).performClick();
        screens.settle(3);

        // The stub appends posted reports, so the last record is this one. Its receiverIds carry
        // the contact's userId 2, not its id 1.
        JsonArray reports = stub.records("workReportVals");
        JsonObject posted = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("日报", posted.get("title").getAsString());
        assertEquals(2, posted.getAsJsonArray("receiverIds").get(0).getAsInt());
        assertEquals("接待来访企业", posted.getAsJsonArray("values").get(0).getAsJsonObject().get("fieldValue").getAsString());
        assertEquals("the detail of the posted report opens", WorkReportDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("接待来访企业"));

        // The two finishes close the detail and then the template list, returning to the kept main
        // screen, whose submitted list is expected to reload.
        screens.front().finish();
        screens.front().finish();
        screens.settle(2);
        assertEquals("back past the reports to write", main, screens.front());
        assertTrue("the submitted list is reloaded: " + screens.texts(), screens.texts().contains("日报"));
    }

    @Test
    public void theDetailsRouteShowsTheReportItNames() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("work-report/details?reportId=1&reportValId=2");
        screens.settle(3);

        assertEquals(WorkReportDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("李四的日报") && screens.texts().contains("走访入驻企业"));
    }

    @Test
    public void theReportsToWriteListTheirNextPageOnceScrolledToTheEnd() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // Adding 20 copies of the first template, with ids 2 to 21, gives 21 rows, more than the
        // first page lists, so reaching the end must fetch another page.
        JsonArray reports = StubServer.start().records("workReports");
        for (int id = 2; id <= 21; id++) {
            // deepCopy keeps each added template separate, so setting its id and name leaves the
            // original record unchanged.
            JsonObject report = reports.get(0).getAsJsonObject().deepCopy();
            report.addProperty("reportId", id);
            report.addProperty("reportName", "汇报" + id);
            reports.add(report);
        }
        screens.open("work-report/main");
        screens.settle(3);
        shadowOf(screens.front()).clickMenuItem(1);
        screens.settle(2);

        RecyclerView list = screens.front().findViewById(R.id.rv_workreport_table_list);
        // Scrolling to the last loaded row reaches the end of the list, which is what asks for the
        // next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        screens.settle(2);
        // the next page has come in below the rows shown
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screens.settle(1);

        assertTrue("the 21st report is listed: " + screens.texts(), screens.texts().contains("汇报21"));
    }
}
