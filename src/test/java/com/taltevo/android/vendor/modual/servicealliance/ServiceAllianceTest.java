/*
 * Tests the service alliance module against the stub server: the main route with its categories, a
 * category's enterprises, the tab part used on association pages, and the handler that sends event
 * applications and custom requests. setUp resets the stub and logs on, so each test starts from
 * the logged-on front screen. The handler test reads what the stub stored, then opens the event
 * detail by route to see it shown.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import static com.taltevo.android.vendor.modual.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.Taps;
import com.taltevo.android.vendor.modual.associationindex.FragmentActionController;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceEnterpriseDetailRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.RestRequestBaseTest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseDetailCommand;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ServiceAllianceTest {

    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Clears records of earlier tests, so index-based reads of stored events and requests stay
        // fixed.
        stub.reset();
        screens = new StartApp.Screens();
        // Logging on leaves a BaseFragmentActivity in front, which the tab test and the handler
        // test use as host.
        Taps.logOn(screens);
    }

    @Test
    public void theRouteListsTheCategoriesAndACategoryItsEnterprisesInTheCommunity() throws Exception {
        // The route takes the action data as JSON; typelist shows the categories of parent 1 as a
        // list.
        String actionData = "{\"type\":1,\"parentId\":1,\"displayType\":\"typelist\",\"title\":\"服务联盟\"}";
        // Uri.encode keeps the JSON's braces, quotes and commas intact in the query.
        screens.open("service-alliance/main?actionData=" + Uri.encode(actionData));
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("服务联盟", "法律服务", "财税服务")));

        click(screens, "财税服务");
        screens.settle(1);
        assertEquals(ServiceAllianceCateActivity.class, screens.front().getClass());
        // Name and address are one text joined by a newline, and the other category's enterprise
        // must not be listed.
        assertTrue(screens.texts().toString(), screens.texts().contains("信达财税\nB座205"));
        assertFalse(screens.texts().contains("明理律师事务所\nA座301"));
    }

    @Test
    public void theAssociationPagePartShowsTheCategoriesAsTabsWithTheFirstOnesEnterprises() throws Exception {
        // The same data with displayType tab makes newInstance return the tab fragment.
        Fragment part = FragmentActionController.newInstance("服务联盟", ActionType.SERVICEALLIANCE.getCode(),
                "{\"type\":1,\"parentId\":1,\"displayType\":\"tab\"}", false);
        assertTrue(part instanceof ServiceAllianceTabFragment);
        ((FragmentActivity) screens.front()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        // Settling lets the tabs load; the first category's enterprise is shown with them.
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("法律服务", "财税服务", "明理律师事务所\nA座301")));
    }

    @Test
    public void applyingToAProviderIsKeptAndItsEventDetailShowsIt() throws Exception {
        final BaseFragmentActivity activity = (BaseFragmentActivity) screens.front();
        final List<Integer> answered = new ArrayList<>();
        // The handler's callbacks only run requests on the activity and collect the ids of
        // completed ones. Errors return false, and progress and state changes are ignored.
        ServiceAllianceHandler handler = new ServiceAllianceHandler(activity) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public void call(Request request) {
                activity.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                answered.add(request.getId());
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        // Sends an event application and a custom request. Both run through call, and settling
        // waits for their answers.
        handler.applyExtraAllianceEvent(null, "合同审查", 1767225600000L, "张三、李四", "A座301", "审查租赁合同",
                "明理律师事务所", 1L, (byte) 1, (byte) 0, null);
        handler.addCustomRequest("{\"需求\":\"代理记账\"}", "finance", "community", 100L, 1L, 12L, 10L, 2L, null);
        screens.settle(2);

        // Both request ids reached onComplete.
        assertTrue(answered.containsAll(Arrays.asList(ServiceAllianceConstant.REQUEST_APPLY_EXTRA_ALLIANCE_EVENT,
                ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID)));
        // The event at index 1 is read as the one just applied for, stored under userId 1.
        JsonObject event = stub.records("allianceEvents").get(1).getAsJsonObject();
        assertEquals(1, event.get("userId").getAsInt());
        // The stored custom request carries serviceAllianceId 2, the same value as the last number
        // passed to addCustomRequest.
        assertEquals(2, stub.records("customRequests").get(0).getAsJsonObject().get("serviceAllianceId").getAsInt());

        // The detail route takes the stored event's id and must show the fields sent in the
        // application.
        screens.open("yellow-page/eventDetail?eventId=" + event.get("id").getAsLong());
        screens.settle(1);
        assertEquals(ServiceAllianceEventDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("合同审查", "A座301", "张三、李四", "明理律师事务所", "审查租赁合同")));

        // the enterprise detail request names no enterprise: answered, with none
        RestRequestBaseTest.Recorder detail = RestRequestBaseTest.Recorder.run(new GetServiceAllianceEnterpriseDetailRequest(activity,
                new GetServiceAllianceEnterpriseDetailCommand()), true);
        // The recorder logs the request's states and then its completion callback, with no error
        // entry between them.
        assertEquals(Arrays.asList("RUNNING", "DONE", "complete"), detail.events);
    }
}
