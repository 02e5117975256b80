/*
 * Robolectric tests of the park Wi-Fi screen, run as a logged-on user. connectTo fakes a connected
 * Wi-Fi network with a chosen SSID through the connectivity and Wi-Fi manager shadows, and each
 * test calls it before opening the "park-service/wifi" route. The tests then check which stub
 * paths were called and which screen is left in front.
 */
package com.taltevo.android.plugin.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(AppTestRunner.class)
public class WifiConnectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets both the active network (type Wi-Fi, connected) and the WifiManager connection info, so
     * either way of reading the network sees Wi-Fi. The SSID is wrapped in double quotes, as
     * Android reports named networks, so "ShuMiYuan-Guest" is stored as "\"ShuMiYuan-Guest\"".
     */
    private void connectTo(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    @Test
    public void onAWifiThatTheStubVerifiesTheRouteShowsTheSettingsThenTheSuccessScreen() throws Exception {
        LoggedOn logged = LoggedOn.start();
        connectTo("ShuMiYuan-Guest");
        logged.screens.open("park-service/wifi?displayName=园区WiFi");
        // On the guest SSID the stub passes verification, so the success screen is expected in
        // front after both the settings call and the verify call.
        WifiConnectSuccessActivity success = logged.front(WifiConnectSuccessActivity.class);
        assertTrue(logged.stub.calls().containsAll(java.util.Arrays.asList("/wifi/listWifiSetting", "/wifi/verifyWifi")));
        assertEquals("the user's phone is the Wi-Fi account", "13800000001", success.getIntent().getStringExtra("key_user_account"));
    }

    @Test
    public void onAWifiThatNeedsALogOnThePortalThatCannotBeReachedAsksToTryAgain() throws Exception {
        LoggedOn logged = LoggedOn.start();
        connectTo("ShuMiYuan-Office");
        logged.open("park-service/wifi?displayName=园区WiFi", WifiConnectActivity.class);
        // The progress text names both park SSIDs, whichever of them the phone is on.
        logged.shows("正在连接WiFi【ShuMiYuan-Guest】、【ShuMiYuan-Office】");
        // On the office SSID, verification reaches the stub but the portal step fails, so the
        // dialog shows the get-vcode-failure text and the Wi-Fi screen stays in front.
        assertEquals(logged.screens.front().getString(R.string.dialog_content_get_vcode_failure), logged.dialogMessage());
        assertTrue(logged.stub.calls().contains("/wifi/verifyWifi"));
        assertTrue(logged.screens.front() instanceof WifiConnectActivity);
    }
}
