/*
 * Robolectric tests of the workflow screens against the stub server, which is reset and logged on
 * before each test. The task screen holds one TaskFragment per search type: type 0 is the to-do
 * list and type 1 the done list. The tests check that search finds to-do cases by keyword, that a
 * case's button moves it at the server and between the two lists, and that an approved relocation
 * case starts the QR scanner instead of firing its button. The static helpers find views by
 * walking the window's view tree depth first. button and logOn are public so other tests can use
 * them.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.services.StartedServices;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class WorkflowTest {

    /**
     * Set afresh in setUp, so every test gets its own server state and screens.
     */
    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Resetting after start puts the seeded records back, so a case moved by one test is not
        // already moved in the next.
        stub.reset();
        screens = logOn();
    }

    /** The screens of the app, with the seeded user logged on. */
    public static StartApp.Screens logOn() throws Exception {
        // The logon has to happen before the Screens are built, so the screens open as the
        // logged-on user.
        StartedServices.logOn();
        return new StartApp.Screens();
    }

    @Test
    public void myTasksListsTheCasesToDoAndDoneAndTheSearchFindsByKeyword() throws Exception {
        screens.open("workflow/tasks");
        screens.settle(3);
        FragmentActivity tasks = (FragmentActivity) screens.front();
        assertEquals(MyTaskActivity.class, tasks.getClass());
        // Each row is the adapter item's string, made of the title, an optional status and the
        // applicant, joined by " · ".
        assertEquals("the cases of every module", Arrays.asList("会议室空调报修 · 李四", "会议室预订 · 待支付 · 张三", "入驻申请 · 已通过 · 赵六",
                "请假申请 · 李四", "报销申请 · 王五"), rows(list(tasks, (byte) 0)));
        assertEquals(Arrays.asList("访客车辆登记 · 王五", "用章申请 · 已同意 · 赵六"), rows(list(tasks, (byte) 1)));

        shadowOf(tasks).clickMenuItem(R.id.menu_action_search);
        screens.settle(1);
        Activity search = screens.front();
        assertEquals(SearchFlowCaseActivity.class, search.getClass());
        EditText keyword = (EditText) search.findViewById(R.id.et_keyword);
        keyword.setText("空调");
        // Sending IME_ACTION_SEARCH runs the search the way the keyboard's search key would,
        // without a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screens.settle(2);
        assertEquals("only the to-do cases whose title holds the keyword",
                Arrays.asList("会议室空调报修 · 李四"), rows(first(((ViewGroup) search.findViewById(R.id.content)), ListView.class)));
    }

    @Test
    public void aTaskOpensItsCaseWhoseButtonMovesItOnAtTheServerAndInTheLists() throws Exception {
        screens.open("workflow/tasks");
        screens.settle(3);
        FragmentActivity tasks = (FragmentActivity) screens.front();
        ListView todo = list(tasks, (byte) 0);
        // Position 0 of the to-do list is the first case, whose flowCaseId of 1 is checked below.
        todo.performItemClick(todo.getChildAt(0), 0, 0);
        screens.settle(2);

        Activity detail = screens.front();
        assertEquals(FlowCaseDetailActivity.class, detail.getClass());
        assertEquals(1L, detail.getIntent().getLongExtra("flowCaseId", 0));
        List<String> texts = screens.texts();
        assertTrue("each field by its type: " + texts, texts.containsAll(Arrays.asList("会议室空调报修", "报修位置：3号楼301",
                "问题描述", "空调不制冷，需要上门检修。", "受理")));

        button(detail, "受理").performClick();
        screens.settle(2);
        // Record 0 holds case 1, and a search type of 1 means the server now files it under done,
        // the same type as the done list.
        JsonObject flowCase = stub.records("flowCases").get(0).getAsJsonObject();
        assertEquals(1, flowCase.get("flowCaseSearchType").getAsInt());
        assertTrue(screens.texts().contains("会议室空调报修 · 已受理"));
        // Once the case has moved on, the label is gone from the screen altogether, so no button
        // is left.
        assertFalse("the case has no button left", screens.texts().contains("受理"));

        // back at the list, which reloads its pages
        detail.finish();
        // The test restarts the list by hand after finishing the detail, so the list runs its
        // reload-on-restart path and fetches both pages again.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(tasks);
        screens.settle(2);
        assertFalse(rows(list(tasks, (byte) 0)).contains("会议室空调报修 · 李四"));
        assertTrue(rows(list(tasks, (byte) 1)).contains("会议室空调报修 · 已受理 · 李四"));
    }

    @Test
    public void anApprovedRelocationCaseScansTheCheckInCodeInsteadOfFiringTheButton() throws Exception {
        // The camera permission is granted first, so the button opens the scanner and not a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The deep link opens case 4 directly, with its module id, without going through the list.
        screens.open("zl://workflow/toDealDetail?flowCaseId=4&moduleId=49200");
        screens.settle(2);
        Activity detail = screens.front();
        button(detail, "扫码入驻").performClick();

        // The scanner is started for a result, so the shadow records it as the next activity
        // started for a result.
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The check-in URL that is handed to the scanner ends with the case id, 4.
        assertEquals("https://core.api-host.example/relocation/checkin/4", scan.getStringExtra("key_qr_code_url"));
        assertTrue(scan.getStringExtra(CaptureActivity.KEY_DATA).contains("扫码入驻"));
        // No fire-button call at the server means the scan replaced the button's usual action.
        assertFalse(stub.calls().contains("/flow/fireButton"));
    }

    /**
     * Returns the first Button, in depth-first order from the decor view, whose text equals the
     * given text exactly. It throws AssertionError when there is none, so a missing button fails
     * the test rather than giving null.
     */
    public static Button button(Activity activity, String text) {
        for (View view : all(activity.getWindow().getDecorView())) {
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Looks at the child fragments of the fragment in android.R.id.content and picks the
     * TaskFragment whose search type matches. It then returns the first ListView in that
     * fragment's view. The callers cast their literals to byte to match the type of getSearchType.
     */
    private static ListView list(FragmentActivity activity, byte searchType) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragment && ((TaskFragment) fragment).getSearchType() == searchType) {
                return first((ViewGroup) fragment.getView(), ListView.class);
            }
        }
        throw new AssertionError("no list of search type " + searchType);
    }

    /**
     * Reads every adapter item through String.valueOf, in adapter order. This covers rows that are
     * not laid out, which getChildAt would miss.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * The walk is pre-order, so the outermost and earliest match wins; it throws AssertionError
     * when none matches.
     */
    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (View view : all(group)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pre-order list of the view and all its descendants, the view itself first, made by recursing
     * into each ViewGroup child in index order.
     */
    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
