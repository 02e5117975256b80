/*
 * Shows one family's community name, member count and avatar, and lets the user ask to join it.
 * The starter's extras choose the mode. If a JSON string is passed, it is parsed into a FamilyDTO
 * and shown read-only with the button disabled. Otherwise the family is fetched by id through
 * GetRequest, and the button sends a JoinFamilyRequest. On success that opens the address screen
 * and finishes this activity. A UiSceneView wraps the content layout so loading success or failure
 * decides what the container shows.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.rest.JoinFamilyRequest;
import com.taltevo.android.rest.family.GetRequest;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetFamilyCommand;
import com.taltevo.rest.family.GetRestResponse;
import com.taltevo.rest.family.JoinFamilyCommand;

public class IntoFamilyActivity extends BaseFragmentActivity implements RestCallback{
    private static final String TAG = IntoFamilyActivity.class.getSimpleName();

    private final static String KEY_FAMILY_ID = "family_id";
    private final static String KEY_DATA_JSON = "data_json";

    private long mFamilyId;
    private String mDataJson;

    private LinearLayout mContainerContent;
    private FrameLayout mContainer;
    private UiSceneView mUiSceneView;

    private TextView mTvName;
    private CircleImageView mAvatar;
    private TextView mTvCount;
    private Button mConfirmBtn;

    /**
     * A non-null json opens the read-only mode and skips the server fetch. Passing null makes the
     * screen fetch the family by id and allow joining.
     */
    public static void actionActivity(Context context , long id , String json){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FAMILY_ID,id);
        bundle.putString(KEY_DATA_JSON,json);
        Intent intent = new Intent();
        intent.setClass(context, IntoFamilyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_falimy);
        setTitle("加入公寓");
        parseArgument();
        initView();
        // Fetch only when no JSON was given, since initView already filled the views from it in
        // that mode. initView must run first so the callback finds its views and mUiSceneView set.
        if (mDataJson == null) {
            getFamilyInfo(mFamilyId);
        }
    }

    private void parseArgument() {
        // A missing id becomes 0, which getFamilyInfo treats as no id and sends no request.
        mFamilyId = getIntent().getLongExtra(KEY_FAMILY_ID,0);
        mDataJson = getIntent().getStringExtra(KEY_DATA_JSON);
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContainerContent = (LinearLayout) findViewById(R.id.activity_into_falimy);
        // The content layout is handed to UiSceneView, and only the scene view is added to the
        // container, so later updateUIStatus calls control whether content or the failure page
        // shows.
        mUiSceneView = new UiSceneView(this, mContainerContent);
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setFailedMsg(R.string.load_data_error);
        mContainer.addView(mUiSceneView.getView());
        mTvName = (TextView) findViewById(R.id.tv_name);
        mAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvCount = (TextView) findViewById(R.id.tv_member_count);
        mConfirmBtn = (SubmitButton) findViewById(R.id.btn_confirm);
        // In JSON mode success is set at once, and the button is disabled with no click listener.
        // If parsing yields null, the text and avatar views keep their layout defaults.
        if (mDataJson != null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            mConfirmBtn.setText("已加入该公寓");
            mConfirmBtn.setEnabled(false);
            FamilyDTO familyDTO = GsonHelper.fromJson(mDataJson,FamilyDTO.class);
            if (familyDTO != null) {
                // A null name is shown as a single space and a null count as 0. For example, a
                // member count of 5 shows as 5 followed by the people suffix.
                mTvName.setText(familyDTO.getCommunityName() == null ? " " : familyDTO.getCommunityName());
                mTvCount.setText((familyDTO.getMemberCount() == null ? 0 : familyDTO.getMemberCount()) + "人");
                if (familyDTO.getAvatarUrl() != null) {
                    RequestManager.applyPortrait(mAvatar,familyDTO.getAvatarUrl());
                }
            }
        }else {
            // Only this mode gets a click listener, and each click sends a new join request for
            // the id read from the intent.
            mConfirmBtn.setText("申请加入公寓");
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinFamily(mFamilyId);
                }
            });
        }

    }
    private void getFamilyInfo(long id) {
        // An id of 0 sends nothing, leaving the scene view untouched.
        if (0 != id) {
            GetFamilyCommand cmd = new GetFamilyCommand();
            cmd.setId(id);
            GetRequest getRequest = new GetRequest(this, cmd);
            getRequest.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                    // A null response switches to the failure page and reports the response as
                    // unhandled by returning false.
                    GetRestResponse getRestResponse = (GetRestResponse) response;
                    if (getRestResponse == null) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        return false;
                    }
                    FamilyDTO familyDTO = getRestResponse.getResponse();
                    // Success is shown even when the DTO is null, in which case the views keep
                    // their defaults.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    if (familyDTO != null) {
                        mTvName.setText(familyDTO.getCommunityName() == null ? " " : familyDTO.getCommunityName());
                        mTvCount.setText((familyDTO.getMemberCount() == null ? 0 : familyDTO.getMemberCount()) + "人");
                        if (familyDTO.getAvatarUrl() != null) {
                            RequestManager.applyPortrait(mAvatar,familyDTO.getAvatarUrl());
                        }
                    }
                    return true;
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return false;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                    // DONE calls hideProgress, and QUIT switches the scene to the failure page.
                    // Other states are ignored.
                    switch (state) {
                        case DONE:
                            hideProgress();
                            break;

                        case QUIT:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        default:
                            break;
                    }
                }
            });
            executeRequest(getRequest.call());
        }
    }

    private void joinFamily(long id){
        // The progress dialog opens before the request, and both the complete and error callbacks
        // close it.
        showProgress("正在操作...");
        JoinFamilyCommand cmd = new JoinFamilyCommand();
        cmd.setId(id);
        JoinFamilyRequest request = new JoinFamilyRequest(this,cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                // On success the address screen opens and this activity finishes, so going back
                // does not return to the join page.
                AllAddressFragment.actionActivity(IntoFamilyActivity.this);
                finish();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // On error only the progress closes, so the button stays enabled and the user can
                // tap again to retry.
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());
    }

    /**
     * These activity-level RestCallback methods do nothing and return false. Each request here
     * carries its own anonymous callback instead.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
