/*
 * Shows the camera preview and reads codes from it in a loop, then sends the text back to the
 * caller or hands it to Decoder. The preview starts only when the camera is open (onResume) and
 * the surface exists (surfaceCreated), whichever of the two comes last. Each round asks the camera
 * for one frame, decodes it on a single background thread and posts the result back to the main
 * thread. A miss schedules the next round after SCAN_INTERVAL. mScanning is checked at every step,
 * so frames or results that arrive after a hit or after onPause are dropped.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera scanner. What happens with a code it reads depends on how it was opened:
 * - with returnResult, the code goes back to the caller (KEY_RESULT_QR_SCAN, KEY_RESULT_QR_DATA,
 *   KEY_RESULT_DATA_TYPE: 1 for a QR code, 2 for a bar code);
 * - opened from a workflow (QRCodeConst.mQrCodeSource FLOW, with the flow's data), the code must
 *   be the flow's own QR code; it goes back to the caller with the data (KEY_DATA);
 * - otherwise Decoder acts on it, and the scanner closes once Decoder reports the code handled.
 */
public class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback {

    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";
    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";
    public static final String KEY_DATA = "key_data";

    /**
     * Private extras that onCreate reads back; only the static starters set them.
     */
    private static final String KEY_RETURN_RESULT = "key_return_result";
    private static final String KEY_QR_CODE_URL = "key_qr_code_url";

    /**
     * Time between two looks at the camera picture, in milliseconds.
     */
    private static final long SCAN_INTERVAL = 300;

    private SurfaceView mSurfaceView;
    private TextView mTvHint;
    private Camera mCamera;
    private boolean mSurfaceReady;
    private boolean mScanning;
    private boolean mReturnResult;
    private String mData;
    private String mQrCodeUrl;
    /**
     * Main-thread handler: decode results, the next frame request and the delayed restarts all run
     * here, so the fields need no locking.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frame decodes never overlap; it is shut down in onDestroy.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Starts with no returnResult, data or code URL, so a read code goes to the workflow check or
     * to Decoder.
     */
    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public static Intent buildIntent(Activity activity, boolean returnResult) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_RESULT, returnResult);
        return intent;
    }

    /**
     * With returnResult false, a non-null data and mQrCodeSource set to FLOW, the result carries
     * the code and data back under requestCode. A non-null qrCodeUrl limits which code is
     * accepted.
     */
    public static void actionActivity(Activity activity, boolean returnResult, int requestCode, String data, String qrCodeUrl) {
        Intent intent = buildIntent(activity, returnResult);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_QR_CODE_URL, qrCodeUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mSurfaceView.getHolder().addCallback(this);

        // Missing extras give false and null, which select the Decoder branch in handleDecode.
        mReturnResult = getIntent().getBooleanExtra(KEY_RETURN_RESULT, false);
        mData = getIntent().getStringExtra(KEY_DATA);
        mQrCodeUrl = getIntent().getStringExtra(KEY_QR_CODE_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDecodeExecutor.shutdownNow();
        super.onDestroy();
    }

    private void openCamera() {
        // onResume runs again each time the screen comes back; a camera that is still open is
        // kept.
        if (mCamera != null) {
            return;
        }
        // The permission is only checked here, not requested; without it the hint tells the user
        // and no preview starts.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mTvHint.setText(R.string.qrcode_no_camera);
            return;
        }
        try {
            // Camera.open gives null when there is no back camera and throws when the camera is in
            // use; both cases end in the no-camera hint.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            mTvHint.setText(R.string.qrcode_no_camera);
            return;
        }
        startPreview();
    }

    private void startPreview() {
        // Called from both openCamera and surfaceCreated; whichever runs first returns here, and
        // the second one starts the preview.
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            // Turns the preview for a portrait screen; the frames handed to the decoder keep the
            // camera's own orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only when the camera offers it, because setParameters throws
            // on an unsupported mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            mTvHint.setText(R.string.qrcode_scan_hint);
            resumeScanning();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mTvHint.setText(R.string.qrcode_no_camera);
        }
    }

    private void releaseCamera() {
        // Cleared first so that a decode still running on the background thread drops its result
        // once that result is posted.
        mScanning = false;
        // Drops queued frame requests and delayed restarts, so none of them touches the camera
        // after it is released.
        mHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            // Removes any pending frame callback before the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void resumeScanning() {
        mScanning = true;
        requestFrame();
    }

    private void requestFrame() {
        // Ends the loop after a hit, while handleDecode is waiting, or once the camera is
        // released.
        if (mCamera == null || !mScanning) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                if (!mScanning || data == null) {
                    return;
                }
                // The size is read here, on the main thread while the camera is still open,
                // because the camera may already be released by the time the decode runs.
                final Camera.Size size = camera.getParameters().getPreviewSize();
                mDecodeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the decode thread; null means this frame holds no code.
                        final Result result = Decoder.getInstance().decodeFrame(data, size.width, size.height);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the screen may have paused while the frame
                                // was being decoded.
                                if (!mScanning) {
                                    return;
                                }
                                if (result != null) {
                                    // Stops further rounds; handleDecode then either closes the
                                    // screen or restarts scanning later.
                                    mScanning = false;
                                    handleDecode(result);
                                } else {
                                    // Waits before the next frame, so the camera and decoder run
                                    // once every 300 ms and not nonstop.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestFrame();
                                        }
                                    }, SCAN_INTERVAL);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void handleDecode(Result result) {
        String text = result.getText();
        if (mReturnResult) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_QR_SCAN, true);
            intent.putExtra(KEY_RESULT_QR_DATA, text);
            // 2 stands for every non-QR format that Decoder reads, such as EAN_13 or CODE_128.
            intent.putExtra(KEY_RESULT_DATA_TYPE, result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? 1 : 2);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The workflow branch needs both the FLOW source and the data extra; a FLOW scan without
        // data goes to Decoder.
        if (QRCodeConst.mQrCodeSource == QRCodeSource.FLOW && mData != null) {
            // A null mQrCodeUrl accepts any code; otherwise the text must equal it exactly.
            if (mQrCodeUrl != null && !mQrCodeUrl.equals(text)) {
                // Another code than the flow's own: the scan goes on.
                ToastManager.showToastShort(this, R.string.qrcode_not_match);
                resumeScanningLater();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_QR_DATA, text);
            intent.putExtra(KEY_DATA, mData);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Scanning stays stopped until Decoder posts a CheckBarcodeResultEvent, which
        // onCheckBarcodeResultEvent receives.
        Decoder.getInstance().handleResult(this, text);
    }

    private void resumeScanningLater() {
        // Waits 1500 ms (5 × 300) before scanning again; after that, the same code is read again
        // if it is still in view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeScanning();
            }
        }, SCAN_INTERVAL * 5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        if (event.isHandled()) {
            finish();
        } else {
            ToastManager.showToastShort(this, R.string.scan_qrcode_fail);
            resumeScanningLater();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marks the surface as usable; startPreview waits for this flag and for the camera.
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is stopped in onPause.
        mSurfaceReady = false;
    }
}
