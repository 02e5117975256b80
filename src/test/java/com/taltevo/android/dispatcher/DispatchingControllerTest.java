/*
 * Checks how actions and links reach screens for a logged-on user. Four paths are covered:
 * ActionDispatcherActivity for app links, `DispatchingController.forward` for every action type
 * code, launch-pad items, and the action routes opened through Router, including the start-up
 * poster. Every test first logs on against a reset StubServer. It then reads what each action led
 * to from the Robolectric application shadow, the latest toast, or the calls the server saw.
 * `reached()` reduces that to one short string, so a whole table of expectations can be compared
 * in one pass.
 */
package com.taltevo.android.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DispatchingControllerTest {

    /**
     * A web page link used as action data; the tests expect it to arrive unchanged at
     * WebViewActivity.
     */
    private static final String PAGE = "https://core.api-host.example/web/park.html";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by `logOn`, and read by `eachActionTypeReachesItsScreen` to count the server calls one
     * action makes.
     */
    private StubServer stub;

    private StartApp.Screens logOn() throws Exception {
        // Each test reuses the one running StubServer and resets it before logging on.
        stub = StubServer.start();
        stub.reset();
        StartApp.Screens screens = new StartApp.Screens();
        // The empty route opens the start screen, where `screens.logOn` signs in with phone and
        // password; the settles between steps give each step's work time to finish.
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        screens.settle(5);
        return screens;
    }

    /**
     * What the action led to: the screen (a fragment's class for FragmentLaunch), a viewed link, a
     * toast or nothing; an answer from the server is waited for.
     */
    private String reached() throws InterruptedException {
        Intent next = null;
        // Runs up to 10 rounds, idling the main looper, taking the next started activity and
        // sleeping 100 ms when none came. It stops early on an activity or a toast, so an action
        // that does nothing costs about a second.
        for (int i = 0; i < 10 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // Resetting the toast keeps one action's toast from being read as the next action's
        // result.
        ShadowToast.reset();
        if (next == null) {
            return toast == null ? "none" : "toast:" + toast;
        }
        // An intent with no component is implicit, so it is reported as its action and data, e.g.
        // `android.intent.action.DIAL tel:10086`.
        if (next.getComponent() == null) {
            return next.getAction() + " " + next.getDataString();
        }
        // FragmentLaunch hosts many fragments, so its fragment name extra tells them apart. Either
        // way only the simple name after the last dot is kept: `com.x.ParkActivity` gives
        // `ParkActivity`.
        String name = next.getComponent().getClassName().equals(FragmentLaunch.class.getName())
                ? next.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME) : next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void aLinkToTheAppIsDispatchedToItsScreenForALoggedOnUser() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zl-999946://parking/query?resourceTypeId=12")).setPackage(app.getPackageName());
        // The manifest must route this app-scheme link to ActionDispatcherActivity; this is
        // checked before logging on.
        ResolveInfo info = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(ActionDispatcherActivity.class.getName(), info.activityInfo.name);

        logOn();
        // The dispatcher finishes right after setup and starts the screen for the link's path,
        // passing the query's `resourceTypeId` as a long extra.
        ActionDispatcherActivity dispatcher = Robolectric.buildActivity(ActionDispatcherActivity.class, link).setup().get();
        assertTrue(dispatcher.isFinishing());
        Intent park = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(12L, park.getLongExtra("resourceTypeId", 0));

        // a link that no route serves is not supported
        ShadowToast.reset();
        // An unknown path on the same scheme ends in the unsupported toast instead of a screen.
        Robolectric.buildActivity(ActionDispatcherActivity.class, link.setData(Uri.parse("zl-999946://no/such"))).setup();
        assertEquals("toast:" + app.getString(R.string.unsupport), reached());
    }

    @Test
    public void eachActionTypeReachesItsScreen() throws Exception {
        Activity main = logOn().front();
        // Rows whose expectation starts with `api:` name a server path instead of a screen, for
        // actions whose screen opens only after that call answers.
        String[][] actions = {
                // type, action data, what it reaches
                {"0", "", "none"},
                {"-1", "", "toast:" + app.getString(R.string.unsupport)},
                {"1", "{\"url\":\"" + PAGE + "\"}", "WebViewActivity"},
                {"2", "{\"url\":\"" + PAGE + "\"}", "WebViewActivity"},
                {"3", "{\"layoutName\":\"ServiceMarketLayout\",\"itemLocation\":\"/home\"}", "LaunchpadFragment"},
                {"4", "{\"androidUrl\":\"https://apps.example/park.apk\"}", "android.intent.action.VIEW https://apps.example/park.apk"},
                {"5", "{\"forumId\":1,\"topicId\":2}", "api:/forum/getTopic"},
                {"6", "{\"url\":\"" + PAGE + "\"}", "WebViewActivity"},
                {"7", "{\"dstChannel\":\"user\",\"dstChannelId\":2,\"senderUid\":2}", "ConversationActivity"},
                {"8", "{\"dstChannel\":\"user\",\"dstChannelId\":2}", "ConversationActivity"},
                {"9", "{\"number\":\"10086\"}", "android.intent.action.DIAL tel:10086"},
                {"10", "", "CaptureActivity"},
                {"11", "{\"forumId\":1,\"contentCategory\":3}", "PostShotsInCategoryFragment"},
                {"13", "{\"forumId\":1}", "PostEditorActivity"},
                {"14", "{\"pkg\":\"com.example.none\",\"download\":\"https://apps.example/a.apk\"}", "android.intent.action.VIEW https://apps.example/a.apk"},
                {"15", "{\"groupId\":5}", "ClubDetailActivity"},
                {"16", "", "toast:TODO:物业详情"},
                {"17", "{\"familyId\":3}", "IntoFamilyActivity"},
                {"18", "{\"itemLocation\":\"/home\",\"itemGroup\":\"Default\"}", "BusinessCategoryFragment"},
                {"19", "", "PropertyBillFragment"},
                {"20", "{}", "toast:" + app.getString(R.string.unsupport)},
                {"21", "", "PunchFragment"},
                {"22", "", "toast:" + app.getString(R.string.unsupport)},
                {"23", "{\"categoryId\":1}", "EnterpriseSettledBaseActivity"},
                {"24", "", "CommunicationHallActivity"},
                {"25", "{\"resourceTypeId\":12}", "ParkActivity"},
                {"26", "", "HackerSpaceActivity"},
                {"27", "{\"type\":1,\"displayType\":\"list\"}", "ServiceAllianceCateActivity"},
                {"28", "{\"privateFlag\":1}", "PrivateGroupListFragment"},
                {"29", "", "CommunityEnterprisesActivity"},
                {"30", "", "ClubTabFragment"},
                {"31", "", "ClubTabFragment"},
                {"32", "{\"type\":1}", "TaskManageChooseCommunityFragment"},
                {"33", "{\"isSupportQR\":1}", "AccesscontrolActivity"},
                {"34", "{\"hardwareId\":\"door-1\"}", "api:/aclink/remoteOpenByHardwareId"},
                {"35", "", "BulletinManageFragment"},
                {"36", "{\"realm\":\"demo\",\"entryUrl\":\"" + PAGE + "\"}", "WebViewActivity"},
                {"37", "", "HotlinesActivity"},
                {"38", "", "NewContactsFragment"},
                {"39", "", "WifiConnectActivity"},
                {"40", "{\"categoryId\":1}", "NewsListActivity"},
                {"41", "{\"resourceTypeId\":7}", "ResourceDefaultPageFragment"},
                {"42", "", "OfficialActivitesFragment"},
                {"43", "", "ActivitiesFragment"},
                {"44", "", "toast:" + app.getString(R.string.unsupport)},
                {"45", "", "AllAddressFragment"},
                {"46", "", "AppManagementActivity"},
                {"47", "", "MyAttendanceApprovalActivity"},
                {"48", "", "NewsFlashListActivity"},
                {"49", "", "MyTaskActivity"},
                {"50", "", "api:/clearance/checkAuthority"},
                {"51", "{\"categoryId\":1}", "ActivitiesScrollableTabFragment"},
                {"52", "{\"tag\":\"通知\",\"forumEntryId\":3}", "InfoFlowFragment"},
                {"53", "{\"url\":\"zl://parking/query?resourceTypeId=12\"}", "ParkActivity"},
                {"54", "", "ApprovalMainActivity"},
                {"55", "", "api:/ui/user/listUserRelatedScenesByCurrentType"},
                {"56", "", "CommunityMapActivity"},
                {"57", "", "WorkReportMainActivity"},
                {"58", "", "FileManagerMainActivity"},
                {"59", "", "EnterpriseNoticeMainActivity"},
                {"60", "", "OARemindMainActivity"},
                {"61", "", "SalaryMainActivity"},
        };
        List<String> wrong = new ArrayList<>();
        ShadowToast.reset();
        for (String[] action : actions) {
            // Counts the server calls made before this action, so that only the calls it triggers
            // are searched below.
            int calls = stub.calls().size();
            DispatchingController.forward(main, Byte.parseByte(action[0]), "名称", action[1]);
            String reached = reached();
            if (action[2].startsWith("api:")) {
                // the screen is opened with what this call answers, which another module serves
                Thread.sleep(500);
                // If any call made since then contains the path after the `api:` prefix, the row
                // counts as reached, whatever `reached()` returned.
                reached = stub.calls().subList(calls, stub.calls().size()).toString().contains(action[2].substring(4)) ? action[2] : reached;
            }
            if (!action[2].equals(reached)) {
                // Mismatches are gathered instead of failing at the first one, so a single run
                // lists every wrong type by its ActionMapping name.
                wrong.add(ActionMapping.fromCode(Byte.parseByte(action[0])) + " reached " + reached + ", not " + action[2]);
            }
        }
        // Comparing against an empty list's text puts every mismatch into the failure message.
        assertEquals("[]", wrong.toString());

        // the check-in of an activity runs in the background, with the route's ids
        DispatchingController.forward(main, (byte) 12, "", "{\"forumId\":1,\"topicId\":2,\"activityId\":3}");
        List<Intent> services = shadowOf(app).getAllStartedServices();
        assertEquals(3L, services.get(services.size() - 1).getLongExtra("activityId", 0));
        // the guild list and the club list differ by their club type
        DispatchingController.forward(main, (byte) 31, "工会", "");
        // Only the `key_type` byte extra is checked here; for type 31 it is 1.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getByteExtra("key_type", (byte) 0));
    }

    @Test
    public void aLaunchPadItemDispatchesItsAction() throws Exception {
        StartApp.Screens screens = logOn();
        // The launch pad fills in after log-on, so the test settles up to 10 more times until a
        // known item shows.
        for (int i = 0; i < 10 && !screens.texts().contains("园区指南"); i++) {
            screens.settle(1);
        }
        click(screens.front().getWindow().getDecorView(), "停车缴费");
        Intent park = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        // The item's label is passed on to the screen as `displayName`.
        assertEquals("停车缴费", park.getStringExtra("displayName"));

        click(screens.front().getWindow().getDecorView(), "园区指南");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A web item opens WebViewActivity with the page link under `key_url`.
        assertEquals(PAGE, page.getStringExtra("key_url"));
    }

    /**
     * Clicks the one TextView showing the text. Finding none or several fails, with the text as
     * the message, and idling the main looper afterwards lets the click's work run.
     */
    private static void click(View view, String text) {
        List<View> found = new ArrayList<>();
        find(view, text, found);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first, collecting every TextView whose text equals the string;
     * `contentEquals` compares against any CharSequence, such as styled text.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    @Test
    public void theActionRoutesDoWhatTheirCodeSays() throws Exception {
        Activity host = logOn().front();
        ShadowToast.reset();
        // The none action starts nothing, so `reached()` returns `none` after its ten rounds.
        Router.open(host, "zl://action/none");
        assertEquals("none", reached());
        Router.open(host, "zl://action/un-support");
        assertEquals("toast:" + app.getString(R.string.unsupport), reached());
        // The number arrives padded with encoded spaces and is dialled trimmed, as `tel:10086`;
        // this route also answers on the other scheme.
        Router.open(host, "zl-999946://action/dial?number=%2010086%20");
        assertEquals("android.intent.action.DIAL tel:10086", reached());
        Router.open(host, "zl://action/download?androidUrl=https%3A%2F%2Fapps.example%2Fpark.apk");
        assertEquals("android.intent.action.VIEW https://apps.example/park.apk", reached());

        // an installed app is launched; one that is not is downloaded, when there is a link
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.meter");
        ResolveInfo meter = new ResolveInfo();
        meter.activityInfo = new ActivityInfo();
        meter.activityInfo.packageName = "com.example.meter";
        meter.activityInfo.name = "com.example.meter.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, meter);
        Router.open(host, "zl://action/launch-intent?pkg=com.example.meter&download=https%3A%2F%2Fapps.example%2Fmeter.apk");
        assertEquals("Main", reached());
        // Without a download link, a package with no launcher leads nowhere, so nothing starts.
        Router.open(host, "zl://action/launch-intent?pkg=com.example.none");
        assertEquals("none", reached());

        // the start-up poster: a tap runs its action, and it closes by itself after its time
        Router.open(host, "zl://internal/ads/poster?timeout=1&supportSkip=false&action=25&actionData=%7B%7D");
        Intent poster = shadowOf(app).getNextStartedActivity();
        // The shadow only records the started intent, so the poster activity is built from it by
        // hand.
        Activity ads = Robolectric.buildActivity(PosterAdsActivity.class, poster).setup().get();
        assertEquals(View.GONE, ads.findViewById(R.id.tv_skip).getVisibility());
        ads.findViewById(R.id.layout_ad).performClick();
        assertTrue(ads.isFinishing());
        // The tap closed the poster and dispatched action 25, which opens ParkActivity.
        assertEquals("ParkActivity", reached());
        ads = Robolectric.buildActivity(PosterAdsActivity.class, poster).setup().get();
        // A second poster built from the same intent is left untouched; 2 s on the main looper
        // passes its 1 s timeout, so it finishes without starting anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ads.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
