/*
 * Drives ActivityDetailActivity and the screens around it against the stub server, which keeps
 * each activity as a record whose flags and counts the tests read back after each click. Sign-up,
 * check-in, favoriting and cancelling go through the detail's buttons. A paid sign-up goes through
 * the confirm screen to the payment screen and its pay way. A full activity disables sign-up, and
 * EventBus events update or close the detail and confirm screens. setUp resets the stub before
 * each test, so every test starts from the seed records.
 */
package com.taltevo.android.modual.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.modual.activity.Rows;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.pay.ZlNewPayActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.RestRequestBaseTest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ActivityDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StartApp.Screens screens = new StartApp.Screens();
    /**
     * Set in setUp, which also resets the records, so the counts below start from the seed: five
     * enrolled for activity 1.
     */
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
    }

    @Test
    public void signingUpCheckingInAndFavoritingChangeTheActivityAndMyEnrolmentsListIt() throws Exception {
        // The route carries the forum, topic and activity ids.
        screens.open("activity/d?forumId=1&topicId=101&activityId=1");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("园区羽毛球赛", "周六上午，体育馆。", "已报名 5 人", "报名", "收藏")));

        // The first tap signs up. It raises the record's count from 5 to 6 and turns the button
        // into check-in, with a cancel button beside it.
        click(R.id.btn_sign_up);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity(1).get("userSignupFlag").getAsInt());
        assertEquals(6, activity(1).get("enrollUserCount").getAsInt());
        assertTrue("the activity asks for a check-in: " + screens.texts(), screens.texts().containsAll(Arrays.asList("已报名 6 人", "签到", "取消报名")));

        // The same button now checks in. Afterwards it reads as checked in and is disabled.
        click(R.id.btn_sign_up);
        assertEquals(1, activity(1).get("userCheckinFlag").getAsInt());
        assertEquals("已签到", button(R.id.btn_sign_up).getText().toString());
        assertFalse(button(R.id.btn_sign_up).isEnabled());

        // Favoriting toggles: each tap flips favoriteFlag between 1 and 0 and switches the button
        // label to match.
        click(R.id.btn_favorite);
        assertEquals(1, activity(1).get("favoriteFlag").getAsInt());
        assertEquals("取消收藏", button(R.id.btn_favorite).getText().toString());
        click(R.id.btn_favorite);
        assertEquals(0, activity(1).get("favoriteFlag").getAsInt());
        assertEquals("收藏", button(R.id.btn_favorite).getText().toString());

        // Kept so the test can check that finishing the enrolment list returns to this same detail
        // screen.
        Activity detail = screens.front();
        // The activity class name also works as a route. The enrolment list shows activity 1, now
        // signed up, but not the other seeded activity.
        screens.open(EnrollOfMineActivity.class.getName());
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("我的报名", "园区羽毛球赛")));
        assertFalse(screens.texts().contains("创业政策讲座"));
        screens.front().finish();
        assertEquals(detail, screens.front());

        // Cancelling undoes the sign-up: the flag goes back to 0 and the count to 5, and the
        // sign-up button returns without the cancel button.
        click(R.id.btn_cancel_sign_up);
        assertEquals(0, activity(1).get("userSignupFlag").getAsInt());
        assertEquals(5, activity(1).get("enrollUserCount").getAsInt());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("已报名 5 人", "报名")));
        assertFalse(screens.texts().contains("取消报名"));
    }

    @Test
    public void aPaidSignUpIsConfirmedAndItsOrderGoesToThePaymentScreenWhoseWayAnswers() throws Exception {
        // The paid path needs a real logon and the stub's system info saved in preferences.
        logOnWithPaymentPlatform();
        screens.open("activity/list-nearby?categoryId=1");
        screens.settle(3);
        // The nearby list for category 1 holds activity 3, whose detail this tap opens.
        Rows.tap(screens.front(), "园区创业沙龙");
        screens.settle(2);
        assertEquals(ActivityDetailActivity.class, screens.front().getClass());

        // For a paid activity, signing up first opens the confirm screen, which shows the fee of
        // 50 yuan.
        click(R.id.btn_sign_up);
        assertEquals(ActivityConfirmSignUpActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("费用：50 元"));

        screens.front().findViewById(R.id.btn_confirm).performClick();
        // The payment screen starts only after the order comes back. The loop therefore idles the
        // main looper and sleeps until an activity start shows up, giving up after 100 rounds.
        Intent pay = null;
        for (int i = 0; i < 100 && pay == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // peek leaves the intent in the queue, so getNextStartedActivity below can still take
            // it.
            pay = shadowOf(app).peekNextStartedActivity();
        }
        assertNotNull("the payment screen opens", pay);
        assertEquals(ZlNewPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order is passed as JSON text and carries the commit token that the stub's pay
        // records also hold.
        assertTrue(pay.getStringExtra("orderJsonString"), pay.getStringExtra("orderJsonString").contains("\"orderCommitToken\":\"pay-activities-3\""));
        // The last pay order record is the one just made; payOrder is read again at the end for
        // its paymentType.
        JsonObject payOrder = stub.records("payOrders").get(stub.records("payOrders").size() - 1).getAsJsonObject();
        assertEquals("the pay server holds the order unpaid", "pay-activities-3", payOrder.get("orderCommitToken").getAsString());
        assertEquals(0, payOrder.get("payStatus").getAsInt());
        // The sign-up is recorded before payment: signup flag 1, pay flag 0.
        assertEquals("signed up, not paid yet", 1, activity(3).get("userSignupFlag").getAsInt());
        assertEquals(0, activity(3).get("userPayFlag").getAsInt());

        // its one pay way, WeChat, answers a prepay, which needs WeChat on the device
        ZlNewPayActivity payment = Robolectric.buildActivity(ZlNewPayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The pay ways appear as a list in a dialog, and the saved platform offers exactly one.
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, ways.getAdapter().getCount());
        // Choosing way 0 asks for a prepay. The loop then waits up to 50 rounds for the toast that
        // asks for the pay app to be installed.
        ways.performItemClick(null, 0, 0);
        for (int i = 0; i < 50 && !"请先安装微信".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The chosen way is recorded on the order as paymentType 1.
        assertEquals(1, payOrder.get("paymentType").getAsInt());
        assertFalse("the payment stays open for another try", payment.isFinishing());
    }

    @Test
    public void aFullActivityTakesNoMoreSignUps() throws Exception {
        // Activity 2 is full in the seed, so its button reads quota full and is disabled.
        screens.open("activity/d?forumId=1&topicId=102&activityId=2");
        screens.settle(2);
        assertEquals("名额已满", button(R.id.btn_sign_up).getText().toString());
        assertFalse(button(R.id.btn_sign_up).isEnabled());
    }

    @Test
    public void theDetailAndTheConfirmScreenTakeTheEventsOfTheIndex() throws Exception {
        screens.open("activity/d?forumId=1&topicId=103&activityId=3");
        screens.settle(2);
        Activity detail = screens.front();
        // Each event goes to the default bus. A comment count of 3 changes the comment label, and
        // the other two events hide the floating button and the sign-up button.
        EventBus.getDefault().post(new UpdateCommentCountEvent(3));
        EventBus.getDefault().post(new UpdateActivityDetailFloatingActionButtonEvent(false));
        EventBus.getDefault().post(new HideActivityBtnEvent());
        assertTrue(screens.texts().contains("评论 3"));
        assertFalse(detail.findViewById(R.id.fab).isShown());
        assertFalse(detail.findViewById(R.id.btn_sign_up).isShown());

        // The confirm screen is built directly, with activityId 3 as a long extra, so the payment
        // events reach it without passing through the detail screen.
        ActivityConfirmSignUpActivity confirm = Robolectric.buildActivity(ActivityConfirmSignUpActivity.class,
                new Intent(app, ActivityConfirmSignUpActivity.class).putExtra("activityId", 3L)).setup().get();
        // A failure event shows a retry dialog and leaves the confirm screen open; the success
        // event after it finishes the screen with RESULT_OK.
        EventBus.getDefault().post(new PaymentNotifyEvent("1", -1, 2, "支付失败"));
        assertEquals("支付失败，请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(confirm.isFinishing());
        EventBus.getDefault().post(new PaymentNotifyEvent("1", 0, 0, null));
        assertTrue("a paid sign-up closes the confirmation", confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // CloseActivityEvent finishes the detail screen, which is still in the back.
        EventBus.getDefault().post(new CloseActivityEvent());
        assertTrue(detail.isFinishing());
    }

    /**
     * Taps a view on the front screen and then settles, so the stub's answer is in before any
     * asserts run.
     */
    private void click(int id) throws InterruptedException {
        screens.front().findViewById(id).performClick();
        screens.settle(2);
    }

    private TextView button(int id) {
        return (TextView) screens.front().findViewById(id);
    }

    /**
     * Scans the stub's activity records for the id. Each record wraps the activity fields under an
     * activity key, and every call searches again, so asserts see the flags as they stand.
     */
    private JsonObject activity(long activityId) {
        for (int i = 0; i < stub.records("activities").size(); i++) {
            JsonObject activity = stub.records("activities").get(i).getAsJsonObject().getAsJsonObject("activity");
            if (activity.get("activityId").getAsLong() == activityId) {
                return activity;
            }
        }
        throw new AssertionError("no activity " + activityId);
    }

    private void logOnWithPaymentPlatform() throws InterruptedException {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        // The password is sent as its SHA-256 digest.
        cmd.setPassword(EncryptUtils.digestSHA256("123456"));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode("86");
        RestRequestBaseTest.Recorder.run(new LogonRequest(app, cmd), true);
        // The stub's first systemInfos record is saved as the user's system info.
        LocalPreferences.saveUserSystemInfo(app, GsonHelper.fromJson(stub.records("systemInfos").get(0).toString(), SystemInfoResponse.class));
    }
}
