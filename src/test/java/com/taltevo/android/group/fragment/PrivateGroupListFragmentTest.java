/*
 * Covers the private group list. It shows only the user's own private groups and opens a group's
 * conversation, and a link shared to contacts can be sent into a group chat. A new chat opens only
 * when the contact chooser returns a pick. Results between activities are passed with
 * Views.returnResult, innermost first, and the sent message is read from the StubServer messages
 * records.
 */
package com.taltevo.android.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.R;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(AppTestRunner.class)
public class PrivateGroupListFragmentTest {

    @Test
    public void theGroupListShowsTheUsersPrivateGroups() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("group/list?privateFlag=1");
        screens.settle(2);

        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.contains("项目群"));
        assertFalse("clubs and the groups of others", texts.contains("羽毛球俱乐部") || texts.contains("读书会"));
        LoggedOn.click(screens.front(), "项目群");
        screens.settle(1);
        assertEquals("com.taltevo.android.message.conversation.ui.ConversationActivity", screens.front().getClass().getName());
    }

    @Test
    public void aLinkSharedToAGroupGoesToItsConversation() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("group/list?privateFlag=1");
        screens.settle(2);
        // as the share sheet opens it for "send to contacts"
        Intent share = new Intent(screens.front(), ShareToContactsActivity.class)
                .putExtra("key_title", "园区开放日").putExtra("key_content_url", "https://core.api-host.example/open-day");
        Activity sharer = Robolectric.buildActivity(ShareToContactsActivity.class, share).setup().get();
        screens.settle(3);
        Activity contacts = screens.front();
        // This menu item on the contacts screen opens the group chooser, which lists a company's
        // chat along with private groups.
        LoggedOn.clickMenu(contacts, R.id.menu_action_nc);
        screens.settle(1);

        Activity groups = screens.front();
        assertTrue(screens.texts().toString(), screens.texts().containsAll(java.util.Arrays.asList("选择群聊", "数谜园科技", "项目群")));
        LoggedOn.click(groups, "项目群");
        LoggedOn.confirm();
        assertTrue(groups.isFinishing());
        // Results go back innermost first, the group chooser to contacts and then contacts to the
        // sharer, each after its activity has finished.
        Views.returnResult(contacts, groups);
        assertTrue(contacts.isFinishing());
        Views.returnResult(sharer, contacts);
        screens.settle(2);

        // The body is built from the same string resource and arguments, so the lookup by body
        // matches the exact text sent.
        String text = sharer.getString(R.string.dialog_share_item_content, sharer.getString(R.string.flavor_vi), "园区开放日",
                "https://core.api-host.example/open-day");
        JsonObject sent = StubRecords.where("messages", "body", text).get(0);
        // Quotes are stripped so the compare does not depend on how Gson quotes; channelToken 41
        // is the group picked.
        assertEquals("[{channelType:group,channelToken:41}]", sent.get("channels").toString().replace("\"", ""));
    }

    @Test
    public void aChooserBackedOutOfOpensNoChat() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("group/list?privateFlag=1");
        screens.settle(1);
        Activity groups = screens.front();
        // In the first round, picking a contact and confirming returns a result that opens
        // ConversationActivity. chat is finished so the second round starts from groups again.
        Activity chooser = chooser(screens, groups);
        LoggedOn.click(chooser, "李四");
        chooser.findViewById(R.id.btn_confirm).performClick();
        Views.returnResult(groups, chooser);
        screens.settle(1);
        Activity chat = screens.front();
        assertEquals(ConversationActivity.class, chat.getClass());
        chat.finish();

        // the next time the user backs out of the chooser
        chooser = chooser(screens, groups);
        // onBackPressed ends the chooser with no pick; its result is still returned to groups,
        // which must then open nothing.
        chooser.onBackPressed();
        Views.returnResult(groups, chooser);
        screens.settle(1);
        assertEquals("no chat opens", groups, screens.front());
    }

    /** The group list's new-chat item opens the contact chooser. */
    private static Activity chooser(StartApp.Screens screens, Activity groups) throws Exception {
        // The front screen after the settle is taken as the chooser; nothing checks its class.
        LoggedOn.clickMenu(groups, R.id.menu_new);
        screens.settle(3);
        return screens.front();
    }
}
