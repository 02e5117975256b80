/*
 * Drives the user-detail route against a freshly reset stub server with a logged-on session. For
 * another user's id it checks that the info card opens with the texts the stub holds for that
 * user, and that its private-message button starts the conversation screen. For the logged-on
 * user's own id it checks that the route lands on the profile editor instead.
 */
package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.Views;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void theRouteOpensTheCardOfTheUserWhoseButtonOpensTheConversation() throws Exception {
        // The stub is reset before the logon so the card shows the records the stub starts with,
        // not ones left by an earlier test.
        StubServer.start().reset();
        StartedServices.logOn();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("user/d?userId=21");
        Views.await(screens, "赵六");
        Activity card = screens.front();
        assertEquals(UserInfoActivity.class, card.getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("赵六", "数谜湾", "设计师", "周末爱爬山")));

        card.findViewById(R.id.btn_msg_private).performClick();
        // The click is checked through the intent Robolectric records for the next started
        // activity, not through the screen in front.
        Intent conversation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());

        // the user's own id opens the profile editor instead
        screens.open("user/d?userId=1");
        // Two settle rounds give the route time to send the user's own id on to the editor before
        // the front screen is checked.
        screens.settle(2);
        assertEquals(MyProfileEditorActivity.class, screens.front().getClass());
    }
}
