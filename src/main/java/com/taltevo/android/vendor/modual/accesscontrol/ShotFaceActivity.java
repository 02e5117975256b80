/*
 * Runs a face-photo capture screen: a CameraView preview reports face counts, and the shot button
 * is enabled only while at least one face is detected. Pressing it shows a progress dialog and
 * takes a picture, and the JPEG bytes go from the camera callback to a lazily created background
 * HandlerThread, which writes them to a temp file and starts an upload. When the upload completes,
 * its uri and url are sent in a SetFacialRecognitionPhotoCommand for the current community. A
 * successful reply hides the camera layout and shows the success layout. Face-state UI changes go
 * through mainHandler, while file writing stays on the background looper, which onDestroy quits.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.camera.AspectRatio;
import com.taltevo.android.camera.CameraView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.rest.SetFacialRecognitionPhotoRequest;
import com.taltevo.android.vendor.modual.accesscontrol.view.face.AutoScannerView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The activity is its own click listener for the shot and success buttons, while the tips text
 * gets a separate listener set in initView.
 */
public class ShotFaceActivity extends Activity implements View.OnClickListener {

    private final String TAG = "ShotFaceActivity..";
    private LinearLayout mShotFace;
    private CameraView mCameraView;
    private AutoScannerView mAutoScanner;
    private TextView mTvTips;//当前状态
    private ImageView mHeadImageview;
    private Button mShot;
    /**
     * Last known face state; the detection listener compares against it so mainHandler only gets a
     * message when the state flips, e.g. counts 0, 1, 2, 0 send HAVE_FACES once and then NO_FACES
     * once.
     */
    private boolean isHaveFace;//是否有人头像
    private RelativeLayout mFaceShotSuccess;
    private Button mBtnShotSuccess;

    /**
     * Created on first use by getBackgroundHandler and cleared in onDestroy; all picture writing
     * and upload start-up runs on its looper.
     */
    private Handler mBackgroundHandler;

    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Per-instance flag so the rationale toast and its re-request happen at most once while this
     * activity lives, even though onResume may run many times.
     */
    private boolean mRationaleShown;

    /**
     * MSG_HANDLER_PICTURE is only handled by the background handler and the face messages only by
     * mainHandler, so values only need to differ within each handler.
     */
    private final int MSG_HANDLER_PICTURE = 1;
    private final int MSG_HANDLER_HAVE_FACES = 2;
    private final int MSG_HANDLER_NO_FACES = 3;

    /**
     * Holder that carries the camera bytes in Message.obj from the camera callback to the
     * background handler.
     */
    class PictureData {
        byte[] data;

        public void setData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    protected ProgressDialog mProgressDialog;
    /**
     * Set on the background thread right before uploadFaceHead reads it; each capture replaces it
     * with a new timestamped temp file path.
     */
    private String faceHeadPath;//待上传到服务器的地址


