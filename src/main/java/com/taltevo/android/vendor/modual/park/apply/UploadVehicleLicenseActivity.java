/*
 * Second document step of a parking application: the user supplies the front and back photos of a
 * vehicle license, uploads both and is sent on to the driver license step. Tapping a photo area
 * records which side is active in mRequestCode. A bottom dialog then picks a fresh temp file path
 * for that side and opens the camera or album, asking for permission first when needed.
 * onActivityResult shows the picked image. The next-step button uploads both files, and
 * onUploadComplete appends one attachment per success to the list carried over from earlier steps,
 * forwarding it once both have arrived. A local finish broadcast closes this screen when the whole
 * flow ends.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadVehicleLicenseActivity extends BaseFragmentActivity
        implements PermissionUtils.PermissionListener,
        UploadRestCallback {

    private static final String TAG = UploadIDActivity.class.getSimpleName();

    //上传图片请求码
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    /**
     * Image codes are passed to PicturePicker as activity request codes and come back in
     * onActivityResult; they are also the values of mRequestCode that say which side a picked file
     * belongs to.
     */
    private static final int REQUEST_CODE_BACK_IMAGE = 1;

    //申请权限请求码
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    /**
     * Permission codes travel only through onRequestPermissionsResult, so STORAGE sharing the
     * value 1 with REQUEST_CODE_BACK_IMAGE does not mix the two channels.
     */
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;

    private static final int INDEX_CAMERA = 0;
    /**
     * Dialog items are matched by these ids, not by list position, so listing the album before the
     * camera does not matter.
     */
    private static final int INDEX_ALBUM = 1;

    //照片
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private TextView mTvFront;
    private TextView mTvBack;
    private ImageView mImgFront;
    private ImageView mImgBack;

    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;

    private String mFrontImagePath;
    /**
     * Set by AvatarListener to a new temp file before the picker opens; the next-step button only
     * checks that these strings are non-empty.
     */
    private String mBackImagePath;

    /**
     * Shared state written by each container click and read afterwards by AvatarListener,
     * onPermissionGranted and PicturePicker, so a click must happen before any of those runs.
     */
    private int mRequestCode;

    private TextView mBtnNextStep;
    private StepsLineView mStepsLineView;

    /**
     * Holds the attachments from earlier steps followed by this step's uploads;
     * mBaseAttachmentCount marks where this step's entries begin and imgCount counts uploads still
     * pending.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<UploadAttachment>();
    //前面步骤传入的附件数量
    private int mBaseAttachmentCount;
    //需要上传的图片，正反面
    private int imgCount = 2;

    //计步图初始位置
    private int mCurrent = 2;

    /**
     * If the business license step is prepended, mCurrent goes from 2 to 3 so the marker still
     * points at the same step in the longer list.
     */
    private List<String> mTimeline = new ArrayList<String>();

    /**
     * Forwards the caller's extras, including the "json" lot data, and the attachment list so far;
     * the next step receives the same extras through getIntent().getExtras().
     */
    public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadVehicleLicenseActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_vehicle_license);
        initView();
        initListener();
        initReceiver();
        Intent intent = this.getIntent();
        attachments = intent.getParcelableArrayListExtra("attachments");
        // Records how many entries came from earlier steps, so a retried upload can drop only this
        // step's entries.
        mBaseAttachmentCount = attachments == null ? 0 : attachments.size();
        String json = intent.getStringExtra("json");

        ParkingLotDTO parkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);

        // The lot's business license flag decides whether a business license step appears before
        // the ID card step in the timeline.
        if (parkingLotDTO.getBusinessLicenseFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode()) {
            mCurrent += 1;
            mTimeline.add("营业执照");
        }
        mTimeline.add("身份证");
        mTimeline.add("行驶证");
        mTimeline.add("驾驶证");
        mTimeline.add("完成");
        mStepsLineView.setup(mTimeline, mCurrent);
    }

    // 注册上传完毕广播
    private void initReceiver() {
        // Registered before the intent is read and unregistered in onDestroy, so a finish
        // broadcast at the end of the flow closes this screen while it sits in the back stack.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver,
                new IntentFilter("com.taltevo.android.shumiyuan.park.upload.finish"));
    }

    //广播接收器,完成上传信息操作
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    private void initView() {
        mFrontContainer = (LinearLayout) findViewById(R.id.front_container);
        mBackContainer = (LinearLayout) findViewById(R.id.back_container);
        mTvFront = (TextView) findViewById(R.id.tv_front);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mImgFront = (ImageView) findViewById(R.id.img_front);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mBtnNextStep = (TextView) findViewById(R.id.btn_next_step);
        mStepsLineView = (StepsLineView) findViewById(R.id.stepsline_view);
    }

    private void initListener() {

        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                // Each side's dialog is built on first use and reused; both share the same
                // listener type, which tells the sides apart through mRequestCode.
                if (mFrontBottomDialog == null) {
                    ArrayList<BottomDialogItem> data = new ArrayList<BottomDialogItem>();
                    data.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    data.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadVehicleLicenseActivity.this, data, new AvatarListener());
                }
                mFrontBottomDialog.show();

            }
        });

        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (mBackBottomDialog == null) {
                    ArrayList<BottomDialogItem> data = new ArrayList<BottomDialogItem>();
                    data.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    data.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadVehicleLicenseActivity.this, data, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });

        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The front photo is checked first, so with neither photo chosen only the front
                // prompt appears.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadVehicleLicenseActivity.this, "请上传行驶证主页照");
                } else if (Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadVehicleLicenseActivity.this, "请上传行驶证副页照");
                } else {
                    showProgress(getString(R.string.uploading));
                    // Removes entries left by an earlier attempt from index mBaseAttachmentCount
                    // onward. For example, with 3 base entries and 5 present after a retry, it
                    // cuts the list back to 3 before uploading again.
                    attachments.subList(mBaseAttachmentCount, attachments.size()).clear();
                    // Both requests start back to back and finish in any order; each success
                    // decrements imgCount until it reaches 0.
                    imgCount = 2;
                    UploadRequest uploadRequest = new UploadRequest(
                            UploadVehicleLicenseActivity.this, mFrontImagePath, UploadVehicleLicenseActivity.this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.call();

                    uploadRequest = new UploadRequest(
                            UploadVehicleLicenseActivity.this, mBackImagePath, UploadVehicleLicenseActivity.this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.call();
                }
            }
        });
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_CAMERA:
                // Resumes the choice that triggered the permission request, using the side and
                // temp path saved before asking.
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 0, 0,
                        mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                break;
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 0, 0,
                        mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils is tried first and may call onPermissionGranted or onPermissionDenied;
        // super runs only when it returns false.
        if(!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    // The picker writes to the saved path; the preview updates only when that file
                    // exists, and the prompt text is hidden once an image is shown.
                    if (mFrontImagePath != null && new File(mFrontImagePath).exists()) {
                        bitmap = ImageUtils.decodeFile(new File(mFrontImagePath));
                        mImgFront.setImageBitmap(bitmap);
                        mImgFront.setVisibility(View.VISIBLE);
                        mTvFront.setVisibility(View.GONE);
                    }

                    break;

                case REQUEST_CODE_BACK_IMAGE:
                    if (mBackImagePath != null && new File(mBackImagePath).exists()) {
                        bitmap = ImageUtils.decodeFile(new File(mBackImagePath));
                        mImgBack.setImageBitmap(bitmap);
                        mImgBack.setVisibility(View.VISIBLE);
                        mTvBack.setVisibility(View.GONE);
                    }
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {

        // A null response hides the progress but leaves imgCount unchanged, so no forward happens
        // for this attempt.
        if (response == null) {
            hideProgress();
        } else {
            String url = response.getResponse().getUrl();
            String uri = response.getResponse().getUri();
            UploadAttachment attachment = new UploadAttachment();
            // Both front and back are tagged with the same travel license content type, so later
            // steps cannot tell them apart by type.
            attachment.type = ParkingRequestContentType.TRAVEL_LICENSE.getCode();
            attachment.url = url;
            attachment.uri = uri;

            attachments.add(attachment);

            imgCount--;
            ELog.d(TAG, "imgCount:" + imgCount);

            // Forwarding happens only on the second success. For example, imgCount goes 2 to 1
            // after the first response and 1 to 0 after the second.
            if (imgCount == 0) {
                UploadDriverLicenseActivity.actionActivity(this, getIntent().getExtras(), attachments);
                // Resets the counter so that returning to this screen and pressing next again
                // starts from two pending uploads.
                imgCount = 2;
            }

        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        // A failure of either upload hides the progress and shows a toast; a later successful
        // response can still decrement imgCount.
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // Cancel leaves the current paths untouched; any other choice replaces the active
            // side's path even if picking is later abandoned.
            if (item.id != BottomDialog.CANCEL_ID) {
                // A timestamped name gives every pick a new file, so earlier photos are not
                // overwritten.
                File file = FileManager.getTempFile(TaltevoApp.getContext(), "parking_tmp_"
                        + System.currentTimeMillis() + ".jpg");
                switch (mRequestCode) {
                    case REQUEST_CODE_FRONT_IMAGE:
                        mFrontImagePath = file.toString();
                        break;
                    case REQUEST_CODE_BACK_IMAGE:
                        mBackImagePath = file.toString();
                        break;
                }
                if (item.id == INDEX_CAMERA) {
                    // do camera.
                    if (!PermissionUtils.hasPermissionForCamera(UploadVehicleLicenseActivity.this)) {
                        PermissionUtils.requestPermissions(UploadVehicleLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA,
                                null, null, REQUEST_PERMISSION_FOR_CAMERA);
                    } else {
                        // The permission is already held, so the picker opens at once with the
                        // same arguments onPermissionGranted would use.
                        PicturePicker.action(UploadVehicleLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 0, 0,
                                mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                    }
                } else if (item.id == INDEX_ALBUM) {
                    // do album.
                    if (!PermissionUtils.hasPermissionForStorage(UploadVehicleLicenseActivity.this)) {
                        PermissionUtils.requestPermissions(UploadVehicleLicenseActivity.this, PermissionUtils.PERMISSION_STORAGE,
                                null, null, REQUEST_PERMISSION_FOR_STORAGE);
                    } else {
                        PicturePicker.action(UploadVehicleLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 0, 0,
                                mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                    }
                }
            }
        }
    }
}
