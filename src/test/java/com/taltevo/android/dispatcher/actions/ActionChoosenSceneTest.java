/*
 * Drives the app from a reset StubServer through logon to the company-switch dialog. It checks
 * that the dialog offers only companies and not the home entry, and that choosing one changes the
 * current scene token. Each step reads what the step before it left on the front screen or in the
 * latest dialog.
 */
package com.taltevo.android.dispatcher.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.Views;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ActionChoosenSceneTest {

    @Test
    public void theLaunchPadItemListsTheScenesOfTheCurrentTypeToSwitchTo() throws Exception {
        // The server is started and reset before any screen opens, so the companies and the token
        // checked later come from its starting records.
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        Views.await(screens, "切换公司");

        Views.tap(screens.front().getWindow().getDecorView(), "切换公司");
        screens.settle(3);
        // ShadowDialog.getLatestDialog returns the last dialog shown, so this cast holds only
        // while the tap on the switch item is what shows an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = Views.texts(dialog.getWindow().getDecorView());
        assertTrue("the companies, not the home: " + texts, texts.containsAll(Arrays.asList("切换公司", "数谜园科技", "数谜园设计")));
        assertTrue(!texts.contains("数谜家园 1栋-101"));

        Views.tap(dialog.getWindow().getDecorView(), "数谜园设计");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Views.await(screens, "数谜园设计");
        assertEquals("scene-3", SceneHelper.getToken());
        assertTrue(screens.texts().contains("数谜园设计"));
    }
}
