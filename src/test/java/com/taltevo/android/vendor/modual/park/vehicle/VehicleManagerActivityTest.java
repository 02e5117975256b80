/*
 * Test walks the vehicle management path from the parking query screen's menu. The user's vehicles
 * are listed, then a plate is added and bound in the stub. It is then applied for through the
 * detail and upload screens. The manager starts the add screen, but the test builds that screen
 * from the captured intent, so its result has to be delivered back to the manager by hand.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.park.ParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class VehicleManagerActivityTest {

    @Test
    public void theUsersVehiclesAreListedAndAnAddedPlateIsBoundThenShownAndAppliedFor() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("月卡充值");
        shadowOf(park).clickMenuItem(R.id.menu_action_vehicle_management);
        VehicleManagerActivity manager = app.front(VehicleManagerActivity.class);
        app.shows("京A12345");

        app.tap("添加车辆");
        // started returns the intent the manager sent rather than a running screen, so the next
        // line builds AddVehicleActivity from it.
        Intent add = app.started(AddVehicleActivity.class);
        AddVehicleActivity adding = Robolectric.buildActivity(AddVehicleActivity.class, add).setup().get();
        adding.findViewById(R.id.btn_confirm).performClick();
        // An empty plate only gets a toast; the screen stays open.
        assertEquals("an empty plate is refused", "请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(adding.isFinishing());
        ((EditText) adding.findViewById(R.id.et_car_no)).setText("67890");
        // Lets queued main-thread work run after the text change before confirming again.
        app.screens.settle(1);
        adding.findViewById(R.id.btn_confirm).performClick();
        assertTrue(adding.isFinishing());
        // The manager did not launch the add screen itself, so its result code and data are handed
        // to the manager here. This is how the new plate reaches the list.
        shadowOf(manager).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());

        app.shows("京A67890");
        JsonArray vehicles = app.stub.records("parkingCarVerifications");
        JsonObject vehicle = vehicles.get(vehicles.size() - 1).getAsJsonObject();
        assertEquals("京A67890", vehicle.get("plateNumber").getAsString());
        // The binding is stored under userId 1.
        assertEquals(1, vehicle.get("userId").getAsInt());

        ListView list = (ListView) manager.findViewById(R.id.list);
        // Row 0 opens the detail of the new plate, so the added vehicle is listed first.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        VehicleDetailActivity detail = app.front(VehicleDetailActivity.class);
        app.shows("京A67890");
        detail.findViewById(R.id.btn_apply_to_verify).performClick();
        UploadVehicleActivity upload = app.front(UploadVehicleActivity.class);
        upload.findViewById(R.id.btn_confirm).performClick();
        app.front(ApplyCompleteActivity.class);
    }
}
