/*
 * Shows a read-only profile for the user id passed in by actionActivity and lets the viewer open
 * the avatar full-screen or start a private conversation. onCreate binds views first, then
 * initData reads the id and sends a snapshot request whose callbacks land in onRestComplete or
 * onRestError. A UiSceneView over the scroll content switches between loaded and failed states,
 * and its retry callback re-sends the same request. userInfo holds the last response and is read
 * by the click handler, so a click before the response arrives falls back to an empty avatar URL
 * or a conversation opened without a name.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

public class UserInfoActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, RestCallback {

    private UiSceneView mUiSceneView;

    private NetworkImageView avatar;
    private TextView name;
    private TextView address;
    private TextView profession;
    private TextView signature;
    private ImageView gender;
    private UserInfo userInfo;

    private static final String KEY_USER_ID = "key_user_id";

    private long userId;

    private ScrollView mContentView;
    private ViewGroup mRoot;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.user_info_iv_avatar:
                    // Passes an empty URL while no profile has loaded.
                    ImageViewerActivity.activeActivity(UserInfoActivity.this, userInfo == null ? "" : userInfo.getAvatarUrl());
                    break;
                case R.id.btn_msg_private:
                    // The nickname is handed to the conversation only when one is known; otherwise
                    // only the id is passed.
                    if (null != userInfo && !Utils.isNullString(userInfo.getNickName())) {
                        ConversationActivity.actionConversation(UserInfoActivity.this, 
                        		5, userId, userInfo.getNickName());
                    } else {
                        ConversationActivity.actionConversation(UserInfoActivity.this, 
                        		5, userId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void actionActivity(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info);
        initView();
        initData();
    }

    private void initView() {

        // The scene view built below is added to this root, not to the scroll view.
        mRoot = (FrameLayout) findViewById(R.id.layout_root);
        mContentView = (ScrollView) findViewById(R.id.layout_content);
        avatar = (NetworkImageView) findViewById(R.id.user_info_iv_avatar);
        name = (TextView) findViewById(R.id.user_info_tv_name);
        address = (TextView) findViewById(R.id.user_info_tv_address);
        profession = (TextView) findViewById(R.id.user_info_tv_profession);
        signature = (TextView) findViewById(R.id.user_info_tv_signature);
        gender = (ImageView) findViewById(R.id.user_info_iv_gender);
        findViewById(R.id.back).setOnClickListener(mMildClickListener);
        findViewById(R.id.user_info_iv_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_msg_private).setOnClickListener(mMildClickListener);

        mUiSceneView = new UiSceneView(this, mContentView);
        mUiSceneView.setOnRetryListener(this);
        // Starts in the success state so the content stays visible until a response says
        // otherwise.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        // The scene view is attached only if it produced a view.
        if (mUiSceneView.getView() != null)
            mRoot.addView(mUiSceneView.getView());
    }

    private void initData() {
        // 0 when the extra is missing, which getUserSnapShotInfo then skips.
        userId = getIntent().getLongExtra(KEY_USER_ID, 0);
        getUserSnapShotInfo();

    }

    private void getUserSnapShotInfo() {
        // Ids of 0 or below send no request, so the screen keeps its layout defaults and shows no
        // failure.
        if(userId > 0) {
            GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
            cmd.setUid(userId);
            GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(this, cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    private void updateUI(UserInfo userinfo) {
    	// A response with no user body is shown as a failed load, the same as a network error.
    	if (userinfo == null) {
    	    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
    	} else {
    	    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            RequestManager.applyPortrait(avatar, R.color.bg_transparent, R.drawable.default_avatar_person, userinfo.getAvatarUrl());
            // An empty nickname falls back to the account name; a present nickname is trimmed
            // first.
            if(Utils.isNullString(userinfo.getNickName())) {
                name.setText(userinfo.getAccountName());
            } else {
                name.setText(userinfo.getNickName().trim());
            }
            String communityName = userinfo.getCommunityName();
            // An empty community name is shown as an empty string.
            address.setText(Utils.isNullString(communityName) ? "" : communityName);
            profession.setText(userinfo.getOccupation());
            signature.setText(userinfo.getStatusLine());
            Gender gendertype = Gender.fromCode(userinfo.getGender());

            // A code Gender.fromCode does not map hides the icon; any value other than FEMALE or
            // MALE is hidden through the default branch.
            if (gendertype == null) {
                gender.setVisibility(View.GONE);
            } else {
                switch (gendertype) {
                    case FEMALE:
                        gender.setBackgroundDrawable(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.ic_gender_female));
                        break;
                    case MALE:
                        gender.setBackgroundDrawable(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.ic_gender_male));
                        break;
                    default:
                        gender.setVisibility(View.GONE);
                        break;
                }
            }

    	}
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this callback is only registered on the snapshot request.
        GetUserSnapshotInfoRestResponse resp = (GetUserSnapshotInfoRestResponse) response;

        userInfo = resp.getResponse();
        updateUI(userInfo);

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Any error code shows the failed scene, from which the retry listener can reload.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Retries with the same userId read in initData.
        getUserSnapShotInfo();
    }
}
