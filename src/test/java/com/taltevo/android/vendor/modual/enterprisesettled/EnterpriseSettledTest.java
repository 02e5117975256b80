/*
 * Robolectric tests that drive the park-entry screens against a stub server and check both what
 * the screens show and what the stub recorded. Before each test, setUp starts the stub, resets its
 * records and logs on through Taps. Each test then opens the screens by a launch-pad item, a
 * route, a tab fragment or direct handler calls, and runs the app with screens.settle. The stub's
 * call log gives the order of requests, and its records are the state the app and the assertions
 * share, so a test that edits a record must do so before the screen loads.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import static com.taltevo.android.vendor.modual.Taps.click;
import static com.taltevo.android.vendor.modual.Taps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.modual.Taps;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledBaseFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tests call Robolectric shadows (shadowOf), so AppTestRunner has to provide a Robolectric
 * environment.
 */
@RunWith(AppTestRunner.class)
public class EnterpriseSettledTest {

    /**
     * Each test gets its own StubServer from setUp; the stub's records and call log are what the
     * assertions read.
     */
    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Resetting right after start keeps records that an earlier test changed, such as deleted
        // promotions or changed statuses, from leaking into this test.
        stub.reset();
        screens = new StartApp.Screens();
        // Because every test starts logged on, screens.front() is at first the screen after
        // log-on, which later tests cast to FragmentActivity and BaseFragmentActivity.
        Taps.logOn(screens);
    }

    @Test
    public void theLaunchPadItemShowsTheParkAndItsSpacesForRentAfterTheIssuerCheck() throws Exception {
        Taps.launchPadItem(screens, stub, "园区入驻");
        // One round of settling lets the issuer check and the park configuration come back before
        // anything is asserted.
        screens.settle(1);

        assertEquals(EnterpriseSettledBaseActivity.class, screens.front().getClass());
        // indexOf finds the first call of each path in the stub's log, so the issuer check has to
        // be requested before the promotion configuration.
        assertTrue(stub.calls().indexOf("/techpark/entry/checkIsLeaseIssuer") < stub.calls().indexOf("/techpark/entry/getLeasePromotionConfig"));
        assertNotNull(fragment(screens.front(), EnterpriseSettledFragment.class));
        // A building entry shows its name and its address on two lines, so the expected text joins
        // them with a newline.
        assertTrue("the tabs of the settings and the park's buildings: " + screens.texts(),
                screens.texts().containsAll(Arrays.asList("园区介绍", "招租信息", "A座\n数谜园路1号", "B座\n数谜园路2号")));

        ((ViewPager) screens.front().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager is the rents tab, and it loads its list only after the switch, hence
        // the extra settle.
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("A座501整层招租", "B座302精装办公室")));
        // The stub answers the issuer check for the seeded user, so the publish entry has to be in
        // the layout.
        assertNotNull("an issuer may publish", screens.front().findViewById(R.id.publish_lease_info_container));

        click(screens, "A座501整层招租");
        assertEquals(BuildingSpaceDetailActivity.class, screens.front().getClass());
        // The detail screen shows the area, the price figure and the contact from the stub's
        // record for that space.
        assertTrue(screens.texts().containsAll(Arrays.asList("800㎡", "120", "李四 13800000002")));
    }

    @Test
    public void anIssuersMenuOffersTheViewingRecordsAndRenewalOnceTheAnswersAreIn() throws Exception {
        // the park has set up no sections yet, so no part of the screen comes to rebuild the menu
        stub.records("leasePromotionConfigs").get(0).getAsJsonObject().add("displayNames", new JsonArray());
        Taps.launchPadItem(screens, stub, "园区入驻");
        screens.settle(1);

        assertEquals(EnterpriseSettledBaseActivity.class, screens.front().getClass());
        // The menu is read from the first Toolbar found under the decor view, not from the
        // activity's options menu object.
        Menu menu = Taps.first(screens.front().getWindow().getDecorView(), Toolbar.class).getMenu();
        assertTrue("the issuer check has answered yes", menu.findItem(R.id.action_record).isVisible());
        assertTrue("the park's configuration offers renewal", menu.findItem(R.id.action_settle_relet).isVisible());
    }

    @Test
    public void renewingOffersTheCompanysContractsAndAppliesWithTheChosenOne() throws Exception {
        // Entering by route rather than the launch pad; settle(3) gives the issuer check and the
        // configuration time to arrive, since the renewal item is only offered once they have.
        screens.open("park-service/settle");
        screens.settle(3);

        // The shadow sends the item to the activity as a selected menu item would be, without a
        // real toolbar tap.
        shadowOf(screens.front()).clickMenuItem(R.id.action_settle_relet);
        screens.settle(2);
        assertEquals(ContractChooseActivity.class, screens.front().getClass());
        assertTrue(screens.texts().containsAll(Arrays.asList("A座501租赁合同", "B座302租赁合同")));
        // The stub also holds another company's contract, so its absence shows the list is
        // filtered to the user's company.
        assertFalse("only the company's own", screens.texts().contains("别家的合同"));

        click(screens, "B座302租赁合同");
        assertEquals(SettleApplyActivity.class, screens.front().getClass());
        // The apply screen shows the chosen contract as its name and its number joined by a space.
        assertTrue(screens.texts().toString(), screens.texts().contains("B座302租赁合同 HT-2023-002"));
    }

    @Test
    public void theSettleTabListsTheSpacesForRentAndTheBuildingListItsBuildings() throws Exception {
        // After log-on the front screen is the main FragmentActivity, so the tab can be attached
        // to it directly.
        FragmentActivity main = (FragmentActivity) screens.front();
        Fragment tab = ComboType.ENTERPRISE_SETTLED.getNewInstance();
        assertTrue(tab instanceof EnterpriseSettledBaseFragment);
        // commitNow attaches the fragment at once, so it has started its requests before settle
        // runs the looper.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        screens.settle(3);
        assertNotNull(fragment(screens.front(), ListForRentsFragment.class));
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("A座501整层招租", "B座302精装办公室")));

        // communityId=100 in the route picks the park whose buildings the stub holds.
        screens.open("park-service/settle-building-list?communityId=100");
        screens.settle(2);
        assertEquals(BuildingActivity.class, screens.front().getClass());
        assertTrue(screens.texts().containsAll(Arrays.asList("A座\n数谜园路1号", "B座\n数谜园路2号")));
    }

    @Test
    public void theIssuersRequestsForTheApplicationsToItsSpacesChangeWhatTheStubKeeps() throws Exception {
        // The activity's own request queue carries the handler's requests to the stub.
        final BaseFragmentActivity activity = (BaseFragmentActivity) screens.front();
        final List<Integer> answered = new ArrayList<>();
        // Only call, cancel and onComplete do anything: call hands each request to the activity,
        // and onComplete records the request's id; progress, state, error and result callbacks are
        // left empty.
        EnterpriseSettledHandler handler = new EnterpriseSettledHandler(activity) {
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
                // Returning false reports the error as not handled here; no id is recorded for a
                // failed request.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        // Lists the apply entries with a null first argument and 0L.
        handler.listApplyEntries(null, 0L);
        // Sets apply entry 1 to status 2; the stub's record is checked for that value below.
        handler.updateApplyEntryStatus(1L, (byte) 2);
        // Both promotions are asked to be deleted; the stub is expected to remove only the
        // issuer's own space and keep the one titled A座501整层招租.
        handler.deleteLeasePromotion(2L);
        handler.deleteLeasePromotion(1L);
        screens.settle(2);

        // Checks by request id that the kinds of request were answered; containsAll ignores order
        // and repeats, so the two deletes can share one id.
        assertTrue(answered.toString(), answered.containsAll(Arrays.asList(14, 13, 5)));
        assertEquals(2, stub.records("applyEntries").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals("only its own space is deleted", 1, stub.records("leasePromotions").size());
        assertEquals("A座501整层招租", stub.records("leasePromotions").get(0).getAsJsonObject().get("subject").getAsString());
    }

    @Test
    public void aFilterOfOnlyAPointIsNoBoundAndTheSpacesForRentAreListedAgain() throws Exception {
        Taps.launchPadItem(screens, stub, "园区入驻");
        ((ViewPager) screens.front().findViewById(R.id.view_pager)).setCurrentItem(1);
        screens.settle(1);

        // The filter shows as a popup window, which is found through the application shadow as the
        // latest one.
        click(screens, "筛选");
        View filter = shadowOf(screens.front().getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.et_minimum_area)).setText(".");
        ((EditText) filter.findViewById(R.id.et_highest_price)).setText(".");
        // This click helper is the one from com.taltevo.android.LoggedOn, which searches the
        // popup's view for the button text.
        LoggedOn.click(filter, "确定");
        screens.settle(2);

        // With no bound, both spaces for rent are listed again.
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("A座501整层招租", "B座302精装办公室")));
    }
}
