/*
 * Tests drive the parking query screen through a monthly-card recharge against the stub server
 * held by LoggedOn, then read the stub's stored records to check what the app sent. The first test
 * follows one order from rate choice, through an Alipay payment left unpaid, to the result screen
 * and the order-record list. The second checks the result screen's name fallback. The test
 * finishes payment itself, by writing paid fields into the same stub records the app reads back.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.park.ParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CardRechargeActivityTest {

    @Test
    public void aChosenRateBecomesAnOrderWhosePaymentStaysOpenUntilPaidAndThenShowsInTheResultAndTheRecords() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("月卡充值");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("12345");
        app.tap("月卡充值");
        // The recharge screen opens only after digits are typed into the plate field and the
        // recharge entry is tapped.
        CardRechargeActivity recharge = app.front(CardRechargeActivity.class);
        app.shows("确定");
        assertTrue(app.screens.texts().toString(), app.screens.texts().contains("增值税普通发票"));
        GridView rates = (GridView) recharge.findViewById(R.id.grid_card_recharge);
        assertEquals("the lot's rates", 2, rates.getAdapter().getCount());
        // Position 1 is the second of the lot's two rates; the checks below expect it to carry
        // token rate-3 and an amount of 850.
        rates.performItemClick(null, 1, rates.getItemIdAtPosition(1));
        app.tap("确定");

        // The order just created is the last one in parkingRechargeOrders, and its commit token
        // matches the pay order's. That links the two servers' records.
        JsonObject payOrder = app.payWithAlipayAndStayUnpaid();
        JsonArray orders = app.stub.records("parkingRechargeOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("orderCommitToken"), payOrder.get("orderCommitToken"));
        assertEquals("rate-3", order.get("rateToken").getAsString());
        // Only the digits were typed; the stored plate carries the 京A prefix in front of them.
        assertEquals("京A12345", order.get("plateNumber").getAsString());
        assertEquals(850, payOrder.get("amount").getAsInt());
        assertEquals(1, order.get("invoiceType").getAsInt());

        // the test's own call pays the order at both servers
        order.addProperty("status", 1);
        // Besides the status, the order gets a paid time and a fixed period end before the result
        // screen is expected.
        order.addProperty("paidTime", System.currentTimeMillis());
        order.addProperty("endPeriod", 1775001600000L);
        payOrder.addProperty("payStatus", 1);
        // The result screen is expected in front once the order and the pay order both read as
        // paid.
        app.front(CardRechargeResultActivity.class);
        app.shows("京A12345");
        assertTrue(app.screens.texts().toString(), app.screens.texts().contains("¥850"));
        // The owner name appears masked on the result screen, next to the plate and the amount.
        assertTrue(app.screens.texts().toString(), app.screens.texts().contains("张*丰"));

        // Finishing and reopening the query screen makes it load afresh, so the records menu is
        // reached from a new screen.
        park.finish();
        park = app.open("parking/query", ParkActivity.class);
        app.shows("月卡充值");
        shadowOf(park).clickMenuItem(R.id.menu_action_order_record);
        FragmentLaunch records = app.front(FragmentLaunch.class);
        app.shows("已支付");
        ListView list = (ListView) records.findViewById(R.id.list);
        assertEquals("the seeded order and the new one", 2, list.getAdapter().getCount());
        // Row 1, after the seeded order, is the new one; its detail screen must show that order's
        // orderId.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        app.front(RechargeOrderDetailActivity.class);
        app.shows(order.get("orderId").getAsString());
    }

    @Test
    public void aCardWithoutAnOwnerNameIsRechargedAndItsResultShowsTheAccountName() throws Exception {
        LoggedOn app = LoggedOn.start();
        // Removing plateOwnerName from the first stored card makes the result screen fall back to
        // the account name checked at the end.
        app.stub.records("parkingCards").get(0).getAsJsonObject().remove("plateOwnerName");
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("月卡充值");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("12345");
        app.tap("月卡充值");
        CardRechargeActivity recharge = app.front(CardRechargeActivity.class);
        app.shows("确定");
        GridView rates = (GridView) recharge.findViewById(R.id.grid_card_recharge);
        rates.performItemClick(null, 1, rates.getItemIdAtPosition(1));
        app.tap("确定");

        JsonObject payOrder = app.payWithAlipayAndStayUnpaid();
        JsonArray orders = app.stub.records("parkingRechargeOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        order.addProperty("status", 1);
        order.addProperty("paidTime", System.currentTimeMillis());
        payOrder.addProperty("payStatus", 1);
        app.front(CardRechargeResultActivity.class);
        app.shows("京A12345");
        app.shows("zhangsan");
    }
}
