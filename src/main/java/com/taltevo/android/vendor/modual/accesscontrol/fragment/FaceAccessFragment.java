/*
 * Shows the face-recognition door-opening screen. It switches between a "photo already uploaded"
 * layout and a "please shoot a photo" layout, depending on whether the server returns any face
 * photos for the user. onCreateView builds and wires the views, then onViewCreated starts the
 * photo-list request. The request callback calls setState, which posts a message to the handler,
 * and the handler toggles the visibility of the tip image, the tip text, the shoot button and the
 * two follow-up rows. A UiSceneView placed in the top layout reflects loading success, failure or
 * a lost network, and clicks open the shooting screen or the key screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.MykeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.ShotFaceActivity;
import com.taltevo.android.vendor.modual.accesscontrol.rest.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

import java.util.List;

/**
 * 人脸识别开门的主界面
 */

public class FaceAccessFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Passed as the request code to both ShotFaceActivity and MykeyActivity launches in onClick.
     */
    public static final int REQUEST_CODE = 1;

    private RelativeLayout mContainerLayout;
    private FrameLayout mTopLayout;
    private ImageView mDoneImg;
    private TextView mTvTips;
    private LinearLayout mLayoutImgTips;
    private Button mStartShotBtn;
    private RelativeLayout mLayoutShowDevice; //查看我的门禁状态
    private RelativeLayout mLayoutAgain; //再拍一张照片
    private UiSceneView mUiSceneView;

    /**
     * Message codes read only by this fragment's handler, so they need only differ from each
     * other.
     */
    private final int MSG_HAVE_UPLOAD = 1;
    private final int MSG_NO_UPLOAD = 2;

    public FaceAccessFragment() {

    }


    public static FaceAccessFragment newInstance() {
        FaceAccessFragment fragment = new FaceAccessFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accesscontrol_face, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPhoto();
    }

    /**
     * Must run before checkPhoto, because the request callbacks and the handler write to these
     * fields; onCreateView calls it before onViewCreated fires the request.
     */
    private void initViews(View view){
        mDoneImg = (ImageView) view.findViewById(R.id.img_done);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mLayoutImgTips = (LinearLayout) view.findViewById(R.id.layout_img_tips);
        mStartShotBtn = (Button) view.findViewById(R.id.btn_start_shot);
        mLayoutShowDevice = (RelativeLayout) view.findViewById(R.id.layout_show_device);
        mLayoutAgain = (RelativeLayout) view.findViewById(R.id.layout_again);
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mContainerLayout = (RelativeLayout) view.findViewById(R.id.container_layout);
        // The scene view wraps the container layout and is added on top of it. Retry on failure is
        // turned off, so a failed load shows a static failure page with no reload action.
        mUiSceneView = new UiSceneView(getContext(), mContainerLayout);
        mUiSceneView.setEmptyMsg("暂未获取数据");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());

        mStartShotBtn.setOnClickListener(this);
        mLayoutShowDevice.setOnClickListener(this);
        mLayoutAgain.setOnClickListener(this);

    }


    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment. All layout switching for the two upload states happens here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HAVE_UPLOAD:
                    mDoneImg.setVisibility(View.VISIBLE);
                    mTvTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("你已拍摄脸部照片，可通过人脸识别智能开门");
                    mLayoutImgTips.setVisibility(View.GONE);
                    mStartShotBtn.setVisibility(View.GONE);
                    mLayoutShowDevice.setVisibility(View.VISIBLE);
                    mLayoutAgain.setVisibility(View.VISIBLE);
                    break;
                case MSG_NO_UPLOAD:
                    mDoneImg.setVisibility(View.GONE);
                    mTvTips.setVisibility(View.VISIBLE);
                    mLayoutImgTips.setVisibility(View.VISIBLE);
                    mStartShotBtn.setVisibility(View.VISIBLE);
                    mLayoutShowDevice.setVisibility(View.GONE);
                    mLayoutAgain.setVisibility(View.GONE);
                    mTvTips.setText("拍摄上传脸部照片，可启用人脸识别智能开门");
                    break;
            }
        }
    };

    /**
     * Sends a message instead of changing views directly, so the visibility changes run on the
     * handler's thread after the current callback returns, whatever thread the callback ran on.
     */
    public void setState(boolean hasUploaded) {

        if (hasUploaded) {
            handler.sendEmptyMessage(MSG_HAVE_UPLOAD);
        } else {
            handler.sendEmptyMessage(MSG_NO_UPLOAD);
        }


    }


    private void checkPhoto() {

        final ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(getContext());
        request.setRestCallback(new RestCallback(){
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // With a missing request or response it returns false without touching the scene
                // view, which keeps whatever status it showed before.
                if (request == null || response == null) {
                    return false;
                }
                ListFacialRecognitionPhotoByUserRestResponse restResponse = (ListFacialRecognitionPhotoByUserRestResponse) response;
                // If the response body or the photo list is null, setState is never called and the
                // inflated default visibility stays. The scene is still marked as a successful
                // load below.
                if (restResponse.getResponse() != null) {

                    List<FaceRecognitionPhotoDTO> photos = restResponse.getResponse().getListPhoto();

                    if (photos != null) {

                        // For example, an empty list sends MSG_NO_UPLOAD and shows the shoot
                        // button, while a list of one or more photos sends MSG_HAVE_UPLOAD and
                        // shows the done image.
                        if (photos.size() == 0) {
                            setState(false);

                        } else {
                            setState(true);
                        }

                    }


                }

                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);


                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errMsg) {

                // Returns false after showing the failure page. Because retry was disabled in
                // initViews, the user cannot reload from here.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);

                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only QUIT is handled. When it arrives, the network check chooses between the
                // network-unavailable scene and the success scene, and every other state is
                // ignored.
                switch (state) {

                    case QUIT:
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }

                }

            }
        });

        // Hands the built call to the base fragment's executeRequest, so the callbacks above fire
        // once it completes.
        executeRequest(request.call());
    }



    @Override
    public void onClick(View v) {
        // The shoot button and the "take another photo" row both open the same shooting screen
        // with the same request code.
        switch (v.getId()) {

            case R.id.btn_start_shot:
            case R.id.layout_again:
                ShotFaceActivity.actionActivityForResult(getContext(), REQUEST_CODE);
                break;
            case R.id.layout_show_device:
                MykeyActivity.actionActivity(getContext(), REQUEST_CODE);

        }
    }
}