    /**
     * The context must be an AccesscontrolActivity, since the cast throws ClassCastException for
     * any other context; the result returns to that activity with the given requestCode.
     */
    public static void actionActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, ShotFaceActivity.class);
        AccesscontrolActivity activity = (AccesscontrolActivity) context;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shot_face);
        initView();
    }

    private void initView() {
        mShotFace = (LinearLayout) findViewById(R.id.activity_shot_face);
        mCameraView = (CameraView) findViewById(R.id.cameraView);
        mAutoScanner = (AutoScannerView) findViewById(R.id.autoScanner);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mHeadImageview = (ImageView) findViewById(R.id.img_head);
        mShot = (Button) findViewById(R.id.view_shot);
        mFaceShotSuccess = (RelativeLayout) findViewById(R.id.face_shot_success);
        mBtnShotSuccess = (Button) findViewById(R.id.btn_success);
        mShot.setOnClickListener(this);
        mBtnShotSuccess.setOnClickListener(this);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

        // Preview settings are passed as they stand; the flash and facing arguments are
        // CameraView's own integer codes.
        mCameraView.setAspectRatio(AspectRatio.of(4, 3));
        mCameraView.setAutoFocus(true);//自动聚焦
        mCameraView.setAdjustViewBounds(true);
        mCameraView.setFlash(3);
        mCameraView.setFacing(1);


        // The listener may report the same count many times; only changes between zero and
        // non-zero reach the UI, and the UI work itself is done by mainHandler.
        mCameraView.setFaceDetectionListener(new CameraView.FaceDetectionListener() {
            @Override
            public void onFaceDetection(final int faceCount) {
                Log.i("zzzzxxxx2...", faceCount + "....");
                if (faceCount > 0) {
                    if (!isHaveFace) {
                        isHaveFace = true;
                        mainHandler.sendEmptyMessage(MSG_HANDLER_HAVE_FACES);
                    }
                } else {
                    if (isHaveFace) {
                        isHaveFace = false;
                        mainHandler.sendEmptyMessage(MSG_HANDLER_NO_FACES);
                    }
                }
            }
        });

        // Tapping the tips text ends the screen with RESULT_OK, the same result the success button
        // gives, whether or not a photo was uploaded.
        mTvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Granted starts the preview; when no rationale is wanted the permission is requested
        // directly; when a rationale is wanted, a toast and one request follow, guarded by
        // mRationaleShown. After that a refused permission leaves the camera stopped on later
        // resumes.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(ShotFaceActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else if (!mRationaleShown) {
            mRationaleShown = true;
            Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(ShotFaceActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // Stopping before super.onPause means the preview never runs while the screen is in the
        // background; onResume starts it again.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely, available from API 18, still delivers messages already due, such as a posted
        // write Runnable, while quit discards all pending messages; a message already running
        // finishes either way.
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Empty arrays mean the request was interrupted. Otherwise a single permission was
                // requested, so any other array length is treated as a broken result rather than
                // as a denial.
                if (permissions.length == 0 || grantResults.length == 0) {
                    break;
                }
                if (permissions.length != 1 || grantResults.length != 1) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                // A grant is not acted on here; only onResume calls mCameraView.start().
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only onPictureTaken does real work; the open and close callbacks just log.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            PictureData pictureData = new PictureData();
            pictureData.setData(data);
            Message msg = new Message();
            msg.what = MSG_HANDLER_PICTURE;
            msg.obj = pictureData;
            getBackgroundHandler().sendMessage(msg);
        }

    };

    /**
     * Built during field initialization, so the no-argument constructor binds it to the thread
     * creating the activity, the main thread; the runOnUiThread wrappers below therefore run their
     * Runnables at once.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_HANDLER_HAVE_FACES:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-sets the flag the listener already set, then enables the shot
                            // button to match it.
                            isHaveFace = true;
                            mTvTips.setText("点击拍摄按钮");
                            mTvTips.setTextColor(getResources().getColor(R.color.sdk_color_026));
                            mHeadImageview.setBackgroundResource(R.drawable.entrance_guard_face_recognition_recognized_bg);
                            mAutoScanner.setLineImg(R.drawable.entrance_guard_face_recognition_scan_recognized_img);
                            mShot.setEnabled(true);//可用
                            Log.e("renlei111", "收到人脸识别的信息...");
                        }
                    });

                    break;
                case MSG_HANDLER_NO_FACES:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvTips.setText("未检测到人脸信息");
                            mTvTips.setTextColor(getResources().getColor(R.color.red));
                            mHeadImageview.setBackgroundResource(R.drawable.entrance_guard_face_recognition_none_bg);
                            mAutoScanner.setLineImg(R.drawable.entrance_guard_face_recognition_scan_none_img);
                            mShot.setEnabled(false);//不可用
                            Log.e("renlei111", "收到人脸识别的信息...");
                        }
                    });

                    break;
            }

        }
    };

    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            // The thread starts only when the first picture arrives and its looper serves every
            // later picture until onDestroy quits it.
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == MSG_HANDLER_PICTURE) {
                        if (msg.obj != null) {
                            final PictureData pictureData = (PictureData) msg.obj;
                            // Posting a Runnable back onto this same handler defers the write to a
                            // later turn of the background looper rather than doing it inside
                            // handleMessage.
                            getBackgroundHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    File file = null;
                                    OutputStream os = null;
                                    try {
                                        // The millisecond timestamp gives each capture its own
                                        // file name, face_tmp_ followed by the current millisecond
                                        // count and .jpg.
                                        file = FileManager.getTempFile(TaltevoApp.getContext(), "face_tmp_" + System.currentTimeMillis() + ".jpg");
                                        faceHeadPath = file.getPath();
                                        Log.i("xxxdddss...", "..." + file.getPath());
                                        os = new FileOutputStream(file);
                                        os.write(pictureData.getData());
                                        // Closing before uploadFaceHead puts all bytes on disk
                                        // before the upload reads the file; the finally block
                                        // closes the stream on paths where an exception skipped
                                        // this line.
                                        os.close();
                                        uploadFaceHead();
                                    } catch (IOException e) {
                                        // On a write failure no upload is started.
                                        Log.w(TAG, "Cannot write to " + file, e);
                                    } finally {
                                        if (os != null) {
                                            try {
                                                os.close();
                                            } catch (IOException e) {
                                                // Ignore
                                            }
                                        }
                                    }

                                }
                            });
                        }
                    }

                }
            };
        }
        return mBackgroundHandler;
    }


    /**
     * 上传头像
     */
    private void uploadFaceHead() {

        // Starts an upload only when faceHeadPath is set and the file exists; otherwise it returns
        // without invoking any callback.
        if (faceHeadPath != null && new File(faceHeadPath).exists()) {
            UploadRequest uploadRequest = new UploadRequest(this, faceHeadPath, new UploadRestCallback() {

                @Override
                public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                    // The uri and url from the upload reply are both forwarded into the photo
                    // command built by syncFaceHead.
                    String uri = response.getResponse().getUri();
                    String url = response.getResponse().getUrl();

                    syncFaceHead(uri, url);
                }

                @Override
                public void onUploadFailed(final UploadRequest request, final String message) {
                    // The failure callback may arrive off the UI thread, so the dialog and toast
                    // work is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            ToastManager.showToastShort(ShotFaceActivity.this, "上传失败！");
                        }
                    });
                }
            });

            uploadRequest.setNeedCompress(true);
            uploadRequest.call();
        }
    }

    /**
     * 更新服务器上面存储的头像信息
     *
     * @param uri
     * @param url
     */
    private void syncFaceHead(String uri, String url) {
        SetFacialRecognitionPhotoCommand cmd = new SetFacialRecognitionPhotoCommand();

        // The photo is attached to the current community, read from EntityHelper at the moment of
        // the call.
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType(EntityHelper.getCurrentCommunityType());

        cmd.setImgUri(uri);
        cmd.setImgUrl(url);

        SetFacialRecognitionPhotoRequest request = new SetFacialRecognitionPhotoRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {

                // A null request or response returns false without hiding the progress dialog or
                // switching layouts.
                if (restRequestBase == null || response == null) {
                    return false;
                }
                hideProgress();
                ToastManager.showToastShort(ShotFaceActivity.this,"上传成功！");

                // Swapping layouts and stopping the camera ends capture; from here the success
                // button finishes with RESULT_OK.
                mShotFace.setVisibility(View.GONE);
                mFaceShotSuccess.setVisibility(View.VISIBLE);
                mCameraView.stop();

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // An error hides the dialog but keeps the camera layout visible, so the shot
                // button can be pressed again.
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT: {

                    }
                    break;
                }
            }

        });
        // The object returned by request.call() is registered with RestRequestManager together
        // with this activity.
        RestRequestManager.addRequest(request.call(), this);
    }

    protected void showProgress(String message) {
        // One dialog is reused across shots; only its message is replaced each time.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // 防止progressDialog被框架hide掉
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 不让progressDialog响应返回事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        mProgressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing when no dialog has been created yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_shot:
                if (mCameraView != null) {
                    // The progress dialog is shown before the picture is taken and is hidden when
                    // the upload fails or the photo sync ends.
                    showProgress("正在上传...");
                    // The picture arrives later in mCallback.onPictureTaken, which starts the
                    // write and upload chain.
                    mCameraView.takePicture();
                }
                break;
            case R.id.btn_success:
                // Finishing with RESULT_OK reports the completed upload to the caller that used
                // actionActivityForResult.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
