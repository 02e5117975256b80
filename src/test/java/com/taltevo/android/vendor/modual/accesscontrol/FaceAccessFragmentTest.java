/*
 * Logs on, grants the camera permission and registers a front camera, then opens the
 * access-control route on its face tab. With no face on record the tab shows the shot button.
 * Shooting uploads the picture and the stub keeps a face record pointing at the uploaded image.
 * Once the shot screen's result is handed back, the tab says the face is set.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FaceAccessFragmentTest {

    @Test
    public void aFaceShotWithTheCameraIsUploadedAndKeptAndTheFaceTabShowsItIsSet() throws Exception {
        LoggedOn app = LoggedOn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front-facing so that a search for a front camera finds one.
        ShadowCamera.addCameraInfo(0, front);

        AccesscontrolActivity access = app.open("access-control/main?isSupportQR=1&isSupportFace=1&displayName=门禁", AccesscontrolActivity.class);
        ((TabLayout) access.findViewById(R.id.layout_tab)).getTabAt(1).select();
        // Waits for the request for the user's face photos, then settles once more so the reply is
        // drawn before the shot button is checked.
        app.until(() -> app.stub.calls().contains("/aclink/listFacialRecognitionPhotoByUser"), "the face tab asks for the user's face");
        app.screens.settle(1);
        assertTrue("no face yet", access.findViewById(R.id.btn_start_shot).isShown());

        access.findViewById(R.id.btn_start_shot).performClick();
        ShotFaceActivity shot = app.front(ShotFaceActivity.class);
        shot.findViewById(R.id.view_shot).performClick();
        app.until(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()), "the face is uploaded");

        JsonObject upload = app.stub.records("uploads").get(0).getAsJsonObject();
        JsonObject face = app.stub.records("facePhotos").get(0).getAsJsonObject();
        // The face record's image URI equals the URI the upload returned, which links the two
        // records; the record also carries owner id 100 and user id 1.
        assertEquals(upload.get("uri").getAsString(), face.get("imgUri").getAsString());
        assertEquals(100, face.get("ownerId").getAsInt());
        assertEquals(1, face.get("userId").getAsInt());

        shot.findViewById(R.id.btn_success).performClick();
        // Robolectric does not pass one activity's result to another by itself, so the shot
        // screen's result code and intent are handed to the access screen by hand.
        shadowOf(access).receiveResult(new Intent(access, ShotFaceActivity.class), shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        app.shows("你已拍摄脸部照片，可通过人脸识别智能开门");
    }
}
