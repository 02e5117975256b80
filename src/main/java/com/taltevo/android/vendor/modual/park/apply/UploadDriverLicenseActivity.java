/*
 * Collects photos of both pages of a driver's licence as the last upload step of a parking card
 * application, uploads them, and submits the whole application. Tapping either page container
 * records which side is active in mRequestCode and opens an album/camera dialog. The dialog
 * listener, the permission callback and onActivityResult all read that shared code to know which
 * path and image view to use. The next-step button uploads both files at once; the upload callback
 * counts them down and, once both arrive, merges them with the attachments from earlier steps and
 * sends the request through mHandler, whose completion opens the success screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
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
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestContentType;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶证
 */

public class UploadDriverLicenseActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {

    /**
     * Request codes passed to PermissionUtils; onPermissionGranted switches on them to decide
     * whether to open the album or the camera.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 0x00000001;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 0x00000002;

    /**
     * Ids of the two dialog items, compared against the clicked item's id in AvatarListener.
     */
    private static final int INDEX_CAMERA = 0x00000000;
    private static final int INDEX_ALBUM = 0x00000001;
    /**
     * Picker request codes, also used as onActivityResult cases; the front code is 0, which the
     * "mRequestCode == 0" checks depend on to pick the front path.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0x00000000;
    private static final int REQUEST_CODE_BACK_IMAGE = 0x00000001;
    private static final String TAG = UploadDriverLicenseActivity.class.getSimpleName();
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private TextView mTvFront;
    private TextView mTvBack;
    private ImageView mImgFront;
    private ImageView mImgBack;
    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;
    private String mFrontImagePath;
    private String mBackImagePath;
    private TextView mBtnNextStep;
    private ParkingLotDTO mParkingLotDTO;
    /**
     * Set by the last tapped container and read later by the dialog, permission and picker
     * callbacks, so only one side can be picked at a time.
     */
    private int mRequestCode;
    /**
     * Rebuilt on each complete submission from every entry in attachments.
     */
    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();

    /**
     * Holds the earlier steps' attachments first, followed by this screen's uploaded images.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<>();
    //前面步骤传入的附件数量
    private int mBaseAttachmentCount;
    private Intent intent;
    private StepsLineView mStepsLineView;
    /**
     * Step indicator position; it is raised by one when a business licence step is added, so it
     * moves with the extra label: 3 with four labels, 4 with five.
     */
    private int mCurrent = 3;
    /**
     * Step labels; the business licence entry is inserted only when the lot supports it.
     */
    private List<String> mTimeline = new ArrayList<>();
    /**
     * Number of uploads still outstanding in the current submission; reset to 2 before each one.
     */
    private int imgCount = 2;

