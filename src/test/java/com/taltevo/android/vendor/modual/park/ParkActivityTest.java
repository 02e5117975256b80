/*
 * Tests of the parking screen, reached through the launch pad or by route, for what happens after
 * a plate is typed and 月卡充值 is tapped. What opens depends on the card the stub holds for that
 * plate: a current card opens the recharge screen with the card passed as JSON. An expired card
 * that may be renewed opens renewal, which the second test follows into payment that stays unpaid,
 * then matches the stub's recharge order against the pay order.
 */
package com.taltevo.android.vendor.modual.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCardDTO;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ParkActivityTest {

    @Test
    public void theLaunchPadItemOpensTheLotsAndACardOfThePlateOpensItsRecharge() throws Exception {
        LoggedOn app = LoggedOn.start();
        app.front(MainActivity.class);
        app.shows("停车缴费");
        app.tap("停车缴费");
        ParkActivity park = app.front(ParkActivity.class);
        app.shows("数谜园地下停车场");
        assertTrue(app.screens.texts().toString(), app.screens.texts().containsAll(Arrays.asList(
                "当前剩余车位：36", "临时车缴费", "月卡充值", "申请月卡", "寻车", "锁车|解锁")));

        ((EditText) park.findViewById(R.id.et_car_no)).setText("12345");
        app.tap("月卡充值");
        CardRechargeActivity recharge = app.front(CardRechargeActivity.class);
        // The card arrives as a JSON string extra named json and is parsed back with GsonHelper.
        ParkingCardDTO card = GsonHelper.fromJson(recharge.getIntent().getStringExtra("json"), ParkingCardDTO.class);
        assertEquals("M0001", card.getCardNumber());
        assertEquals("京A12345", card.getPlateNumber());
    }

    @Test
    public void theRoutesOpenTheLotsAndAnExpiredCardThatMayBeRenewedOpensItsRenewal() throws Exception {
        LoggedOn app = LoggedOn.start();
        app.open("parking/query", ParkActivity.class);
        app.shows("数谜园地下停车场");
        // A second route, with a displayName query, has to open the same parking screen.
        ParkActivity park = app.open("park-service/parking-recharge?displayName=停车", ParkActivity.class);
        app.shows("数谜园地下停车场");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("54321");
        app.tap("月卡充值");
        CardRenewalActivity renewal = app.front(CardRenewalActivity.class);
        // The extra is a Serializable, so the expected end time is compared as a boxed Long.
        assertEquals(Long.valueOf(1704038400000L), renewal.getIntent().getSerializableExtra("endTime"));
        app.shows("京A54321");
        // Extra settling so the renewal quote is in before confirm is pressed.
        app.screens.settle(2);
        renewal.findViewById(R.id.btn_confirm).performClick();
        JsonObject payOrder = app.payWithAlipayAndStayUnpaid();
        // The second parkingRechargeOrders record is taken as the one this renewal created, and
        // its token must be the pay order's.
        JsonObject order = app.stub.records("parkingRechargeOrders").get(1).getAsJsonObject();
        assertEquals(order.get("orderCommitToken"), payOrder.get("orderCommitToken"));
        assertEquals("the renewal the lot quotes for the expired card", "rate-renew", order.get("rateToken").getAsString());
        assertEquals(320, order.get("price").getAsInt());
    }
}
