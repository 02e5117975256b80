/*
 * Checks the access-control screens through the stub with an app logged on by LoggedOn. The main
 * route lists one QR key per door group and picks up a changed code after a minute, and its my-key
 * menu lists the doors. A route with no supported key type only shows an upgrade toast. The remote
 * route has the stub record a door opening, or refuses without a hardware id. The group chooser
 * lists the groups after a leading none entry.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrKey;
import com.taltevo.android.vendor.modual.park.LoggedOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class AccesscontrolActivityTest {

    /**
     * The route turns on QR and key-showing support, the flags both the key list and the remote
     * test rely on.
     */
    private static final String ROUTE = "access-control/main?isSupportQR=1&isSupportKeyShowing=1&displayName=门禁";

    @Test
    public void theRouteShowsAQrKeyForEachGroupOfTheUsersDoorsRefreshedFromTheStubAndMyKeysListTheDoors() throws Exception {
        final LoggedOn app = LoggedOn.start();
        AccesscontrolActivity access = app.open(ROUTE, AccesscontrolActivity.class);
        final ListView keys = (ListView) access.findViewById(R.id.list_keys);
        // The count of 2 is one key per door group the stub holds for the user.
        app.until(() -> keys.getAdapter().getCount() == 2, "a key for each group");
        QrKey east = (QrKey) keys.getAdapter().getItem(0);
        // The first key's door name joins the names of the doors in its group.
        assertEquals("园区东门、园区西门", east.getDoorName());
        assertEquals("QR-EAST-GATE-0001", east.getQrCodeKey());

        // the server gives a new code; the screen asks again a minute later
        JsonObject group = app.stub.records("doorKeys").get(0).getAsJsonObject().getAsJsonArray("groups").get(0).getAsJsonObject();
        group.addProperty("keyU", "QR-EAST-GATE-0002");
        // Moving the main looper on by 61 seconds passes the one-minute wait before the screen
        // asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.until(() -> "QR-EAST-GATE-0002".equals(((QrKey) keys.getAdapter().getItem(0)).getQrCodeKey()), "the new code");

        shadowOf(access).clickMenuItem(R.id.action_my_key);
        app.front(MykeyActivity.class);
        app.shows("B1电梯厅");
        assertTrue(app.screens.texts().containsAll(Arrays.asList("园区东门", "园区西门")));
    }

    @Test
    public void withNeitherQrNorSmartTheRouteOpensNothing() throws Exception {
        LoggedOn app = LoggedOn.start();
        app.screens.open("access-control/main?isSupportFace=1");
        app.screens.settle(1);
        // isSupportFace alone turns on neither QR nor smart keys, so the route only toasts and
        // opens no screen.
        assertEquals("当前版本暂不支持该功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRemoteRouteHasTheStubOpenTheDoorAndSaysSo() throws Exception {
        LoggedOn app = LoggedOn.start();
        AccesscontrolActivity host = app.open(ROUTE, AccesscontrolActivity.class);
        Router.open(host, "zl://access-control/remote?hardwareId=HW-EAST-01&displayName=东门");
        app.until(() -> "开门指令发送成功".equals(ShadowToast.getTextOfLatestToast()), "the result");
        // The stub recorded the opening with the hardware id from the link and with user id 1.
        assertEquals("HW-EAST-01", app.stub.records("doorOpenings").get(0).getAsJsonObject().get("hardwareId").getAsString());
        assertEquals(1, app.stub.records("doorOpenings").get(0).getAsJsonObject().get("userId").getAsInt());

        // Without hardwareId the route only toasts, and the openings count stays at 1 from the
        // first call.
        Router.open(host, "zl://access-control/remote?displayName=东门");
        assertEquals("门禁为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.stub.records("doorOpenings").size());
    }

    @Test
    public void theGroupChooserListsTheDoorGroupsWithNoneFirst() throws Exception {
        LoggedOn app = LoggedOn.start();
        // The chooser is started with the group type extra and built directly through Robolectric,
        // outside the screens.
        Intent intent = new Intent(app.screens.front(), AccessGroupingActivity.class)
                .putExtra(AccessGroupingActivity.INTENT_TYPE, AccessGroupingActivity.TYPE_GROUP);
        AccessGroupingActivity grouping = Robolectric.buildActivity(AccessGroupingActivity.class, intent).setup().get();
        ListView groups = (ListView) grouping.findViewById(R.id.list_group);
        // Three rows: the none entry first, then the two groups.
        app.until(() -> groups.getAdapter().getCount() == 3, "the groups and none");
        // Position 1 is the first real group after the none entry; no row view is needed to reach
        // the item-click listener.
        groups.performItemClick(null, 1, 1);
        assertEquals(1L, shadowOf(grouping).getResultIntent().getLongExtra(AccessGroupingActivity.INTENT_GROUP_ID, 0));
        assertEquals("东门门禁组", shadowOf(grouping).getResultIntent().getStringExtra(AccessGroupingActivity.INTENT_GROUP_NAME));
    }
}
