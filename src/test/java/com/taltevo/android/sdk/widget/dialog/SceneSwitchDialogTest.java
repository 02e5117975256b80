/*
 * Robolectric tests of the scene switch list that opens from the main screen's account view, run
 * against a reset stub server with a seeded user. openSceneList logs on at the launcher, waits for
 * the main screen, taps the view tagged CurrentAccountInfoView.VIEW_TAG, and returns the decor
 * view of the dialog that opens. The tests then read the dialog's texts or tap them.
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.Views;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.services.StartedServices;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.CurrentAccountInfoView;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SceneSwitchDialogTest {

    private final StartApp.Screens screens = new StartApp.Screens();

    /** Logs the seeded user on at the launcher and taps the scene name on the main screen; gives the list that opens. */
    private View openSceneList() throws Exception {
        // The stub is reset first, so each test starts from the seeded records even if an earlier
        // test removed some.
        StubServer.start().reset();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        Views.await(screens, "切换公司");
        assertTrue(screens.texts().contains("切换公司"));
        ((MainActivity) screens.front()).getToolbar().findViewWithTag(CurrentAccountInfoView.VIEW_TAG).performClick();
        screens.settle(2);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theSceneNameListsTheUsersScenesAndTheOneChosenBecomesTheMainScreens() throws Exception {
        View dialog = openSceneList();
        List<String> texts = Views.texts(dialog);
        assertTrue("the user's companies and homes: " + texts,
                texts.containsAll(Arrays.asList("数谜园科技", "数谜园设计", "数谜家园 1栋-101")));

        Views.tap(dialog, "数谜家园 1栋-101");
        Views.await(screens, "我的地址");
        // Choosing the home makes scene-2 the current scene token, and the main screen changes
        // with it: 我的地址 appears and 切换公司 goes.
        assertEquals("scene-2", SceneHelper.getToken());
        assertTrue(screens.texts().containsAll(Arrays.asList("数谜家园 1栋-101", "我的地址")));
        assertFalse(screens.texts().contains("切换公司"));
    }

    @Test
    public void theListEmptiesWhenTheUsersScenesEndWhileItIsOpen() throws Exception {
        View dialog = openSceneList();
        assertTrue(Views.texts(dialog).contains("数谜园设计"));

        // Removes the first three scene records from the stub, then runs the scene sync as the
        // service would, so the dialog that is still open sees the change.
        for (int i = 0; i < 3; i++) {
            StubServer.start().records("scenes").remove(0);
        }
        StartedServices.run(DataSync.class, new Intent(RuntimeEnvironment.getApplication(), DataSync.class)
                .putExtra(DataSync.KEY_DS_ACTION, DataSync.DS_SYNC_SCENES));
        screens.settle(1);
        // The open list is refreshed in place: the company it showed is gone without the dialog
        // being reopened.
        assertFalse(Views.texts(dialog).contains("数谜园设计"));
    }
}
