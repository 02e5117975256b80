/*
 * Starts the app from an empty route, logs on and waits for the main screen. It opens the scene
 * switch from the toolbar, checks that the user's companies and homes are listed, and picks a
 * home. Picking the home changes the scene token to "scene-2", and the main screen then shows the
 * home's texts in place of "切换公司".
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.Views;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.CurrentAccountInfoView;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SceneSwitchDialogTest {

    @Test
    public void theSceneNameListsTheUsersScenesAndTheOneChosenBecomesTheMainScreens() throws Exception {
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        // Opens the app from the empty route and lets it settle, so the logon screen is in front
        // before logOn.
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        // The text "切换公司" appearing marks that the main screen for the company scene has loaded.
        Views.await(screens, "切换公司");
        MainActivity main = (MainActivity) screens.front();
        assertTrue(screens.texts().contains("切换公司"));

        // The toolbar view carrying CurrentAccountInfoView.VIEW_TAG opens the scene switch dialog.
        main.getToolbar().findViewWithTag(CurrentAccountInfoView.VIEW_TAG).performClick();
        screens.settle(2);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = Views.texts(dialog);
        assertTrue("the user's companies and homes: " + texts,
                texts.containsAll(Arrays.asList("数谜园科技", "数谜园设计", "数谜家园 1栋-101")));

        // Choosing the home scene reloads the main screen; the wait for "我的地址" marks that the
        // reload is done.
        Views.tap(dialog, "数谜家园 1栋-101");
        Views.await(screens, "我的地址");
        assertEquals("scene-2", SceneHelper.getToken());
        assertTrue(screens.texts().containsAll(Arrays.asList("数谜家园 1栋-101", "我的地址")));
        assertFalse(screens.texts().contains("切换公司"));
    }
}
