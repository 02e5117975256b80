/*
 * Covers enterprise notices: the notice list and its detail, the organization's bulletin
 * management screen, and the scene-based approval request calls made straight through their REST
 * requests. Screens are built for the user's enterprise on a reset StubServer, and the screen
 * tests check that another enterprise's notice never shows.
 */
package com.taltevo.android.oa.enterprisenotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.rest.approval.CancelApprovalRequestBySceneRequest;
import com.taltevo.android.rest.approval.ListApprovalRequestBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.volley.vendor.RestRequestBaseTest;
import com.taltevo.rest.approval.CancelApprovalRequestBySceneCommand;
import com.taltevo.rest.approval.ListApprovalRequestBySceneCommand;
import com.taltevo.rest.approval.ListApprovalRequestBySceneResponse;
import com.taltevo.rest.ui.approval.ApprovalListApprovalRequestBySceneRestResponse;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class EnterpriseNoticeTest {

    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
        screens = OfficeScreens.inEnterprise(stub);
    }

    @Test
    public void theNoticesOfTheEnterpriseListAndOneOpensWithTheReadersContactInfo() throws Exception {
        screens.open("enterprise-bulletin/main");
        screens.settle(3);
        assertEquals(EnterpriseNoticeMainActivity.class, screens.front().getClass());
        List<String> texts = screens.texts();
        // Each notice row must show its title and its department.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("关于年终总结会的通知", "行政部", "办公区网络升级")));
        assertFalse("only those of the user's enterprise", texts.contains("别家企业的公告"));

        // The RecyclerView is measured and laid out at a fixed 1000 by 3000 so that its rows exist
        // as children before the first one is clicked.
        RecyclerView list = (RecyclerView) screens.front().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(0).performClick();
        screens.settle(3);
        Activity detail = screens.front();
        assertEquals(EnterpriseNoticeDetailActivity.class, detail.getClass());
        // The first row must open the detail with bulletinId 1.
        assertEquals(1L, detail.getIntent().getLongExtra("bulletinId", 0));
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("关于年终总结会的通知", "行政部")));
        // The detail's texts alone cannot show whether the reader's contact info was fetched, so
        // the stub's call list is checked for that path.
        assertTrue("the notice is secret: the reader's contact info marks it", stub.calls().contains("/notice/getCurrentUserContactSimpleInfo"));
    }

    @Test
    public void theBulletinsOfTheOrganizationAreManagedFromTheirOwnScreenWhereOneOpens() throws Exception {
        // The organization's bulletins open in a FragmentLaunch whose content fragment must be
        // BulletinManageFragment.
        screens.open("bulletin/own-by-org");
        screens.settle(3);
        Activity manage = screens.front();
        assertEquals(FragmentLaunch.class, manage.getClass());
        assertEquals(BulletinManageFragment.class, ((FragmentActivity) manage).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("公告管理", "关于年终总结会的通知", "办公区网络升级", "IT部")));
        assertFalse(texts.contains("别家企业的公告"));

        // This list is clicked without a manual layout pass. Row 1 must open bulletin 2.
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        list.getChildAt(1).performClick();
        screens.settle(2);
        assertEquals(EnterpriseNoticeDetailActivity.class, screens.front().getClass());
        assertEquals(2L, screens.front().getIntent().getLongExtra("bulletinId", 0));
        assertTrue(screens.texts().contains("办公区网络升级"));
    }

    @Test
    public void theApprovalRequestsOfTheSceneAreListedAndOneIsCancelledAsACallerWould() throws Exception {
        // The command is filled in as a caller would, with the current scene token and approval
        // type 3. The request runs through the Recorder, and its typed response is unwrapped to
        // reach the list.
        ListApprovalRequestBySceneCommand list = new ListApprovalRequestBySceneCommand();
        list.setSceneToken(SceneHelper.getToken());
        list.setApprovalType((byte) 3);
        ListApprovalRequestBySceneResponse requests = ((ApprovalListApprovalRequestBySceneRestResponse) RestRequestBaseTest.Recorder
                .run(new ListApprovalRequestBySceneRequest(RuntimeEnvironment.getApplication(), list), true).response).getResponse();
        // The stub must return two requests, the first with the reason 项目上线加班.
        assertEquals(2, requests.getListJson().size());
        assertEquals("项目上线加班", requests.getListJson().get(0).getReason());

        // Cancelling the first request by its id must remove it from the stub's
        // "approvalRequests", leaving only the other one, 周末值班.
        CancelApprovalRequestBySceneCommand cancel = new CancelApprovalRequestBySceneCommand();
        cancel.setSceneToken(SceneHelper.getToken());
        cancel.setRequestId(requests.getListJson().get(0).getId());
        RestRequestBaseTest.Recorder.run(new CancelApprovalRequestBySceneRequest(RuntimeEnvironment.getApplication(), cancel), true);
        assertEquals(1, stub.records("approvalRequests").size());
        assertEquals("周末值班", stub.records("approvalRequests").get(0).getAsJsonObject().get("reason").getAsString());
    }
}
