/*
 * Starts AboutUsActivity with a displayName extra and checks that this becomes its action bar
 * title. It then posts AuthChangedEvent codes on the default EventBus: a success code leaves the
 * screen open, while the exit code finishes it.
 */
package com.taltevo.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.volley.AuthorizationState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BaseFragmentActivityTest {

    @Test
    public void aScreenIsTitledByItsDisplayNameAndClosesWhenAuthorizationIsLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
                .putExtra("displayName", "关于数谜园");
        // setup drives the screen through create, start and resume, so the title is already
        // applied when it is read.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("关于数谜园", about.getSupportActionBar().getTitle().toString());

        // A SUCCESS code must leave the screen running; only the EXIT code below closes it.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.SUCCESS.code));
        assertFalse(about.isFinishing());
        // as LogonActivity and AppGuidanceActivity post it when the user backs out
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        assertTrue(about.isFinishing());
    }
}
