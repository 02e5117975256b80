/*
 * Runs the logged-on app against the stub server through its message screens: the session list, a
 * push that brings in a new message, the notice list, and sending in a conversation. Each step
 * acts on the front screen and then settles the screens before reading anything. It reads their
 * texts, the unread count kept by TaltevoApp's user message app, or the messages the stub
 * recorded.
 */
package com.taltevo.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.StubRecords;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.push.PushService;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void theUsersMessagesAreShownAndCountedAndAPushBringsANewOne() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        Activity main = screens.front();
        FragmentLaunch.launch(main, SessionFragment.class);
        // Settling after each action lets the screen's loading finish before its texts are read.
        screens.settle(1);

        List<String> texts = screens.texts();
        // The stub's seed fills the system notice and private message entries. A notice addressed
        // only to other users is filtered out of the list.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("消息", "系统消息", "您的访客预约已通过", "私信", "下午开会别忘了")));
        assertFalse("a notice for the others only", texts.contains("只发给别人的通知"));
        // Two messages from the seed are unread before any push arrives.
        assertEquals(2, TaltevoApp.getUserMessageApp().getUnreadCount());

        // the server holds a new message, and the push service hands it on
        StubServer.start().records("messages").add(JsonParser.parseString("{\"id\": 4, \"storeSequence\": 4, \"appId\": 1,"
                + " \"receiverId\": 1, \"body\": \"快递已到前台\", \"channels\": [{\"channelType\": \"user\", \"channelToken\": \"1\"}]}"));
        // Once the service starts, the stub record with storeSequence 4 reaches the app. The
        // unread count goes from 2 to 3, a notification carries the message body, and the session
        // list shows it.
        main.startService(new Intent(main, PushService.class));
        screens.settle(2);

        assertEquals(3, TaltevoApp.getUserMessageApp().getUnreadCount());
        // get(0) takes the first notification posted, which here belongs to the pushed message.
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("快递已到前台", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(screens.texts().toString(), screens.texts().contains("快递已到前台"));

        // Opening the system notice entry lists both notices, the new one included, and marks them
        // read, so the unread count drops from 3 to 1.
        LoggedOn.click(screens.front(), "系统消息");
        screens.settle(1);
        assertEquals(NoticeListActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("快递已到前台", "您的访客预约已通过")));
        assertEquals("the notices are read", 1, TaltevoApp.getUserMessageApp().getUnreadCount());
    }

    @Test
    public void aConversationsRoutesSendWhatTheStubKeepsAndTheConversationShows() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // The route opens ConversationActivity for conversation id 2, where the seeded private
        // message shows.
        screens.open("conversation/open?type=5&id=2");
        screens.settle(1);
        Activity conversation = screens.front();
        assertEquals(ConversationActivity.class, conversation.getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("下午开会别忘了"));

        ((EditText) conversation.findViewById(R.id.et_input)).setText("收到");
        LoggedOn.click(conversation, conversation.getString(R.string.button_send));
        screens.settle(2);
        // The stub keeps the sent message with two user channels, tokens 1 and 2. The quotes are
        // stripped so the JSON compares as plain text.
        assertEquals("[{channelType:user,channelToken:1},{channelType:user,channelToken:2}]",
                StubRecords.where("messages", "body", "收到").get(0).get("channels").toString().replace("\"", ""));
        assertTrue(screens.texts().toString(), screens.texts().contains("收到"));

        // The send route with user channel 3 also opens a conversation; this time the send button
        // is clicked by its id instead of by its label.
        screens.open("message/send?dstChannel=user&dstChannelId=3");
        screens.settle(1);
        conversation = screens.front();
        ((EditText) conversation.findViewById(R.id.et_input)).setText("你好");
        conversation.findViewById(R.id.btn_send).performClick();
        screens.settle(2);
        // For this message only the receiver's token 3 is checked.
        assertTrue(StubRecords.where("messages", "body", "你好").get(0).get("channels").toString().contains("\"channelToken\":3"));
        assertTrue(screens.texts().toString(), screens.texts().contains("你好"));
    }
}
