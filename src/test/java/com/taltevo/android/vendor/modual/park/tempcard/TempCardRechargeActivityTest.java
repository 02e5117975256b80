/*
 * Tests take the parking query screen through paying a temporary car's fee against the stub
 * server. A plate the stub has in the lot yields a fee page, an order and, once the test marks it
 * paid, a result screen. A plate it lacks yields only a dialog.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.park.ParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TempCardRechargeActivityTest {

    @Test
    public void theFeeOfAPlateInTheLotBecomesAnOrderWhosePaymentStaysOpenUntilPaidAndThenShowsItsResult() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("临时车缴费");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("88888");
        app.tap("临时车缴费");
        app.front(TempCardRechargeActivity.class);
        // The fee of 15 shown here is the same amount the pay order must carry.
        app.shows("15元");
        app.tap("立即缴费");

        JsonObject payOrder = app.payWithAlipayAndStayUnpaid();
        JsonArray orders = app.stub.records("parkingRechargeOrders");
        // The newest stored order is the one just made; its commit token ties it to the pay order.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("orderCommitToken"), payOrder.get("orderCommitToken"));
        assertEquals("京A88888", order.get("plateNumber").getAsString());
        assertEquals("a temporary fee", 2, order.get("rechargeType").getAsInt());
        assertEquals(15, payOrder.get("amount").getAsInt());

        // the test's own call pays the order at both servers
        order.addProperty("status", 1);
        // Unlike the monthly card, only the two status fields are set before the result screen is
        // expected.
        payOrder.addProperty("payStatus", 1);
        app.front(TempCardRechargeResultActivity.class);
        app.shows("京A88888");
        assertTrue(app.screens.texts().toString(), app.screens.texts().contains("缴费成功，请在15分钟内离场"));
    }

    @Test
    public void aPlateThatIsNotInTheLotGetsNoOrder() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("临时车缴费");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("00000");
        app.tap("临时车缴费");
        // The dialog is the only outcome: the query screen stays in front and no fee screen opens.
        assertEquals("查询无此车辆停车记录，请确认车牌号是否有误。", app.dialogMessage());
        assertEquals(ParkActivity.class, app.screens.front().getClass());
    }
}
