/*
 * Fills a new activity's address from an EventBus post, and its description from
 * AddActivityDetailActivity, which hands the edited text back as an activity result. The two
 * screens run under separate controllers. The test therefore passes the edit intent and the detail
 * screen's result intent to receiveResult itself.
 */
package com.taltevo.android.modual.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.modual.address.model.Address;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class AddActivityActivityTest {

    @Test
    public void thePostedAddressAndTheEditedDescriptionFillTheNewActivity() throws Exception {
        AddActivityActivity add = Robolectric.setupActivity(AddActivityActivity.class);
        // Posting an Address on the default bus is enough for the address field to show it.
        EventBus.getDefault().post(new Address("数谜园 3 号楼报告厅"));
        assertEquals("数谜园 3 号楼报告厅", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());

        add.findViewById(R.id.tv_detail).performClick();
        // Tapping the description starts the detail screen for a result. The intent is taken from
        // the shadow so the same request can be answered below.
        Intent edit = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddActivityDetailActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<AddActivityDetailActivity> detail = Robolectric.buildActivity(AddActivityDetailActivity.class, edit).setup();
        ((EditText) ((ViewGroup) detail.get().findViewById(android.R.id.content)).getChildAt(0)).setText("自带球拍，九点签到。");
        // Idling the main looper for a second lets the work posted there run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirming through the menu item sets RESULT_OK on the detail screen.
        detail.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(detail.get()).getResultCode());

        shadowOf(add).receiveResult(edit, Activity.RESULT_OK, shadowOf(detail.get()).getResultIntent());
        assertEquals("自带球拍，九点签到。", ((TextView) add.findViewById(R.id.tv_detail)).getText().toString());
    }
}
