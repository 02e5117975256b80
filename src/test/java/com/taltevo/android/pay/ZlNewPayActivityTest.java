/*
 * Tests the payment flow from a reservation case's pay button to ZlNewPayActivity and back, and a
 * WeChat result delivered through the WeChat pay entry. Every outcome is observed through three
 * things: the local broadcasts collected in notified, the stub's payOrders record, and whether the
 * payment and case screens finish. payWithAlipay carries a case up to the point where the app
 * returns from Alipay. The tests then either leave the order unpaid or set payStatus themselves
 * before letting the status queries run.
 */
package com.taltevo.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.pay.wechat.WXPayEntryActivity;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.services.StartedServices;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.WorkflowTest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The payment of a reservation case's order, from the case's pay button, against the pay server
 * stand-in, which holds the order unpaid until a test sets it paid.
 */
@RunWith(AppTestRunner.class)
public class ZlNewPayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every broadcast on the payment notifier action in arrival order, so tests read the
     * first one as notified.get(0).
     */
    private final List<Intent> notified = new ArrayList<>();
    private StubServer stub;
    private StartApp.Screens screens;
    private Activity caseDetail;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Reset before each test, so a payStatus changed by one test does not carry into the next.
        stub.reset();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notified.add(intent);
            }
        }, new IntentFilter(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER));
    }

    /** Opens the unpaid reservation case, pays with the Alipay code and comes back from Alipay. */
    private ZlNewPayActivity payWithAlipay() throws Exception {
        screens = WorkflowTest.logOn();
        // the system info that the app fetches after a logon names the payment platform
        StartedServices.run(GetUserSystemInfoService.class, StartedServices.next(GetUserSystemInfoService.class));
        screens.open("zl://workflow/toDealDetail?flowCaseId=3&moduleId=40400");
        screens.settle(2);
        caseDetail = screens.front();
        assertEquals(FlowCaseDetailActivity.class, caseDetail.getClass());
        // The pay button opens ZlNewPayActivity with the order JSON as an extra and a dialog
        // listing the payment types.
        WorkflowTest.button(caseDetail, "去支付").performClick();
        screens.settle(2);

        ZlNewPayActivity pay = (ZlNewPayActivity) screens.front();
        assertTrue(pay.getIntent().getStringExtra(PayConstant.KEY_ORDER_JSON_STRING).contains("\"orderCommitToken\":\"pay-7001\""));
        ListView payTypes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("支付宝支付", ((TextView) payTypes.getAdapter().getView(0, null, payTypes)).getText().toString());
        assertEquals("微信支付", ((TextView) payTypes.getAdapter().getView(1, null, payTypes)).getText().toString());

        // Item 0 is Alipay. The loop polls up to 50 times, idling the main looper 100 ms and
        // sleeping 50 ms of real time on each pass. That is at most 5 s of looper time, waiting
        // until an activity start appears.
        payTypes.performItemClick(null, 0, 0);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Intent alipay = shadowOf(app).getNextStartedActivity();
        assertTrue(alipay.getDataString(), alipay.getDataString().startsWith("alipays://platformapi/startapp"));
        assertTrue(alipay.getDataString().contains("pay-7001"));
        // Choosing Alipay is expected to record paymentType 8 on the stub's order.
        assertEquals("the pay server keeps the chosen way", 8, order().get("paymentType").getAsInt());

        // Pausing and then resuming mimics leaving for Alipay and coming back, which is the point
        // where the payment screen starts asking the server for the order's status.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        return pay;
    }

    private JsonObject order() {
        return stub.records("payOrders").get(0).getAsJsonObject();
    }

    @Test
    public void theOrderStaysUnpaidAtThePayServerAndLeavingReportsItNotPaid() throws Exception {
        ZlNewPayActivity pay = payWithAlipay();
        // Gives the status queries time to run; the order stays unpaid, so the payment screen
        // stays open and nothing is broadcast.
        screens.settle(7);

        assertTrue(stub.calls().contains("/EDS_PAY/rest/order/queryOrderPaymentStatus"));
        assertEquals(0, order().get("payStatus").getAsInt());
        assertFalse("an unpaid order keeps the payment open", pay.isFinishing());
        assertTrue(notified.isEmpty());

        // Backing out of an unpaid order broadcasts a cancel with the order number. The case shows
        // the cancelled-payment dialog and stays open.
        pay.onBackPressed();
        screens.settle(1);
        assertTrue(pay.isFinishing());
        assertEquals(PayConstant.STATUS_CODE_CANCEL, notified.get(0).getIntExtra(PayConstant.KEY_STATUS, 0));
        assertEquals("pay-7001", notified.get(0).getStringExtra(PayConstant.KEY_ORDER_NO));
        assertEquals("the case tells that the order was not paid", "您已取消支付",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(caseDetail.isFinishing());
    }

    @Test
    public void anOrderThatTheTestSetsPaidIsFoundPaidAndTheCaseCloses() throws Exception {
        ZlNewPayActivity pay = payWithAlipay();
        // Setting payStatus to 1 on the stub's record means the next status query finds the order
        // paid.
        order().addProperty("payStatus", 1);
        screens.settle(2);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The default of -3 keeps a missing status extra from matching the success code.
        assertEquals(PayConstant.STATUS_CODE_SUCCESS, notified.get(0).getIntExtra(PayConstant.KEY_STATUS, -3));
        assertTrue("the reservation listener hears the payment and closes the case", caseDetail.isFinishing());
    }

    @Test
    public void aWeChatResultReachesThePaymentThroughTheEntryThatWeChatOpens() throws Exception {
        // A bare host activity stands in for the caller; ZlPayManager.pay starts ZlNewPayActivity,
        // which is then built from that started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZlPayManager.getInstance().pay(host, GsonHelper.fromJson(stub.records("preOrders").get(0).toString(), PreOrderDTO.class));
        ZlNewPayActivity pay = Robolectric.buildActivity(ZlNewPayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // WeChat answers at <application id>.wxapi.WXPayEntryActivity
        ComponentName entry = new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity");
        // The entry name resolves to an activity alias whose target is WXPayEntryActivity.
        assertEquals(WXPayEntryActivity.class.getName(), app.getPackageManager().getActivityInfo(entry, 0).targetActivity);
        PayResp resp = new PayResp();
        // ERR_COMM is a failed response, so the payment should end in an error rather than a
        // cancel.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        Bundle result = new Bundle();
        resp.toBundle(result);
        String content = "weixin://sendresp?appid=" + ZlPayManager.getInstance().getAppId();
        // The extras carry the packed response and the sender, command type, content and checksum
        // fields that the WeChat SDK reads from an incoming response.
        Intent intent = new Intent().setComponent(entry).putExtras(result)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // Idling runs the work the entry posted, including the payment broadcast.
        shadowOf(app.getMainLooper()).idle();

        // A failed WeChat response closes both the entry and the payment screen, shows the failure
        // toast and broadcasts an error with the third-party error code.
        assertTrue(wx.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(PayConstant.STATUS_CODE_ERROR, notified.get(0).getIntExtra(PayConstant.KEY_STATUS, 0));
        assertEquals(PayConstant.PAYMENT_ERROR_THIRD_PART_ERROR, notified.get(0).getIntExtra(PayConstant.KEY_ERROR_CODE, 0));
    }
}
