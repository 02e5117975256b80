/*
 * Exercises the QR scanner in a simulated camera environment. scanner grants the camera permission
 * and fires the surface callbacks the scanner waits for. show builds a preview frame with a QR
 * code drawn into it and hands it to the camera's preview callback. The first test covers the path
 * with no camera permission, a blank frame, plain text and an app link. The second follows the PC
 * upload steps from the page's code through to the stub receiving the files. Activities started
 * for a result do not get their results by themselves, so the test passes each result back by
 * hand.
 */
package com.taltevo.android.support.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.scan.upload.PcUploadStepActivity;
import com.taltevo.android.scan.upload.SyncUploadFileActivity;
import com.taltevo.android.scan.upload.UploadCaptureActivity;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class CaptureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the scanner as the intent says, on a device whose camera may be used, once its screen is ready. */
    private CaptureActivity scanner(Intent intent) {
        // The permission is granted for the whole application, so any scanner built after this
        // call can use the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // The fake surface holder never calls its callbacks by itself, so surfaceCreated is
        // invoked here to let the scanner finish setting up for its surface before frames arrive.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    /** The camera hands the scanner a frame that shows the text's QR code, or none. */
    private static void show(CaptureActivity scanner, String text) throws Exception {
        // Reads the scanner's private camera field so that frames can go through that camera's own
        // preview callback.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame is sized as width × height × 3/2 bytes, the layout of the Camera's default NV21
        // preview format. For a 640 × 480 preview that gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at full brightness, so with no text the frame is a blank white image
        // with nothing to decode.
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            // The code is drawn as a square of the shorter side in the top-left corner. For 640 ×
            // 480 that is 480 × 480 pixels.
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the luminance plane, the first width × height bytes, is written, with
                    // row stride width. Dark modules are 0 and light ones 0xFF.
                    frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // the frame is read on a thread of the scanner's own
        for (int wait = 0; wait < 10; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String hint(Activity scanner) {
        return ((TextView) scanner.findViewById(R.id.tv_hint)).getText().toString();
    }

    @Test
    public void aScannedLinkOpensItsScreenAndOtherTextIsShown() throws Exception {
        // Runs before any grant in this test, so the scanner finds no camera permission and shows
        // the no-camera hint.
        assertEquals(app.getString(R.string.qrcode_no_camera), hint(Robolectric.buildActivity(CaptureActivity.class).setup().get()));

        Router.open(Robolectric.setupActivity(AboutUsActivity.class), "zl://native/scan");
        CaptureActivity scanner = scanner(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.qrcode_scan_hint), hint(scanner));
        show(scanner, null);
        // A blank frame decodes to nothing, and the scanner stays open.
        assertFalse(scanner.isFinishing());
        show(scanner, "PARK-0001");
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PARK-0001", ((TextView) text.findViewById(android.R.id.message)).getText().toString());
        // Plain text is shown in a dialog. Its positive button copies the text to the clipboard
        // and closes the scanner.
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PARK-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(scanner.isFinishing());

        scanner = scanner(new Intent(app, CaptureActivity.class));
        // A link in the app's zl- scheme opens its screen, and the query value 12 arrives as a
        // long extra.
        show(scanner, "zl-999946://parking/query?resourceTypeId=12");
        Intent park = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(12L, park.getLongExtra("resourceTypeId", 0));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void thePcUploadStepsSendTheFilesOnceThePagesCodeIsScanned() throws Exception {
        StubServer stub = StubServer.start();
        StartApp.Screens screens = LoggedOn.screens();
        // the service that the logon started keeps the user's system info, which names the PC's page
        Robolectric.buildService(GetUserSystemInfoService.class, new Intent()).create().startCommand(0, 1);
        for (int wait = 0; wait < 50 && LocalPreferences.getUserSystemInfo(app) == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        File report = File.createTempFile("report", ".txt");
        // The report has UTF-8 content while the plan file stays empty; both are expected to
        // arrive at the stub.
        Files.write(report.toPath(), "月报".getBytes(StandardCharsets.UTF_8));
        File plan = File.createTempFile("plan", ".txt");

        // The files are passed as a JSON list of absolute paths.
        PcUploadStepActivity.actionActivity(screens.front(), "{\"files\":[\"" + report + "\",\"" + plan + "\"]}");
        PcUploadStepActivity steps = Robolectric.buildActivity(PcUploadStepActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("https://core.api-host.example/web/upload", ((TextView) steps.findViewById(R.id.tv_link)).getText().toString());
        steps.findViewById(R.id.btn_scan).performClick();
        Intent toScan = shadowOf(app).getNextStartedActivity();
        assertEquals(UploadCaptureActivity.class.getName(), toScan.getComponent().getClassName());
        UploadCaptureActivity uploadCapture = Robolectric.buildActivity(UploadCaptureActivity.class, toScan).setup().get();
        // UploadCaptureActivity starts the scanner for a result; that same intent opens the
        // scanner below.
        Intent scan = shadowOf(uploadCapture).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = scanner(scan);
        show(scanner, "upload-7");
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass the scanner's result back by itself, so it is handed to
        // UploadCaptureActivity here, which then finishes.
        shadowOf(uploadCapture).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(uploadCapture.isFinishing());

        Intent sync = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncUploadFileActivity.class.getName(), sync.getComponent().getClassName());
        SyncUploadFileActivity sending = Robolectric.buildActivity(SyncUploadFileActivity.class, sync).setup().get();
        // Waits up to about three seconds for the upload screen to finish sending.
        for (int wait = 0; wait < 30 && !sending.isFinishing(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, stub.records("uploads").size());
        // The uploads are recorded in the order of the JSON list, with the report first.
        assertEquals(report.getName(), stub.records("uploads").get(0).getAsJsonObject().get("fileName").getAsString());
        assertTrue("the steps close once all is sent", steps.isFinishing());
    }
}
