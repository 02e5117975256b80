package com.taltevo.android.modual.address.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class AddressIdentifyAccFragmentTest {
    private final StartApp.Screens screens = new StartApp.Screens();
    /**
     * The front activity once the list shows; the complaint tests launch from it.
     */
    private Activity mList;

    @Before
    public void openTheList() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        screens.open("address/list");
        // The tests start from this waiting address's row, so its text must be on screen first.
        Views.await(screens, "数谜家园 3栋-303");
        mList = screens.front();
    }

    @Test
    public void aBillPhotoProvesTheWaitingAddress() throws Exception {
        Views.tap(Views.row(mList.getWindow().getDecorView(), "数谜家园 3栋-303"), "去认证");
        screens.settle(2);
        Activity identify = screens.front();
        // The fragment is kept so that the gallery's answer can be delivered straight to it below.
        Fragment fragment = ((FragmentActivity) identify).getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(AddressIdentifyAccFragment.class, fragment.getClass());
        // Submitting before any picture is chosen must only toast and leave the screen open.
        shadowOf(identify).clickMenuItem(R.id.menu_action_submit);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // the photo as the gallery answers it
        File bill = File.createTempFile("bill", ".png");
        Files.write(bill.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<Image> files = new ArrayList<>();
        // The Image wraps the temp file's path, and that file's generated name is what the
        // uploaded fileName must start with at the end.
        files.add(new Image(bill.getPath()));
        // Delivers a gallery result directly to the fragment: request code 1, RESULT_OK, and the
        // chosen Image list under the "files" extra.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", files));
        screens.settle(2);
        // the user then opens the camera but backs out of it: the bill stays the proof
        identify.findViewById(R.id.tv_add).performClick();
        LoggedOn.clickInDialog("拍照");
        // The camera is the next activity started for result. Answering it RESULT_CANCELED with no
        // data must not clear the picture already chosen.
        Intent camera = shadowOf(identify).getNextStartedActivityForResult().intent;
        shadowOf(identify).receiveResult(camera, Activity.RESULT_CANCELED, null);
        screens.settle(1);
        shadowOf(identify).clickMenuItem(R.id.menu_action_submit);
        Views.await(screens, identify::isFinishing);

        assertTrue(identify.isFinishing());
        JsonObject family = StubRecords.byId("families", 23);
        // The first upload by user 1 is the only one this test makes. Family 23's proofResourceUri
        // must equal that upload's uri, which ties the family to this file.
        JsonObject upload = StubRecords.where("uploads", "userId", 1).get(0);
        assertEquals("the family keeps the uploaded proof", upload.get("uri").getAsString(), family.get("proofResourceUri").getAsString());
        assertTrue("the bill is the photo sent: " + upload, upload.get("fileName").getAsString().startsWith(bill.getName()));
    }

    @Test
    public void aComplaintAboutAnAddressIsSent() throws Exception {
        // as the list opens it for an address reported
        AddressComplaintFragment.action(mList, 2101L);
        // The complaint screen opened by action for target 2101 needs a couple of rounds to come
        // up. 2101 is also the id the feedback record is looked up by later.
        screens.settle(2);
        Activity complaint = screens.front();
        View submit = complaint.findViewById(R.id.btn_submit);
        submit.performClick();
        EditText content = (EditText) complaint.findViewById(R.id.et_content);
        // An empty submit sets an error on the content field instead of sending anything.
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // rather than throwing.
        assertEquals("请填写内容", String.valueOf(content.getError()));

        content.setText("这个门牌被别人认领了");
        // Lets the typed text reach the screen before the second submit.
        screens.settle(1);
        submit.performClick();
        Views.await(screens, complaint::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.isFinishing());
        JsonObject feedback = StubRecords.where("feedbacks", "targetId", 2101).get(0);
        assertEquals("这个门牌被别人认领了", feedback.get("content").getAsString());
        // The feedback carries user id 1, the same id the other records in these tests are keyed
        // by.
        assertEquals(1, feedback.get("userId").getAsInt());
    }

    @Test
    public void aComplaintIsSentWithoutAPhotoWhenTheCameraIsCancelled() throws Exception {
        AddressComplaintFragment.action(mList, 2101L);
        screens.settle(2);
        Activity complaint = screens.front();
        ((EditText) complaint.findViewById(R.id.et_content)).setText("门牌不是我的");
        // This opens the photo choice dialog whose camera entry is clicked next.
        complaint.findViewById(R.id.img_action).performClick();
        LoggedOn.clickInDialog("拍照");
        // the user backs out of the camera without a photo
        Intent camera = shadowOf(complaint).getNextStartedActivityForResult().intent;
        shadowOf(complaint).receiveResult(camera, Activity.RESULT_CANCELED, null);
        screens.settle(1);

        complaint.findViewById(R.id.btn_submit).performClick();
        Views.await(screens, complaint::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        JsonObject feedback = StubRecords.where("feedbacks", "targetId", 2101).get(0);
        assertEquals("门牌不是我的", feedback.get("content").getAsString());
        // calls() lists the paths requested of the stub, so the absence of "/upload" shows that no
        // file was sent.
        assertFalse("no photo was taken, so none is uploaded", StubServer.start().calls().contains("/upload"));
        assertNull("nor sent as proof", feedback.get("proofResourceUri"));
    }
}
