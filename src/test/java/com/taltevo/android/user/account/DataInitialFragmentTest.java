/*
 * Covers how the main screen gets its scene in two cases. A logged-on user with no scene first
 * picks a community, is sent to add an address, and then sees that community's main screen. A
 * visitor who is not logged on gets the namespace's scene directly. Both tests read the chosen
 * scene token through SceneHelper.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.OpenedScreens;
import com.taltevo.android.Views;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DataInitialFragmentTest {

    @Test
    public void aUserWithNoSceneChoosesACommunityAndTheMainScreenIsOfIt() throws Exception {
        StubServer.start().reset();
        OpenedScreens.watch();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000021", "123456");
        // A user seeded without a scene is sent to the community chooser after logon.
        Views.await(screens, "数谜湾");
        Activity chooser = screens.front();
        assertEquals(CommunityChooseActivity.class, chooser.getClass());

        Views.tap(chooser.getWindow().getDecorView(), "数谜湾");
        screens.settle(2);
        // The chooser was started for a result by the main screen, so its result is handed back by
        // hand.
        Views.returnResult(OpenedScreens.last(MainActivity.class), chooser);
        Views.await(screens, "添加地址");

        // the user is then asked for an address there, as there is none yet
        Activity addressInfo = screens.front();
        assertEquals(AddressInfoActivity.class, addressInfo.getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("添加地址"));
        // Closing the address screen without adding anything is enough to reach the main screen.
        addressInfo.finish();
        Views.await(screens, "首页");
        // The tapped community becomes the current scene.
        assertEquals("community-300", SceneHelper.getToken());
        assertEquals(MainActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("数谜湾"));
        assertTrue(screens.texts().contains("首页"));
    }

    @Test
    public void aVisitorWhoIsNotLoggedOnGetsTheScenesOfTheNamespace() throws Exception {
        StubServer.start().reset();
        // With the first-open flag already set to false, opening the app leads straight to the
        // main screen, with no logon.
        LocalPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "pref_key_first_time_open", false);
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        Views.await(screens, "数谜园");

        assertEquals(MainActivity.class, screens.front().getClass());
        assertEquals("community-100", SceneHelper.getToken());
        assertTrue(screens.texts().toString(), screens.texts().contains("数谜园"));
    }
}