    /**
     * Callers must supply the earlier steps' extras in the bundle, including the "json" lot and
     * applicant fields, plus a non-null attachment list, because onCreate and the submission read
     * them without checks.
     */
    public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadDriverLicenseActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_driver_license);

        initView();

        initListener();

        // The intent is kept because the final request and the success screen both read extras
        // from it.
        intent = getIntent();
        attachments = intent.getParcelableArrayListExtra("attachments");
        // Records where this screen's own attachments begin so a retried submission can remove
        // only those.
        mBaseAttachmentCount = attachments.size();

        // The lot is parsed from JSON and decides whether the business licence step appears.
        mParkingLotDTO = GsonHelper.fromJson(intent.getStringExtra("json"), ParkingLotDTO.class);


        // Comparison is against the flag's numeric code, not the enum itself.
        if (mParkingLotDTO.getBusinessLicenseFlag() == ParkingConfigFlag.SUPPORT.getCode()){
            mCurrent++;
            mTimeline.add("营业执照");
        }
        mTimeline.add("身份证");
        mTimeline.add("行驶证");
        mTimeline.add("驾驶证");
        mTimeline.add("完成");
        // Labels are added in step order, so the indicator matches the sequence of earlier
        // screens.
        mStepsLineView.setup(mTimeline,mCurrent);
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

    /**
     * Both containers share the same dialog pattern; each dialog is built lazily once and reused,
     * and clicking sets mRequestCode before showing it.
     */
    private void initListener() {
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Must be set before the dialog appears because AvatarListener stores the new temp
                // path according to this value.
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;

                // Lazy creation keeps one dialog per side for the activity's lifetime.
                if (null == mFrontBottomDialog) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

                    mFrontBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, items, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });

        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;

                if (null == mBackBottomDialog) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

                    mBackBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, items, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });

        // Validates both paths, then uploads both images; results arrive through onUploadComplete
        // or onUploadFailed.
        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only the stored path string is checked, not whether the file holds a picked
                // image.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadDriverLicenseActivity.this, "请上传驾驶证主页照");
                    return;
                }

                if (Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadDriverLicenseActivity.this, "请上传驾驶证副页照");
                    return;
                }

                UploadDriverLicenseActivity.this.showProgress(getString(R.string.uploading));
                // Drops entries added by an earlier attempt; for example, with 2 base entries and
                // 4 after a failed submit, indices 2 and 3 are removed, leaving 2.
                attachments.subList(mBaseAttachmentCount, attachments.size()).clear();
                mAttachmentDescriptors.clear();
                // The counter and descriptor list are reset together so a retry starts from a
                // clean state.
                imgCount = 2;

                // Both uploads are started without waiting, so their completions can arrive in
                // either order.
                UploadRequest request1 = new UploadRequest(UploadDriverLicenseActivity.this, mFrontImagePath, UploadDriverLicenseActivity.this);
                request1.setNeedCompress(true);
                request1.call();

                UploadRequest request2 = new UploadRequest(UploadDriverLicenseActivity.this, mBackImagePath, UploadDriverLicenseActivity.this);
                request2.setNeedCompress(true);
                request2.call();
            }
        });
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Runs after the user grants a permission requested in AvatarListener, continuing the
        // album or camera launch that was blocked.
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                // The picker writes into the temp path that AvatarListener assigned for the active
                // side.
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 0, 0,
                        mRequestCode == 0 ? mFrontImagePath : mBackImagePath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 0, 0,
                        mRequestCode == 0 ? mFrontImagePath : mBackImagePath);
                break;
        }
    }

    /**
     * On denial nothing happens, so the dialog choice is simply dropped.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it handled the code and called this listener;
        // otherwise the base activity gets the result.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored entirely, including for request codes not owned by
        // this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    // The image view is updated only if the picker actually produced a file at the
                    // stored path; the hint text is then hidden.
                    if (mFrontImagePath != null && new File(mFrontImagePath).exists()) {
                        File file = new File(mFrontImagePath);
                        Bitmap bitmap = ImageUtils.decodeFile(file);
                        mImgFront.setImageBitmap(bitmap);
                        mImgFront.setVisibility(View.VISIBLE);
                        mTvFront.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_BACK_IMAGE:
                    if (mBackImagePath != null && new File(mBackImagePath).exists()) {
                        File file = new File(mBackImagePath);
                        Bitmap bitmap = ImageUtils.decodeFile(file);
                        mImgBack.setImageBitmap(bitmap);
                        mImgBack.setVisibility(View.VISIBLE);
                        mTvBack.setVisibility(View.GONE);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response ends the spinner without decrementing imgCount, so the application is
        // not submitted for this attempt.
        if (response == null) {
            hideProgress();
            return;
        }

        String url = response.getResponse().getUrl();
        String uri = response.getResponse().getUri();

        UploadAttachment attachment = new UploadAttachment();
        attachment.type = ParkingRequestContentType.DRIVING_LICENSE.getCode();
        attachment.url = url;
        attachment.uri = uri;

        // Appended in completion order, so front and back entries are not guaranteed to be in
        // front-then-back order.
        attachments.add(attachment);

        // Each successful upload counts down from 2; the submission fires on the call that brings
        // it to 0.
        imgCount--;
        ELog.d(TAG, "imgCount:" + imgCount);
        // Both images are uploaded, so the full application can now be built.
        if (imgCount == 0) {
            //全部上传完毕
            int N = attachments.size();
            // Every attachment, including those from earlier steps, becomes an image descriptor
            // carrying its own information type.
            for (int i = 0; i < N; i++) {
                UploadAttachment attachment1 = attachments.get(i);
                AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
                attachmentDescriptor.setContentUri(attachment1.uri);
                attachmentDescriptor.setContentUrl(attachment1.url);
                attachmentDescriptor.setContentType(PostContentType.IMAGE.getCode());
                attachmentDescriptor.setInformationType(attachment1.type);
                mAttachmentDescriptors.add(attachmentDescriptor);
            }

            // The applicant fields come from extras set by earlier steps; addressId and
            // invoiceType are read as serialized Long objects and may be null.
            mHandler.requestParkingCard(mParkingLotDTO.getId(), intent.getStringExtra("plateNumber"),
                    intent.getStringExtra("name"), intent.getLongExtra("carSeriesId",0),
                    intent.getStringExtra("carSeriesName"), intent.getStringExtra("carBrand"),
                    intent.getStringExtra("carColor"),intent.getStringExtra("cardTypeId"),
                    (Long) intent.getSerializableExtra("addressId"),(Long) intent.getSerializableExtra("invoiceType"),
                    mAttachmentDescriptors,intent.getStringExtra("identityCard"));
        }
    }


    @Override
    public void onUploadFailed(UploadRequest request, String reason) {
        // Any single failed upload stops the spinner; the other upload can still complete and
        // decrement imgCount.
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    //处理申请提交结果
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the parking card response type, as this handler only issues
        // requestParkingCard here.
        ParkingCardRequestDTO requestDTO = ((RequestParkingCardRestResponse)response).getResponse();
        // The flow case id is added to the intent only when present, so the success screen
        // receives it along with all earlier extras.
        if (requestDTO.getFlowCaseId() != null){
            intent.putExtra("flowCaseId",requestDTO.getFlowCaseId());
        }
        // The extras are forwarded to UploadSuccessActivity.
        UploadSuccessActivity.actionActivity(this,intent.getExtras());

        // A local broadcast signals the application flow's end to any receivers registered for
        // this action, after which this screen closes.
        Intent broadIntent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
        finish();
    }

    /**
     * Request handler bound to this activity; it routes calls into executeRequest and completion
     * into onRequestComplete, while its progress and state hooks do nothing.
     */
    private ParkHandler mHandler = new ParkHandler(this){
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void call(Request request) {
            // Requests are queued through the base activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request,response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            // Returning false leaves error handling to the handler's default behaviour.
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

    };

    /**
     * Handles the album/camera choice for whichever side mRequestCode names.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // Cancel leaves the current paths and images untouched.
            if (item.id == BottomDialog.CANCEL_ID) {
                return;
            }

            // A new timestamped temp file is created for every choice, so each pick replaces the
            // previous path for that side.
            File imageFile = FileManager.getTempFile(TaltevoApp.getContext(), "parking_tmp_" + System.currentTimeMillis() + ".jpg");
            switch (mRequestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    mFrontImagePath = imageFile.toString();
                    break;
                case REQUEST_CODE_BACK_IMAGE:
                    mBackImagePath = imageFile.toString();
                    break;
            }

            // If the needed permission is missing, it is requested and the picker is launched
            // later from onPermissionGranted; otherwise the picker opens immediately.
            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(UploadDriverLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadDriverLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                } else {
                    PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 0, 0,
                            mRequestCode == 0 ? mFrontImagePath : mBackImagePath);
                }

            } else if (item.id == INDEX_ALBUM) {
                if (!PermissionUtils.hasPermissionForStorage(UploadDriverLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadDriverLicenseActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                } else {
                    PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 0, 0,
                            mRequestCode == 0 ? mFrontImagePath : mBackImagePath);
                }
            }
        }
    }
}
