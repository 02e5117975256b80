/*
 * Robolectric tests that drive the vehicle-release screen through its route against the stub
 * server. The first test checks four things in order: the route queries the clearance authority,
 * an empty plate is refused with a toast and stores nothing, and a filled form stores a clearance
 * log and opens the lot's release records. The second test switches the authority off in the
 * seeded records and expects the server's message as a toast and no release screen.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(AppTestRunner.class)
public class VehicleReleaseActivityTest {

    @Test
    public void theRouteChecksTheAuthorityThenAReleaseOfAPlateForADayIsKeptAndListedInTheRecords() throws Exception {
        LoggedOn app = LoggedOn.start();
        VehicleReleaseActivity release = app.open("park-service/vehicle-release", VehicleReleaseActivity.class);
        // The authority check runs while the route opens, before any input, so its call is already
        // in the server's log here.
        assertTrue(app.stub.calls().contains("/clearance/checkAuthority"));
        app.shows("数谜园地下停车场");

        release.findViewById(R.id.btn_submit).performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // The log store starts with one seeded release, so a count still at one shows that the
        // refused submit sent nothing.
        assertEquals("only the seeded release", 1, app.stub.records("clearanceLogs").size());

        ((EditText) release.findViewById(R.id.et_car_no)).setText("77777");
        ((EditText) release.findViewById(R.id.et_note)).setText("来访客户李四");
        app.screens.settle(1);
        release.findViewById(R.id.btn_submit).performClick();
        MyTaskApplyActivity records = app.front(MyTaskApplyActivity.class);
        // The owner id of the records screen is the lot's id, the same 1 that the stored log
        // carries as parkingLotId below.
        assertEquals("the release records of the lot", 1L, records.getIntent().getLongExtra("ownerId", 0));

        // Index 1 is the release just made, because the seeded one sits at index 0.
        JsonObject log = app.stub.records("clearanceLogs").get(1).getAsJsonObject();
        // The plate is rebuilt from the area prefix and area code the screen shows, plus the typed
        // digits, so the assertion holds whatever defaults the screen picks.
        String plate = ((TextView) release.findViewById(R.id.tv_car_area_prefix)).getText().toString()
                + ((TextView) release.findViewById(R.id.tv_car_area_code)).getText() + "77777";
        assertEquals(plate, log.get("plateNumber").getAsString());
        app.shows("车辆放行 · " + plate + " · 张三");
        // The failure message carries every text on screen, which shows what the list held
        // instead.
        assertTrue("and the earlier one: " + app.screens.texts(), app.screens.texts().contains("车辆放行 · 京A66666 · 张三"));
        assertEquals("来访客户李四", log.get("remarks").getAsString());
        assertEquals(1, log.get("parkingLotId").getAsInt());
        String day = ((TextView) release.findViewById(R.id.tv_visittime)).getText().toString();
        // The stored time is the start of the shown yyyy-MM-dd day in the JVM's default zone, as
        // epoch milliseconds, because SimpleDateFormat parses a bare date to midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime(), log.get("clearanceTime").getAsLong());
    }

    @Test
    public void withoutTheAuthorityTheRouteSaysSoAndOpensNothing() throws Exception {
        LoggedOn app = LoggedOn.start();
        // Status 0 on the first authority record turns the authority off, and the message is the
        // text the route should pass on to the user.
        app.stub.records("clearanceAuthorities").get(0).getAsJsonObject().addProperty("status", 0);
        app.stub.records("clearanceAuthorities").get(0).getAsJsonObject().addProperty("message", "贵公司未开通车辆放行");
        app.screens.open("park-service/vehicle-release");
        // This waits until the latest toast is the server's message; the second argument names
        // what was awaited.
        app.until(() -> "贵公司未开通车辆放行".equals(ShadowToast.getTextOfLatestToast()), "the server's message");
        assertTrue(!(app.screens.front() instanceof VehicleReleaseActivity));
    }
}
