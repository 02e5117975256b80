/*
 * Checks the two contact choosers. The multiple chooser is opened from the private group list, and
 * its result creates a group chat. The single chooser returns a map holding the one contact
 * picked. Choices come back in result intents that the test reads from the activity shadows and,
 * for the group, hands back to the caller with `Views.returnResult`.
 */
package com.taltevo.android.contacts.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.Views;
import com.taltevo.android.R;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

@RunWith(AppTestRunner.class)
public class ContactsMultiChooseActivityTest {

    @Test
    public void aNewGroupChatGetsTheColleaguesChosenForIt() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("group/list?privateFlag=1");
        screens.settle(1);
        Activity groups = screens.front();
        // The new-group item of the private group list's menu opens the multiple chooser.
        LoggedOn.clickMenu(groups, R.id.menu_new);
        screens.settle(3);

        Activity chooser = screens.front();
        assertEquals(ContactsMultiChooseActivity.class, chooser.getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(java.util.Arrays.asList("李四", "赵六", "张三")));
        LoggedOn.click(chooser, "李四");
        LoggedOn.click(chooser, "赵六");
        // Three contacts are tapped, yet the result checked below holds only the first two.
        LoggedOn.click(chooser, "张三");
        chooser.findViewById(R.id.btn_confirm).performClick();
        assertTrue(chooser.isFinishing());
        // The choice travels back as a string extra under `KEY_CONTACT_CHOOSE_LIST`.
        String chosen = shadowOf(chooser).getResultIntent().getStringExtra(ContactsMultiChooseActivity.KEY_CONTACT_CHOOSE_LIST);
        assertTrue(chosen, chosen.contains("李四") && chosen.contains("赵六") && !chosen.contains("张三"));

        // Returning the choice to the group list creates the group and opens its conversation.
        Views.returnResult(groups, chooser);
        screens.settle(2);
        assertEquals(ConversationActivity.class, screens.front().getClass());
        // The sixth groups record is the one just created, and its member ids are `[1,2,4]`.
        JsonElement created = StubServer.start().records("groups").get(5);
        assertEquals("[1,2,4]", created.getAsJsonObject().get("memberIds").toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSingleChooserReturnsTheOneContactPicked() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        Activity caller = screens.front();
        SingleChooseContactsView.actionSingleChooseContacts(caller, 7);
        screens.settle(3);

        Activity chooser = screens.front();
        LoggedOn.click(chooser, "赵六");
        // A second tap replaces the first pick, so after two taps the map holds one entry.
        LoggedOn.click(chooser, "李四");
        LoggedOn.clickMenu(chooser, R.id.menu_action_submit);
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        // The result is a serializable map keyed by contact token, whose value gives the display
        // name.
        Map<String, Contact> chosen = (Map<String, Contact>) result.getSerializableExtra(SingleChooseContactsView.CONTACTS_MAP);
        assertEquals(1, chosen.size());
        assertEquals("李四", chosen.get("13800000002").getDisplayName());
    }
}
