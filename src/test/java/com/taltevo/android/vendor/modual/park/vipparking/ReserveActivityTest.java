/*
 * Tests book an hour of a VIP parking space. confirmation opens the space's booking page by route,
 * picks one cell of its week and moves to the order confirmation screen, where car and owner
 * details are entered. Reserving creates a rental bill in the stub and starts the payment screen
 * with the pre-order as JSON. The tests compare that pre-order, the bill and the pay order by id
 * and commit token.
 */
package com.taltevo.android.vendor.modual.park.vipparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.pay.ZlNewPayActivity;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.PreOrderDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ReserveActivityTest {

    @Test
    public void aChosenHourOfTheVipSpaceBecomesAnOrderThatGoesToPayment() throws Exception {
        LoggedOn app = LoggedOn.start();
        OrderConfirmActivity confirm = confirmation(app);
        app.shows("数谜园地面停车场");
        app.shows("¥20");
        ((EditText) confirm.findViewById(R.id.et_car_no)).setText("12345");
        ((EditText) confirm.findViewById(R.id.et_car_owner_name)).setText("张三丰");
        ((EditText) confirm.findViewById(R.id.et_car_owner_mobile)).setText("13800000001");
        confirm.findViewById(R.id.tv_reserve).performClick();

        // The payment screen is only captured as an intent; its orderJsonString extra is parsed
        // back into the pre-order sent to it.
        Intent pay = app.started(ZlNewPayActivity.class);
        PreOrderDTO preOrder = GsonHelper.fromJson(pay.getStringExtra("orderJsonString"), PreOrderDTO.class);
        JsonArray bills = app.stub.records("rentalBills");
        JsonObject bill = bills.get(bills.size() - 1).getAsJsonObject();
        // The newest rental bill is the one just made, and its id is the pre-order's.
        assertEquals(bill.get("id").getAsLong(), preOrder.getOrderId().longValue());
        // Site 3 is the rentalSiteID of the route opened in confirmation.
        assertEquals(3, bill.get("rentalSiteId").getAsInt());
        // customObject holds the car details as a JSON string inside the bill, so it is parsed a
        // second time.
        JsonObject use = JsonParser.parseString(bill.get("customObject").getAsString()).getAsJsonObject();
        assertEquals("京A12345", use.get("plateNumber").getAsString());
        assertEquals("张三丰", use.get("plateOwnerName").getAsString());
        assertEquals(2, use.get("parkingLotId").getAsInt());
        JsonArray payOrders = app.stub.records("payOrders");
        JsonObject payOrder = payOrders.get(payOrders.size() - 1).getAsJsonObject();
        // The newest pay order shares the bill's commit token.
        assertEquals(bill.get("orderCommitToken"), payOrder.get("orderCommitToken"));
        assertEquals("unpaid", 0, payOrder.get("payStatus").getAsInt());
    }

    @Test
    public void noOrderIsMadeWithoutTheOwnersPhoneNumber() throws Exception {
        LoggedOn app = LoggedOn.start();
        OrderConfirmActivity confirm = confirmation(app);
        ((EditText) confirm.findViewById(R.id.et_car_no)).setText("12345");
        ((EditText) confirm.findViewById(R.id.et_car_owner_name)).setText("张三丰");
        ((EditText) confirm.findViewById(R.id.et_car_owner_mobile)).setText("12345");
        confirm.findViewById(R.id.tv_reserve).performClick();
        // Lets the validation toast be posted before it is read.
        app.screens.settle(1);
        assertEquals(confirm.getString(R.string.toast_sign_in_correct_phone), ShadowToast.getTextOfLatestToast());
        // The invalid phone stops the order before the add-order call reaches the stub, and the
        // confirmation stays in front.
        assertFalse(app.stub.calls().contains("/rental/addRentalOrderUsingInfoV2"));
        assertTrue(app.screens.front() == confirm);
    }

    @Test
    public void aSpaceWithoutAVisibilityFlagIsStillBookedByTheLoggedOnUser() throws Exception {
        LoggedOn app = LoggedOn.start();
        // The third stored site loses its unauthVisible field; the space must still load with its
        // name and price.
        app.stub.records("rentalSites").get(2).getAsJsonObject().remove("unauthVisible");
        confirmation(app);
        app.shows("数谜园地面停车场");
        app.shows("¥20");
    }

    /** The lot's VIP page opens the space's week; an hour chosen there is booked. */
    private static OrderConfirmActivity confirmation(LoggedOn app) throws Exception {
        // Opening the route builds the booking screen for site 3.
        ReserveActivity reserve = app.open("resource-reservation/booking-v2?rentalSiteID=3", ReserveActivity.class);
        // Waits for the space's week of slots to load before any cell is read.
        app.screens.settle(2);
        // The cell keyed 0,3 must be a priced hour showing ¥20.
        ScheduleEvent hour = reserve.onOriginLoader().get("0,3");
        assertEquals("¥20", hour.display);
        // Choosing the cell goes through the same handler a tap uses, so the next-step button has
        // a slot to book.
        reserve.onEventClick(hour.key, hour);
        reserve.findViewById(R.id.btn_next_step).performClick();
        return app.front(OrderConfirmActivity.class);
    }
}
