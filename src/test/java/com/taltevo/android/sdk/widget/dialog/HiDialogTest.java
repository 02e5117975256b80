/*
 * Shows HiDialog and KnockDialog on the front screen of a logged-on app, types a text into each
 * and confirms it. It then finds the message the stub stored for that text and checks the channel
 * it was sent to: the user for a hi, the address for a knock.
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.R;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * No screen of the first commit shows these dialogs; they are shown here as a screen would.
 */
@RunWith(AppTestRunner.class)
public class HiDialogTest {

    /**
     * Takes the first stored message with this body and returns its channels JSON with the quotes
     * removed, so a user channel for 2 reads as {channelType:user,channelToken:2}.
     */
    private static String channelsOf(String body) throws Exception {
        return StubRecords.where("messages", "body", body).get(0).get("channels").toString().replace("\"", "");
    }

    @Test
    public void sayingHiAndKnockingSendTheTextToTheUserAndTheAddress() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        Activity screen = screens.front();
        final boolean[] done = {false};
        // The Item's last value, 2, becomes the user channel token asserted below.
        HiDialog hi = new HiDialog(screen, new HiDialog.Item(null, "李四", "研发部", 2), new HiDialog.OnHiDialogListener() {
            @Override
            public void onEditDone() {
                done[0] = true;
            }
        });
        hi.show();
        assertTrue(Views.find(hi.getWindow().getDecorView(), "李四") != null);
        ((EditText) hi.findViewById(R.id.et_content)).setText("你好，我是张三");
        hi.findViewById(R.id.tv_ok).performClick();
        // Lets the send finish before the dialog and the stub records are checked.
        screens.settle(1);
        assertFalse(hi.isShowing());
        assertTrue(done[0]);
        assertTrue(channelsOf("你好，我是张三"), channelsOf("你好，我是张三").contains("{channelType:user,channelToken:2}"));

        // The address id 501 becomes the address channel token.
        KnockDialog knock = new KnockDialog(screen, "A 栋 101", 501);
        knock.show();
        ((EditText) knock.findViewById(R.id.et_content)).setText("快递放门口了");
        knock.findViewById(R.id.tv_ok).performClick();
        screens.settle(1);
        assertTrue(channelsOf("快递放门口了"), channelsOf("快递放门口了").contains("{channelType:address,channelToken:501}"));
    }
}
