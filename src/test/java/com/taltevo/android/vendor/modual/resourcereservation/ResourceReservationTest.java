/*
 * Tests cover resource reservation against the stub server: listing sites from the launch pad, a
 * site's week grid of slots, and turning a chosen slot into a rental bill. They also cover the
 * payment hand-off, the order screens, refusal of a slot already taken, deletion of a bill when
 * the confirmation is left, the v2 booking route and the association page part. Each test starts
 * from a reset stub and new Screens, and most log on through Taps first. openBooking opens a new
 * booking screen on each call, so earlier screens stay alive with the slots they loaded; the
 * taken-slot test relies on this.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import static com.taltevo.android.vendor.modual.Taps.click;
import static com.taltevo.android.vendor.modual.Taps.find;
import static com.taltevo.android.vendor.modual.Taps.first;
import static com.taltevo.android.vendor.modual.Taps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.pay.ZlNewPayActivity;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.Taps;
import com.taltevo.android.vendor.modual.associationindex.FragmentActionController;
import com.taltevo.android.vendor.modual.park.vipparking.ReserveActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ResourceReservationTest {

    /**
     * Stub server shared by the tests; its records show what the app stored.
     */
    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Clears records left by earlier tests, so counts such as one bill start from zero.
        stub.reset();
        screens = new StartApp.Screens();
    }

    @Test
    public void theLaunchPadItemListsTheSitesAndASiteOpensItsWeekOfSlots() throws Exception {
        Taps.logOn(screens);
        Taps.launchPadItem(screens, stub, "资源预订");
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("第一会议室", "多功能厅")));

        click(screens, "第一会议室");
        assertEquals(ResourceDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().contains("可容纳20人，配投影仪。"));

        click(screens, "立即预订");
        screens.settle(1);
        ReserveFragment reserve = fragment(screens.front(), ReserveFragment.class);
        // Columns are the days and index rows the hours, so site 1's hours give nine rows.
        assertEquals("the seven days of this week", 7, reserve.onColumnLoader().size());
        assertEquals("an hour each from the site's begin to its end", 9, reserve.onIndexLoader().size());
        // Counts the cells that are open and priced at ¥100. Seven days times nine hours is 63, so
        // every cell must be both.
        int open = 0;
        for (ScheduleEvent event : reserve.onOriginLoader().values()) {
            // A cell may be null, so it is checked before its status.
            if (event != null && event.status == ScheduleEvent.Status.IDLE && "¥100".equals(event.display)) {
                open++;
            }
        }
        assertEquals(63, open);
    }

    @Test
    public void aChosenSlotBecomesABillThatGoesToPaymentAndToMyOrders() throws Exception {
        Taps.logOn(screens);
        ReserveFragment reserve = openBooking();
        ScheduleEvent slot = reserve.onOriginLoader().get("2,3");
        reserve.onEventClick(slot.key, slot);
        // Next step asks the stub for a bill; settling twice waits for it and the confirmation
        // screen.
        screens.front().findViewById(R.id.btn_next_step).performClick();
        screens.settle(2);

        assertEquals(OrderConfirmActivity.class, screens.front().getClass());
        assertEquals(1, stub.records("rentalBills").size());
        JsonObject bill = stub.records("rentalBills").get(0).getAsJsonObject();
        // The bill's first rule is the chosen slot's id.
        assertEquals(slot.id, bill.getAsJsonArray("rules").get(0).getAsJsonObject().get("ruleId").getAsLong());
        assertTrue(screens.texts().containsAll(Arrays.asList("第一会议室", "¥100")));
        assertTrue("the user's contact and address in the company: " + screens.texts(), screens.texts().containsAll(Arrays.asList("张三", "A座501")));

        Activity confirm = screens.front();
        // The first pay tap has no remark, which the site requires.
        confirm.findViewById(R.id.tv_pay).performClick();
        screens.settle(1);
        assertEquals("the remark that the site asks for is missing", "请填写必填项", ShadowToast.getTextOfLatestToast());
        // Validation fails in the app, so the bill-item call never reaches the stub.
        assertFalse(stub.calls().contains("/rental/addRentalItemBillV2"));

        // The remark field is the first EditText inside subLayout, and its hint names what the
        // site asks for.
        EditText remark = first(confirm.findViewById(R.id.subLayout), EditText.class);
        assertEquals("会议主题", remark.getHint().toString());
        remark.setText("季度例会");
        confirm.findViewById(R.id.tv_pay).performClick();
        screens.settle(2);

        assertEquals("the bill goes to payment", ZlNewPayActivity.class, screens.front().getClass());
        JsonObject preOrder = JsonParser.parseString(screens.front().getIntent().getStringExtra("orderJsonString")).getAsJsonObject();
        // The bill fetched before payment is read again from here on. These checks rely on the
        // stub updating that same record object.
        assertEquals(bill.get("id"), preOrder.get("orderId"));
        assertEquals(bill.get("orderCommitToken").getAsString(), preOrder.get("orderCommitToken").getAsString());
        assertEquals("unpaid", 1, bill.get("status").getAsInt());
        JsonObject payOrder = stub.records("payOrders").get(stub.records("payOrders").size() - 1).getAsJsonObject();
        assertEquals("the pay server holds it unpaid", preOrder.get("orderCommitToken"), payOrder.get("orderCommitToken"));
        assertEquals(0, payOrder.get("payStatus").getAsInt());
        assertEquals("季度例会", bill.getAsJsonArray("rentalAttachments").get(0).getAsJsonObject().get("content").getAsString());

        // The detail screen opens by route with the bill's id, which it then shows.
        screens.open("resource-reservation/detail?orderId=" + bill.get("id").getAsLong());
        assertEquals(OrderDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().contains(bill.get("id").getAsString()));

        screens.open("resource-reservation/list");
        screens.settle(1);
        // The list screen's records menu leads to the user's reservations, where the bill is
        // listed under its id.
        shadowOf(screens.front()).clickMenuItem(R.id.action_reservation_record);
        screens.settle(2);
        assertEquals(ReservationRecordActivity.class, screens.front().getClass());
        click(screens, "订单 " + bill.get("id").getAsLong());
        assertEquals(OrderDetailActivity.class, screens.front().getClass());
    }

    @Test
    public void aTakenSlotShowsTakenAndIsRefused() throws Exception {
        Taps.logOn(screens);
        // Two booking screens for the same site load the same free slot, and the second books it
        // first.
        ReserveFragment stale = openBooking();
        ReserveFragment other = openBooking();
        ScheduleEvent slot = other.onOriginLoader().get("0,1");
        other.onEventClick(slot.key, slot);
        other.getView().findViewById(R.id.btn_next_step).performClick();
        screens.settle(2);
        assertEquals(OrderConfirmActivity.class, screens.front().getClass());

        // the screen opened before still shows the slot open: the stub refuses it
        ScheduleEvent open = stale.onOriginLoader().get("0,1");
        stale.onEventClick(open.key, open);
        stale.getView().findViewById(R.id.btn_next_step).performClick();
        screens.settle(2);
        assertEquals("该时段已被预订", ShadowToast.getTextOfLatestToast());
        // The refused attempt opens no confirmation of its own, and the stub still has one bill.
        assertEquals(OrderConfirmActivity.class, screens.front().getClass());
        assertEquals(1, stub.records("rentalBills").size());

        // a screen opened now shows it taken, and choosing it does nothing
        ReserveFragment now = openBooking();
        ScheduleEvent taken = now.onOriginLoader().get("0,1");
        assertEquals(ScheduleEvent.Status.CONFLICT, taken.status);
        assertEquals("已预订", taken.display);
        // Choosing a CONFLICT cell selects nothing, so next step reports that no time was chosen.
        now.onEventClick(taken.key, taken);
        now.getView().findViewById(R.id.btn_next_step).performClick();
        assertEquals(screens.front().getString(R.string.resource_reservation_blank_time), ShadowToast.getTextOfLatestToast());
        assertEquals(ScheduleEvent.Status.CONFLICT, taken.status);
    }

    @Test
    public void leavingTheConfirmationDeletesTheBillAndFreesTheSlot() throws Exception {
        Taps.logOn(screens);
        ReserveFragment reserve = openBooking();
        ScheduleEvent slot = reserve.onOriginLoader().get("4,5");
        reserve.onEventClick(slot.key, slot);
        screens.front().findViewById(R.id.btn_next_step).performClick();
        screens.settle(2);
        assertEquals(1, stub.records("rentalBills").size());

        // Backing out of the confirmation deletes the bill at the stub.
        screens.front().onBackPressed();
        screens.settle(2);
        assertEquals(0, stub.records("rentalBills").size());
        // A fresh booking screen then shows the same cell open again.
        assertEquals(ScheduleEvent.Status.IDLE, openBooking().onOriginLoader().get("4,5").status);
    }

    @Test
    public void bookingV2OpensTheSiteOfItsId() throws Exception {
        Taps.logOn(screens);
        // The v2 route opens ReserveActivity itself for site 2, which the test reads directly.
        screens.open("resource-reservation/booking-v2?rentalSiteID=2");
        screens.settle(2);
        ReserveActivity reserve = (ReserveActivity) screens.front();
        assertEquals("two hours each from nine to six", 4, reserve.onIndexLoader().size());
        // Site 2's first cell is priced ¥300.
        assertEquals("¥300", reserve.onOriginLoader().get("0,0").display);
    }

    @Test
    public void theAssociationPagePartListsTheSites() throws Exception {
        // A bare FragmentActivity hosts the part, with no logon.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance picks the fragment from the action type; RENTAL with this data must give the
        // default resource page.
        Fragment part = FragmentActionController.newInstance("资源预订", ActionType.RENTAL.getCode(), "{\"resourceTypeId\":0}", false);
        assertTrue(part instanceof ResourceDefaultPageFragment);
        // commitNow attaches the part at once so its loading can run during settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        screens.settle(2);
        assertNotNull(find(host.getWindow().getDecorView(), "多功能厅"));
    }

    private ReserveFragment openBooking() throws Exception {
        // Site 1's booking route; the fragment is looked up inside the activity that route opens.
        screens.open("resource-reservation/booking?rentalSiteID=1");
        screens.settle(2);
        return fragment(screens.front(), ReserveFragment.class);
    }
}
