/*
 * Drives the approval form screens end to end under Robolectric, against a StubServer that records
 * every call and every posted flow case. Each test opens a route through the Screens helper,
 * settles it, then works the form through its views: taps are found by shown text, pickers are
 * answered through their dialogs, and inputs are found next to their titles. What was submitted is
 * read back from the stub's "flowCases" records, whose field values are JSON held in strings and
 * parsed by value. fillInLeave always picks 09:00 of one day to 18:00 of the next, which fixes the
 * expected duration.
 */
package com.taltevo.android.oa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ApprovalActivityTest {

    private StubServer stub;
    private StartApp.Screens screens;

    /**
     * Each test gets its own reset stub and enterprise screens built on it. The assertions on the
     * last flow case and on the call list rely on starting from the stub's reset records.
     */
    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
        screens = OfficeScreens.inEnterprise(stub);
    }

    @Test
    public void anApprovalChosenAmongTheAvailableOnesIsFilledInSubmittedAndListedAsTheUsersApplication() throws Exception {
        // The chooser must list only the approvals of the user's enterprise. Tapping one opens the
        // form with that approval's id as the "sourceId" extra, here 2 for 请假.
        screens.open("approval/create");
        screens.settle(2);
        assertEquals(FragmentLaunch.class, screens.front().getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("打卡异常", "请假")));
        assertFalse("only the enterprise's approvals", texts.contains("别家企业的审批"));

        tap(screens.front(), "请假");
        Activity form = openForm();
        assertEquals(2L, form.getIntent().getLongExtra("sourceId", 0));
        texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("申请人", "张三", "请假类型", "开始时间", "结束时间", "请假事由", "附件")));

        // DatePicker counts months from zero, so month 5 gives a start of 2024-06-04 09:00 and an
        // end of 2024-06-05 18:00. The 33 hours between them are the "33.0" duration asserted
        // below.
        fillInLeave(form, "年假", 2024, 5, 4);
        input(form, "请假事由").setText("回老家办事");
        // a picture from the album: what the chooser hands back
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(form, "＋ 添加附件");
        // The attachment sheet is the latest dialog. Its album entry starts an activity for
        // result, which the next line answers with RESULT_OK and the one picked Image under
        // "files".
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image(picture.getPath())));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("files", picked));
        // The picture is uploaded before the case is posted, so the posted pictures field must
        // carry the uri the stub recorded for its first upload.
        tap(form, "提交");
        screens.settle(3);
        assertTrue(form.isFinishing());
        JsonObject flowCase = lastFlowCase();
        assertEquals("请假", flowCase.get("title").getAsString());
        assertEquals(3, flowCase.get("flowCaseSearchType").getAsInt());
        assertEquals(ApprovalConstants.APPROVAL_MODULE_ID, flowCase.get("moduleId").getAsLong());
        // Each field's value is its own JSON object. restId 1 must match the category list the
        // stub serves.
        JsonObject leave = value(flowCase, "leave");
        assertEquals("年假", leave.get("restName").getAsString());
        assertEquals("the category's id, from the categories the stub gives", 1, leave.get("restId").getAsLong());
        assertEquals("2024-06-04 09:00", leave.get("startTime").getAsString());
        assertEquals("33.0", leave.get("duration").getAsString());
        assertEquals("回老家办事", value(flowCase, "reason").get("text").getAsString());
        assertEquals("张三", value(flowCase, "applicant").get("text").getAsString());
        assertEquals("the picture, uploaded first", stub.records("uploads").get(0).getAsJsonObject().get("uri"),
                value(flowCase, "pictures").getAsJsonArray("uris").get(0));

        // The user's own applications are opened afterwards to check that the posted case is
        // listed there by its title.
        screens.open(MyTaskApplyActivity.class.getName());
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("请假"));
    }

    @Test
    public void aRequiredFieldLeftEmptyOrAnEndBeforeTheStartShowsItsMessageAndNothingIsSent() throws Exception {
        // The route with approvalId=2 skips the chooser and opens the leave form directly.
        screens.open("zl://approval/create?approvalId=2");
        Activity form = openForm();
        // With nothing filled in, the missing category is the message shown.
        tap(form, "提交");
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());

        fillInLeave(form, "病假", 2024, 5, 4);
        screens.settle(1);
        // Moving the end to 2024-06-03 18:00 puts it before the 2024-06-04 09:00 start, so the
        // time check fails even though the category is now set.
        pickTime(form, "结束时间", 2024, 5, 3, 18, 0);
        screens.settle(1);
        tap(form, "提交");
        assertEquals("结束时间须晚于开始时间", ShadowToast.getTextOfLatestToast());

        // With the end back on 2024-06-04 18:00, only the empty reason remains. Its message shows,
        // the form stays open, and nothing is posted to the stub.
        pickTime(form, "结束时间", 2024, 5, 4, 18, 0);
        screens.settle(1);
        tap(form, "提交");
        assertEquals("请填写请假事由", ShadowToast.getTextOfLatestToast());
        screens.settle(1);
        assertFalse(form.isFinishing());
        assertFalse(stub.calls().contains("/general_approval/postApprovalForm"));
    }

    @Test
    public void anExceptionalPunchDayAsksForItsApprovalWithThePunchThatItHandsOn() throws Exception {
        Calendar day = Calendar.getInstance();
        // Calendar months start at zero, so month 2 is March, which the form must show as
        // 2024-03-04.
        day.set(2024, 2, 4, 0, 0, 0);
        // what the punch records' "异常申请" opens: the route that the stub names, with the punch
        screens.open("zl://attendance/approval?approvalId=1&punch_exception_date=" + day.getTimeInMillis()
                + "&punch_rule_time=32400000&punch_type=0&punch_interval_no=1");
        Activity form = openForm();
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("打卡异常", "异常日期", "2024-03-04", "上班打卡 09:00", "异常原因")));

        input(form, "异常原因").setText("外出拜访客户");
        tap(form, "提交");
        screens.settle(2);
        JsonObject flowCase = lastFlowCase();
        assertEquals("打卡异常", flowCase.get("title").getAsString());
        JsonObject punch = value(flowCase, "abnormalPunch");
        assertEquals(day.getTimeInMillis(), punch.get("punchDate").getAsLong());
        assertEquals(32400000L, punch.get("punchRuleTime").getAsLong());
        assertEquals(0, punch.get("punchType").getAsInt());
        assertEquals(1, punch.get("punchIntervalNo").getAsInt());
    }

    @Test
    public void thePunchExceptionApprovalWithoutAPunchLeadsToThePunchRecords() throws Exception {
        // Chosen from the chooser, with no punch in hand, the punch exception approval shows a
        // hint screen pointing to the punch records instead of the form.
        screens.open("approval/create");
        screens.settle(2);
        tap(screens.front(), "打卡异常");
        screens.settle(1);
        Activity hint = screens.front();
        assertEquals(FragmentLaunch.class, hint.getClass());
        assertTrue(screens.texts().contains("请在打卡记录中选择异常的打卡，再提交异常申请"));

        tap(hint, "查看打卡记录");
        // The started intent is read from the application's shadow and must name
        // PunchRecordActivity. The hint screen must be finishing once it has handed over.
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PunchRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(hint.isFinishing());
    }

    /**
     * Settles the route, then requires the front screen to be the form itself, so a test never
     * works a chooser or a hint screen by mistake.
     */
    private Activity openForm() throws Exception {
        screens.settle(2);
        Activity form = screens.front();
        assertEquals(ApprovalActivity.class, form.getClass());
        return form;
    }

    /** The leave's category picked from the sheet, from 09:00 of the day to 18:00 of the next. */
    private void fillInLeave(Activity form, String category, int year, int month, int day) throws Exception {
        // The category sheet must be read as the latest dialog right after the tap, before the
        // picker dialogs that follow replace it.
        tap(form, "请假类型");
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), category);
        pickTime(form, "开始时间", year, month, day, 9, 0);
        pickTime(form, "结束时间", year, month, day + 1, 18, 0);
    }

    /**
     * Answers the two dialogs a time field opens in turn: the date picker first, then the time
     * picker that its OK brings up. Idling the main looper after each OK lets the click's queued
     * work run. That way the latest dialog is the time picker when it is read, and the field holds
     * the chosen time before the caller goes on.
     */
    private static void pickTime(Activity form, String title, int year, int month, int day, int hour, int minute) {
        tap(form, title);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the last posted case, so at least one case must have been posted; an empty array has
     * no index size - 1.
     */
    private JsonObject lastFlowCase() {
        JsonArray cases = stub.records("flowCases");
        return cases.get(cases.size() - 1).getAsJsonObject();
    }

    /** The posted value of the field, as the JSON object that it is. */
    private static JsonObject value(JsonObject flowCase, String fieldName) {
        for (JsonElement e : flowCase.getAsJsonArray("values")) {
            if (fieldName.equals(e.getAsJsonObject().get("fieldName").getAsString())) {
                return JsonParser.parseString(e.getAsJsonObject().get("fieldValue").getAsString()).getAsJsonObject();
            }
        }
        throw new AssertionError("no value of " + fieldName);
    }

    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps what takes the tap on the shown view with the text. */
    private static void tap(View root, String text) {
        // The tap goes to the nearest clickable ancestor of the label, since the label itself need
        // not take clicks. Some ancestor must be clickable for the loop to end on a view.
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The input of the form's field with the title: the nearest one around it. */
    private static EditText input(Activity form, String title) {
        // Climbs from the title label through its ancestors, and at each level returns the first
        // EditText found depth-first. The nearest container that holds an input wins, e.g. the row
        // of 请假事由 before the whole form.
        for (View field = find(form.getWindow().getDecorView(), title); field != null; field = (View) field.getParent()) {
            EditText input = first(field, EditText.class);
            if (input != null) {
                return input;
            }
        }
        throw new AssertionError("no input of " + title);
    }

    /**
     * Searches depth-first in pre-order, the view itself first and then each child in order, and
     * returns null when the subtree holds no view of the type.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches only views currently shown whose text equals the given one exactly. contentEquals
     * compares the CharSequence, so styled text matches too. The first match in depth-first order
     * wins, so of two shown labels with the same text the earlier one is tapped.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
