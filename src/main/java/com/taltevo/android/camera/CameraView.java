/*
 * Wraps the android.hardware.Camera API in a FrameLayout holding one SurfaceView. The camera and
 * the surface become ready independently: start opens and configures the camera, and
 * surfaceCreated marks the surface ready. Whichever of the two comes second starts the preview.
 * Settings are read only when start runs configure, and the callbacks and the face listener are
 * called from the camera's own callbacks.
 */
package com.taltevo.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview: start opens the camera on the chosen side and shows its picture, takePicture
 * hands the JPEG to the callbacks, and the face detection listener hears how many faces are in
 * view.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * start maps these to CameraInfo's front or back constant; any value other than FACING_FRONT
     * counts as back.
     */
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /**
     * flashMode turns these into Camera.Parameters flash modes; any other value means auto.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;

    /**
     * The methods are empty, so a subclass overrides only the events it needs. Every added
     * callback hears every event, and a callback added twice is called twice.
     */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    public interface FaceDetectionListener {
        void onFaceDetection(int faceCount);
    }

    private final SurfaceView mSurfaceView;
    private final List<Callback> mCallbacks = new ArrayList<Callback>();
    private FaceDetectionListener mFaceDetectionListener;
    private AspectRatio mAspectRatio = AspectRatio.of(4, 3);
    private boolean mAutoFocus;
    private boolean mAdjustViewBounds;
    private int mFlash = FLASH_AUTO;
    private int mFacing = FACING_BACK;

    /**
     * null whenever the camera is closed; start, stop and takePicture test it first.
     */
    private Camera mCamera;
    /**
     * Set and cleared by the surface callbacks, so start knows whether the preview can begin at
     * once.
     */
    private boolean mSurfaceReady;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setFaceDetectionListener(FaceDetectionListener listener) {
        mFaceDetectionListener = listener;
    }

    public void setAspectRatio(AspectRatio ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    /**
     * setAutoFocus, setFlash and setFacing only store values that start and configure read, so a
     * change takes effect at the next start, not on an open camera.
     */
    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    /**
     * true makes the view as tall as the picture's ratio needs for its width.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void start() {
        if (mCamera != null) {
            return;
        }
        // findCamera gives -1 when no camera faces that way; Camera.open() then opens the first
        // back camera, or returns null if there is none.
        int id = findCamera(mFacing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        try {
            mCamera = id < 0 ? Camera.open() : Camera.open(id);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (mCamera == null) {
            return;
        }
        configure();
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
        if (mSurfaceReady) {
            startPreview();
        }
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        try {
            // stopFaceDetection throws if detection never started, for example on a camera without
            // face detection, so that error is swallowed.
            mCamera.stopFaceDetection();
        } catch (RuntimeException e) {
            // not started
        }
        // The camera is released after stopPreview and the field is cleared last, so a later start
        // opens the camera again.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                for (Callback callback : mCallbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                // The preview stops once a picture is taken, so it is restarted here unless a
                // callback has closed the camera in the meantime.
                if (mCamera != null) {
                    startPreview();
                }
            }
        });
    }

    private void configure() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when auto focus is on and the camera lists that
        // mode; otherwise the camera's default mode stays.
        if (mAutoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = flashMode(mFlash);
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // Picks the widest preview size within 0.01 of the ratio. For 4:3 (1.3333), 1280x960 wins
        // over 640x480, and 1920x1080 (1.7778) is skipped. With no match, the default size stays.
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (Math.abs((float) size.width / size.height - mAspectRatio.toFloat()) < 0.01f
                        && (best == null || size.width > best.width)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        try {
            // If the device rejects these parameters, the exception is only printed and the camera
            // stays open.
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Always a quarter turn; neither the display rotation nor the camera's own orientation is
        // read.
        mCamera.setDisplayOrientation(90);
        mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                if (mFaceDetectionListener != null) {
                    mFaceDetectionListener.onFaceDetection(faces == null ? 0 : faces.length);
                }
            }
        });
    }

    /**
     * setPreviewDisplay needs a live surface, which is why this runs only once mSurfaceReady is
     * true or from surfaceCreated.
     */
    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            // Face detection starts only on cameras that can detect at least one face.
            if (mCamera.getParameters().getMaxNumDetectedFaces() > 0) {
                mCamera.startFaceDetection();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private static String flashMode(int flash) {
        switch (flash) {
            case FLASH_OFF:
                return Camera.Parameters.FLASH_MODE_OFF;
            case FLASH_ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case FLASH_TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            default:
                return Camera.Parameters.FLASH_MODE_AUTO;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no size to scale from, so the normal measure is used.
        if (mAdjustViewBounds && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // the preview is turned upright, so the long side runs down the screen
            int height = (int) (width * mAspectRatio.toFloat());
            // For example, a width of 1080 at 4:3 gives a height of 1440; both sizes are forced
            // EXACTLY, so the parent's height limit is ignored.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open with its preview stopped; the next surfaceCreated restarts the
        // preview.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
