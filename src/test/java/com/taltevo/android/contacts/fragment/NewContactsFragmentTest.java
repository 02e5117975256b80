/*
 * Checks the company contact list opened by the enterprise/contact route and a member's card
 * reached from it. The list is hosted in FragmentLaunch and holds only the current company's
 * members, with a head count. Its title opens a department popup that narrows the list. The card
 * test goes on to the phone and message actions, reading the started intent or front screen from
 * Robolectric.
 */
package com.taltevo.android.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NewContactsFragmentTest {

    @Test
    public void theRouteListsTheCompanysMembersAndADepartmentItsOwn() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("enterprise/contact");
        screens.settle(3);

        Activity contacts = screens.front();
        assertEquals(FragmentLaunch.class, contacts.getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("数谜园科技", "张三", "李四", "赵六", "共3人")));
        // A member of another company must not appear in this company's list.
        assertFalse("a member of another company", texts.contains("王五"));

        LoggedOn.click(contacts, "数谜园科技");
        screens.settle(1);
        // The departments show in a PopupWindow, not a new activity, so the test finds it through
        // the application's shadow and clicks inside its content view.
        PopupWindow departments = shadowOf(contacts.getApplication()).getLatestPopupWindow();
        assertTrue("the title opens the departments", departments != null && departments.isShowing());
        LoggedOn.click(departments.getContentView(), "研发部");
        screens.settle(2);

        texts = screens.texts();
        // Choosing a department retitles and narrows the list: the count drops from 3 to 1, and
        // members outside the department disappear.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("研发部", "李四", "共1人")));
        assertFalse(texts.contains("张三"));
    }

    @Test
    public void aMembersCardShowsHisFieldsAndCallsAndMessagesHim() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("enterprise/contact");
        screens.settle(3);
        LoggedOn.click(screens.front(), "李四");
        screens.settle(2);

        Activity card = screens.front();
        List<String> texts = screens.texts();
        // The phone is shown masked, with its country code, while the dial intent below carries
        // the full number.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李四", "工程师", "数谜园科技", "+86 138****0002",
                "lisi@shumiyuan.example", "研发部")));

        LoggedOn.click(card, "+86 138****0002");
        // Tapping the number asks for confirmation in a dialog before the dial intent starts.
        LoggedOn.clickInDialog("拨号");
        Intent call = shadowOf(card.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000002", call.getData().toString());

        LoggedOn.click(card, "发消息");
        screens.settle(1);
        // The conversation screen is checked by its class name string and by its action bar title,
        // which marks a private chat.
        assertEquals("com.taltevo.android.message.conversation.ui.ConversationActivity", screens.front().getClass().getName());
        assertEquals("私信", ((android.support.v7.app.AppCompatActivity) screens.front()).getSupportActionBar().getTitle());
    }
}
