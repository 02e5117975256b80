/*
 * Logs on, grants the Bluetooth connect permission and gives the default adapter one bonded device
 * named by a door's code. It then opens the access-control route with smart support. While the
 * device is bonded, the door from the user's keys is listed and its open button succeeds. Once the
 * bonded set is empty, the same button fails with a device-not-found toast.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

@RunWith(AppTestRunner.class)
public class WanglongBtFragmentTest {

    @Test
    public void aDoorOfTheUsersKeysWithinReachIsListedAndOpensAndOnceOutOfReachItFails() throws Exception {
        LoggedOn app = LoggedOn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice eastGate = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The device name is the value the screen must match to the user's door; the checks never
        // use the address.
        shadowOf(eastGate).setName("0504335710002");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(eastGate)));

        AccesscontrolActivity access = app.open("access-control/main?isSupportSmart=1&displayName=门禁", AccesscontrolActivity.class);
        app.shows("园区东门");
        ListView doors = (ListView) access.findViewById(R.id.listView);
        // the header stands before the door
        doors.getChildAt(1).findViewById(R.id.btn_open).performClick();
        app.until(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()), "the door opens");

        // Emptying the bonded set takes the door out of reach. The list still shows the door, so
        // the second tap goes to the same row.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>());
        app.screens.settle(1);
        doors.getChildAt(1).findViewById(R.id.btn_open).performClick();
        app.until(() -> "开门失败..未找到设备".equals(ShadowToast.getTextOfLatestToast()), "the door is out of reach");
    }
}
