/*
 * Test logs on from the app's root route and switches the current community in two ways. One is
 * the dialog opened by the account view in the main toolbar; the other is the full chooser that
 * dialog links to. Each choice must set the scene token held by SceneHelper and show the
 * community's name on the main screen.
 */
package com.taltevo.android.vendor.modual.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(AppTestRunner.class)
public class SceneChooseActivityTest {

    @Test
    public void aCommunityOfTheDialogOrOfTheWholeListBecomesTheCurrentScene() throws Exception {
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        // The company name appears once logon lands on the main screen.
        Views.await(screens, "数谜园科技");
        MainActivity main = (MainActivity) screens.front();

        View dialog = openSceneSwitch(screens, main);
        Views.tap(dialog, "数谜湾");
        Views.await(screens, "数谜湾");
        // Choosing 数谜湾 in the dialog sets token community-300.
        assertEquals("community-300", SceneHelper.getToken());
        assertTrue(screens.texts().contains("数谜湾"));

        // the dialog shows a few other communities; the chooser lists them all, by first letter
        dialog = openSceneSwitch(screens, main);
        Views.tap(dialog, "选择小区");
        Views.await(screens, "数谜谷");
        SceneChooseActivity chooser = (SceneChooseActivity) screens.front();
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("数谜园", "数谜家园", "数谜湾", "数谜港", "数谜谷")));

        Views.tap(chooser.getWindow().getDecorView(), "数谜谷");
        Views.await(screens, "数谜谷");
        // Choosing from the chooser closes it and returns to the same main screen, now with token
        // community-500.
        assertTrue(chooser.isFinishing());
        assertEquals("community-500", SceneHelper.getToken());
        assertEquals(main, screens.front());
        assertTrue(screens.texts().contains("数谜谷"));
    }

    private static View openSceneSwitch(StartApp.Screens screens, MainActivity main) throws InterruptedException {
        // The account view is found by its tag. Clicking it opens the switch dialog, which is read
        // below as the newest dialog.
        main.getToolbar().findViewWithTag(CurrentAccountInfoView.VIEW_TAG).performClick();
        screens.settle(2);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
