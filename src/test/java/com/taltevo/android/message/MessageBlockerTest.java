/*
 * Drives MessageBlocker.judge over messages built from JSON, with user 1 logged on and two cached
 * groups, one of them muted; judge returns true for a message it holds back. The meta field
 * decides most cases: include and exclude lists name the receivers, and a metaAppId with a
 * group-member-delete type holds the message. A bare action type holds the message and posts a
 * notification instead. That case also counts notifications, so it must stay last, after the cases
 * that post none.
 */
package com.taltevo.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.LogonCommandResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class MessageBlockerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * channels and meta are pasted into the JSON as raw text, so callers pass JSON: an array for
     * channels, and an object or the word null for meta.
     */
    private static MessageDTO message(String channels, String meta) {
        return GsonHelper.fromJson("{\"appId\": 1, \"body\": \"b\", \"channels\": " + channels + ", \"meta\": " + meta + "}", MessageDTO.class);
    }

    @Test
    public void theUsersListsMutedGroupsActionsAndMetaAppsDecideWhatIsHeldBack() throws Exception {
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUserId(1L);
        // Logs user 1 on, so the user channel token 1 and the id 1 in the include and exclude
        // lists below name the current user.
        LocalPreferences.logonSuccess(app, "86", "13800000001", logon);
        GroupDTO muted = GsonHelper.fromJson("{\"id\": 41, \"name\": \"项目群\", \"privateFlag\": 1, \"muteNotificationFlag\": 1}", GroupDTO.class);
        GroupDTO loud = GsonHelper.fromJson("{\"id\": 42, \"name\": \"读书会\", \"privateFlag\": 1, \"muteNotificationFlag\": 0}", GroupDTO.class);
        // Group 41 has muteNotificationFlag 1 and group 42 has 0, and the two group cases below
        // differ only in this flag.
        GroupCacheSupport.updateAll(app, Arrays.asList(muted, loud));
        MessageBlocker blocker = new MessageBlocker(app, new MessageSessionManager(app));
        String user = "[{\"channelType\": \"user\", \"channelToken\": \"1\"}]";

        assertFalse(blocker.judge(message(user, "null")));
        // include is a JSON array stored as a string inside meta; user 1 is not in [2, 3], so the
        // message is held.
        assertTrue("for others only", blocker.judge(message(user, "{\"include\": \"[2, 3]\"}")));
        assertFalse(blocker.judge(message(user, "{\"include\": \"[1]\"}")));
        assertTrue("not for the user", blocker.judge(message(user, "{\"exclude\": \"[1]\"}")));
        assertTrue("a muted group", blocker.judge(message("[{\"channelType\": \"group\", \"channelToken\": \"41\"}]", "null")));
        assertFalse(blocker.judge(message("[{\"channelType\": \"group\", \"channelToken\": \"42\"}]", "null")));
        // Group 42, which passed above, is held once meta marks the message as group.member.delete
        // from meta app 12.
        assertTrue("a group's manager removed the user",
                blocker.judge(message("[{\"channelType\": \"group\", \"channelToken\": \"42\"}]", "{\"metaAppId\": \"12\", \"meta-object-type\": \"group.member.delete\"}")));
        assertFalse("a meta app without handler passes, action or not",
                blocker.judge(message(user, "{\"metaAppId\": \"99\", \"meta-object-type\": \"x\", \"actionType\": \"1\", \"actionData\": \"{}\"}")));

        // Robolectric's shadow counts the posted notifications, so the counts before and after
        // show that only the action case posts one.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue("an action is notified only", blocker.judge(message(user, "{\"actionType\": \"1\", \"actionData\": \"{}\"}")));
        assertEquals(1, shadowOf(notifications).size());
    }
}
