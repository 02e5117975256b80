/*
 * Checks the approval list screen and the decisions taken on its cases, against a reset StubServer
 * with a user logged on through WorkflowTest. The main activity holds one ApprovalTaskFragment per
 * search type inside the fragment at R.id.content. list finds the fragment of one type and lays
 * out its RecyclerView, so that rows exist to read and click. Decisions are made on the detail
 * screen a row opens, and their effect is read back from the stub's "flowCases" records by id.
 */
package com.taltevo.android.oa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.approval.fragment.ApprovalTaskFragment;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.WorkflowTest;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ApprovalTest {

    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
        screens = WorkflowTest.logOn();
    }

    @Test
    public void theApprovalListHasTheCasesToApproveApprovedAndCopiedAndACaseOpens() throws Exception {
        FragmentActivity approvals = openApprovals();
        assertTrue(screens.texts().containsAll(Arrays.asList("待审批", "已审批", "抄送我")));
        // As the three asserted lists show, search type 0 is the tab of cases to approve, 1 the
        // approved ones and 2 those copied to the user.
        assertEquals(Arrays.asList("请假申请", "报销申请"), titles(list(approvals, (byte) 0)));
        assertEquals(Arrays.asList("用章申请 · 已同意"), titles(list(approvals, (byte) 1)));
        assertEquals(Arrays.asList("出差申请"), titles(list(approvals, (byte) 2)));

        // The copied case must open the full detail with flowCaseId 8 and the approval module id
        // as extras.
        list(approvals, (byte) 2).getChildAt(0).performClick();
        screens.settle(2);
        Activity detail = screens.front();
        assertEquals(FlowCaseDetailActivity.class, detail.getClass());
        assertEquals(8L, detail.getIntent().getLongExtra("flowCaseId", 0));
        assertEquals(ApprovalConstants.APPROVAL_MODULE_ID, detail.getIntent().getLongExtra("moduleId", 0));
        assertTrue(screens.texts().containsAll(Arrays.asList("出差申请", "目的地：上海")));
    }

    @Test
    public void aCaseApprovedOrRejectedFromTheListIsDoneAndTheApplierCancelsTheirOwn() throws Exception {
        FragmentActivity approvals = openApprovals();
        // Row 1 is still 报销申请 after the first decision because the list has not been refreshed in
        // between. A refresh first would drop the decided case and move the other one to row 0.
        decide(list(approvals, (byte) 0), 0, "同意");
        decide(list(approvals, (byte) 0), 1, "驳回");
        assertEquals("请假申请 · 已同意", flowCase(5).get("title").getAsString());
        // Once approved, the case's flowCaseSearchType in the stub must be 1, the value of the
        // approved tab.
        assertEquals(1, flowCase(5).get("flowCaseSearchType").getAsInt());
        assertEquals("报销申请 · 已驳回", flowCase(6).get("title").getAsString());

        // pulled down, the lists show where the cases stand
        for (Fragment fragment : approvals.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (fragment instanceof ApprovalTaskFragment) {
                ((ApprovalTaskFragment) fragment).onRefresh();
            }
        }
        screens.settle(2);
        assertEquals(new ArrayList<String>(), titles(list(approvals, (byte) 0)));
        assertEquals(Arrays.asList("请假申请 · 已同意", "报销申请 · 已驳回", "用章申请 · 已同意"), titles(list(approvals, (byte) 1)));

        // Case 9 is the user's own application. Its route opens the simple detail, where 撤销
        // cancels it.
        screens.open("zl://workflow/detail?flowCaseId=9&moduleId=52000");
        screens.settle(2);
        assertEquals(FlowCaseSimpleDetailActivity.class, screens.front().getClass());
        WorkflowTest.button(screens.front(), "撤销").performClick();
        screens.settle(2);
        assertEquals("加班申请 · 已撤销", flowCase(9).get("title").getAsString());
        assertTrue(screens.texts().contains("加班申请 · 已撤销"));
    }

    private FragmentActivity openApprovals() throws Exception {
        screens.open("approval/list");
        screens.settle(3);
        FragmentActivity approvals = (FragmentActivity) screens.front();
        assertEquals(ApprovalMainActivity.class, approvals.getClass());
        return approvals;
    }

    /**
     * Opens the row's detail and presses the decision. The detail is then finished so that the
     * list activity is in front again for the next call.
     */
    private void decide(RecyclerView list, int row, String button) throws Exception {
        list.getChildAt(row).performClick();
        screens.settle(2);
        Activity detail = screens.front();
        WorkflowTest.button(detail, button).performClick();
        screens.settle(2);
        detail.finish();
    }

    /**
     * Looks the case up by id in the stub's records; a missing id fails the test.
     */
    private JsonObject flowCase(long id) {
        for (JsonElement e : stub.records("flowCases")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no case " + id);
    }

    /**
     * A RecyclerView attaches its rows only after a measure and layout pass, so the list is laid
     * out at exactly 1000 by 3000 pixels. Only rows that fit in that height become children and
     * are seen by titles.
     */
    private static RecyclerView list(FragmentActivity activity, byte searchType) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (fragment instanceof ApprovalTaskFragment && ((ApprovalTaskFragment) fragment).getSearchType() == searchType) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 3000);
                return list;
            }
        }
        throw new AssertionError("no list of search type " + searchType);
    }

    /**
     * Reads tv_title of each attached row in order. An empty list yields an empty result, as the
     * refreshed to-approve tab shows.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
