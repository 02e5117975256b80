/*
 * Edits a logged-on user's profile through the editor and its child screens. It checks each change
 * at the stub, on the editor and on the account tab. editor reaches the editor from the main
 * screen's account page. Each field follows the same sequence: tap its row, edit on the screen in
 * front, save, hand the result back to the editor by hand, then wait for the stub's record to
 * change. The second test checks that a signature of a hundred characters is stored without being
 * cut.
 */
package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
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
public class MyProfileEditorActivityTest {

    @Test
    public void theEditedProfileIsSentKeptAndShownOnTheEditorAndTheAccountTab() throws Exception {
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        screens.logOn("13800000001", "123456");
        Views.await(screens, "数谜园科技");
        Activity editor = editor(screens);
        assertEquals(MyProfileEditorActivity.class, editor.getClass());
        View editorView = editor.getWindow().getDecorView();

        // the nickname: an empty one is refused with its message
        Views.tap(editorView, "昵称");
        screens.settle(1);
        Activity text = screens.front();
        // The text screen opens with the current nickname already filled in.
        assertEquals("张三", ((EditText) text.findViewById(R.id.editor_text)).getText().toString());
        ((EditText) text.findViewById(R.id.editor_text)).setText("");
        shadowOf(text).clickMenuItem(R.id.menu_action_save);
        // Saving empty text shows a toast and keeps the screen open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.editor_text)).setText("张小三");
        screens.settle(1);
        shadowOf(text).clickMenuItem(R.id.menu_action_save);
        // The text screen's result does not reach the editor by itself, so it is delivered by hand
        // before waiting for the stub.
        Views.returnResult(editor, text);
        // Waits on the stub record and not on the screen, since the save reaches the server
        // asynchronously.
        Views.await(screens, () -> "张小三".equals(StubRecords.text("users", 1, "nickName")));
        assertTrue(Views.texts(editorView).contains("张小三"));

        // the signature, a longer text of several lines
        Views.tap(editorView, "个性签名");
        screens.settle(1);
        text = screens.front();
        ((EditText) text.findViewById(R.id.editor_text)).setText("周末爱跑步");
        screens.settle(1);
        shadowOf(text).clickMenuItem(R.id.menu_action_save);
        Views.returnResult(editor, text);
        Views.await(screens, () -> "周末爱跑步".equals(StubRecords.text("users", 1, "statusLine")));

        // the sex
        Views.tap(editorView, "性别");
        screens.settle(1);
        Activity sex = screens.front();
        assertEquals(UserInfoSexActivity.class, sex.getClass());
        // Choosing female is stored as gender "2".
        sex.findViewById(R.id.sex_female).performClick();
        Views.returnResult(editor, sex);
        Views.await(screens, () -> "2".equals(StubRecords.text("users", 1, "gender")));

        JsonObject user = StubRecords.byId("users", 1);
        assertEquals("周末爱跑步", user.get("statusLine").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        // Each edit sends the whole profile, so the earlier nickname must survive the later
        // signature and sex saves.
        assertEquals("the other fields are sent as they were", "张小三", user.get("nickName").getAsString());
        assertTrue(Views.texts(editorView).containsAll(java.util.Arrays.asList("张小三", "周末爱跑步", "女")));
        editor.finish();
        // Finishing the editor returns to the account tab, which must refresh to show the new
        // nickname.
        Views.await(screens, "张小三");
        assertTrue("the account tab shows the new nickname: " + screens.texts(), screens.texts().contains("张小三"));
    }

    @Test
    public void aSignatureOfAHundredCharactersIsSavedWhole() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        Activity editor = editor(screens);
        Views.tap(editor.getWindow().getDecorView(), "个性签名");
        screens.settle(1);
        Activity text = screens.front();
        // Ten copies of a 10-character phrase give exactly 100 characters.
        String signature = String.join("", java.util.Collections.nCopies(10, "周末爱跑步也爱读书。")); // 100 characters
        ((EditText) text.findViewById(R.id.editor_text)).setText(signature);
        screens.settle(1);
        shadowOf(text).clickMenuItem(R.id.menu_action_save);
        Views.returnResult(editor, text);
        // Waits until any signature is stored, then compares it in full, so a cut-off save fails
        // here.
        Views.await(screens, () -> StubRecords.text("users", 1, "statusLine") != null);
        assertEquals(signature, StubRecords.text("users", 1, "statusLine"));
    }

    /** From the account tab, the user's name opens the profile editor. */
    private static Activity editor(StartApp.Screens screens) throws Exception {
        MainActivity main = (MainActivity) screens.front();
        ((ViewPager) main.findViewById(R.id.left_main_view_pager)).setCurrentItem(3);
        Views.await(screens, "张三");
        Views.tap(main.getWindow().getDecorView(), "张三");
        // Tapping the name opens the editor, which is taken as the front screen once things
        // settle.
        screens.settle(2);
        return screens.front();
    }
}
