/*
 * Follows a seeded user who has no nickname from the start screen through logon to the
 * account-completion screen. The test checks that an empty nickname is refused, and that the
 * nickname and sex given are stored at the stub. Once the completion screen's result is handed
 * back to the main screen, the main screen must show the user's scene.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.OpenedScreens;
import com.taltevo.android.R;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AccountInfoCompleteActivityTest {

    @Test
    public void aUserWithoutNicknameGivesOneAfterLogonAndThenGetsTheMainScreen() throws Exception {
        StubServer stub = StubServer.start();
        stub.reset();
        OpenedScreens.watch();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000022", "123456");
        // The completion screen is recognised by its female option label, which appears only once
        // that screen is in front.
        Views.await(screens, "女");
        Activity complete = screens.front();
        assertEquals(AccountInfoCompleteActivity.class, complete.getClass());

        shadowOf(complete).clickMenuItem(R.id.action_commit);
        // With no nickname, commit shows a toast and leaves the screen open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(complete.isFinishing());

        ((EditText) complete.findViewById(R.id.et_alias)).setText("王芳");
        ((RadioGroup) complete.findViewById(R.id.radio_group)).check(R.id.rbtn_female);
        // Lets the text and radio changes settle before committing.
        screens.settle(1);
        shadowOf(complete).clickMenuItem(R.id.action_commit);
        Views.await(screens, complete::isFinishing);
        JsonObject user = StubRecords.byId("users", 22);
        assertEquals("王芳", user.get("nickName").getAsString());
        // Choosing the female button is stored at the stub as gender 2.
        assertEquals(2, user.get("gender").getAsInt());
        assertTrue(complete.isFinishing());

        // The completion screen was started for a result from the main screen, and that result is
        // delivered here by hand.
        Views.returnResult(OpenedScreens.last(MainActivity.class), complete);
        Views.await(screens, "数谜园科技");
        assertEquals(MainActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("数谜园科技"));
    }
}
