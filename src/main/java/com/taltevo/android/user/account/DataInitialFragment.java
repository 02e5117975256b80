/*
 * Runs the startup data load behind a loading progress bar and tells the hosting MainActivity when
 * it is done. Logged-in users get their user info first, then their scenes, then the namespace
 * detail. Guests load tourist scenes and finish straight away. Every request is tagged with an id
 * and answers through onRestComplete, which switches on that id to choose the next step. The
 * mRequrieAuth flag is kept across the namespace detail request to decide between an auth redirect
 * and finishing. Any failed request shows a dialog that offers a retry or an exit to logon.
 */
package com.taltevo.android.user.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.ListScenesByCommunityIdRequest;
import com.taltevo.android.rest.user.ListTouristRelatedScenesRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.namespace.NamespaceDetailDTO;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataInitialFragment extends BaseFragment implements RestCallback {

    private static final String TAG = DataInitialFragment.class.getName();

    /**
     * Request ids that onRestComplete switches on, so each one must stay distinct.
     */
    private static final int REST_LOAD_SCENES = 1;
    private static final int REST_SET_CURRENT_COMMUNITY = 2;
    private static final int REST_GET_USER_INFO = 3;
    private static final int REST_GET_NAMESPACE_DETAIL = 4;
    private static final int REST_LOAD_SCENES_IN_TOURIST_MODE = 5;

    private ProgressBar mLoadingProgress;

    /**
     * Set by requireAuth before the namespace detail request and read and cleared when that
     * request answers; true sends the user to authentication instead of calling initializeDone.
     */
    private boolean mRequrieAuth;


    /**
     * Only an event whose status equals the success code restarts init, so after a token logon the
     * chain runs again through the logged-in branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(AuthChangedEvent event) {
        if (null != event && event.status == AuthorizationState.SUCCESS.code) {
            // login success
            init();
        }
    }

    public DataInitialFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_launchpad_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingProgress = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check lets this
        // method run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Entry point, called from onActivityCreated, from a successful auth event and from the retry
     * button; the default conversation snapshot is generated in both the logged-in and the guest
     * branch.
     */
    private void init() {
        if (LocalPreferences.isLoggedIn(getContext())) {
            // get user real name and nick name
            getUserInfo();
        } else {
            loadScenesInTouristMode();
        }

        ConversationUtils.generateDefaultSnapshot(getActivity());
    }

    private void loadScenesInTouristMode() {
        ListTouristRelatedScenesRequest request = new ListTouristRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES_IN_TOURIST_MODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadScenes() {
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The namespace detail is still fetched when auth is needed; the flag makes its response
     * handler redirect instead of finishing.
     */
    private void requireAuth() {
        mRequrieAuth = true;
        getNamespaceDetailRequest();
    }

    /**
     * 获取用户的真实名称和昵称.
     */
    private void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    private void getNamespaceDetailRequest() {
        GetNamespaceDetailCommand command = new GetNamespaceDetailCommand();
        command.setNamespaceId(999946);
        GetNamespaceDetailRequest request = new GetNamespaceDetailRequest(getActivity(), command);
        request.setId(REST_GET_NAMESPACE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reads the community id from args under "key_community_id"; Bundle.getLong gives 0 when the
     * key is absent. The reply comes back under REST_SET_CURRENT_COMMUNITY as a scene list.
     */
    public void setCurrentCommunity(Bundle args) {
        SetCurrentCommunityForSceneCommand command = new SetCurrentCommunityForSceneCommand();
        command.setCommunityId(args.getLong("key_community_id"));
        ListScenesByCommunityIdRequest request = new ListScenesByCommunityIdRequest(getActivity(), command);
        request.setId(REST_SET_CURRENT_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Resumes the logged-in chain at scene loading, skipping the user info check.
     */
    public void onAccountInfoComplete() {
        loadScenes();
    }

    /**
     * Hides the progress bar in every case, but only notifies the host when it is a MainActivity.
     */
    private void initializeDone() {
        mLoadingProgress.setVisibility(View.GONE);
        if (null != getActivity() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onDataInitialDone();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_SCENES:
                // A null scene response is treated like an invalid scene set and leads to the auth
                // path.
                if (null == response) {
                    requireAuth();
                    break;
                }
                UserListUserRelatedScenesRestResponse listScenesResponse = (UserListUserRelatedScenesRestResponse) response;
                SceneCache.update(getContext(), listScenesResponse.getResponse());

                // Validity is checked only after the cache has been updated with the new list; an
                // invalid result also goes to auth, otherwise the chain moves on to the namespace
                // detail.
                boolean valid = SceneHelper.isValid();
                if (!valid) {
                    requireAuth();
                    break;
                }

                getNamespaceDetailRequest();
                break;

            case REST_SET_CURRENT_COMMUNITY:
                UserListUserRelatedScenesRestResponse setCommunityResponse = (UserListUserRelatedScenesRestResponse) response;
                List<SceneDTO> dtoList = setCommunityResponse.getResponse();
                // A null or empty scene list for the chosen community means auth is still
                // required; any non-empty list continues to the namespace detail.
                if (null == dtoList || dtoList.size() == 0) {
                    requireAuth();
                    break;
                }
                getNamespaceDetailRequest();
                break;

            case REST_GET_USER_INFO:

                GetUserInfoRestResponse getUserInfoRestResponse = (GetUserInfoRestResponse) response;
                UserInfo userInfo = getUserInfoRestResponse.getResponse();
                // A missing UserInfo or an empty nick name opens the account info completion
                // screen with request code 2000 and stops the chain here; otherwise scenes load
                // next.
                if (null == userInfo || TextUtils.isEmpty(userInfo.getNickName())) {
                    // 未补全资料，跳转去补全资料
                    AccountInfoCompleteActivity.request(getActivity(), 2000);
                } else {
                    loadScenes();
                }
                break;

            case REST_GET_NAMESPACE_DETAIL:
                if (null != response) {
                    GetNamespaceDetailRestResponse namespaceDetailResponse = (GetNamespaceDetailRestResponse) response;
                    NamespaceDetailDTO detail = namespaceDetailResponse.getResponse();

                    // 指南弹板，默认 maskFlag=1
                    GuideConst.maskFlag = null == detail.getMaskFlag() ? 1 : detail.getMaskFlag();

                    // 上下管理
                    GuideConst.pmMasks = detail.getPmMasks();

                    // 重置指南配置信息
                    if (SharedPreferenceManager.getGuideConfig(getContext())) {
                        SharedPreferenceManager.saveGuideConfig(getContext(), false);
                        SharedPreferenceManager.saveLaunchpadSceneConfig(getContext(), false);
                    }

                    // 指南头部title,@see NamespaceCommunityType.code
                    String namespaceCommunityTypeCode = detail.getResourceType();
                    // The comparison ignores case, and a null resource type falls through to the
                    // generic title.
                    if (namespaceCommunityTypeCode != null && namespaceCommunityTypeCode.equalsIgnoreCase(NamespaceCommunityType.COMMUNITY_MIX.getCode())) {// 混合
                        GuideConst.guideHeadTitle = "自由切换工作和家庭场景";
                    } else {
                        GuideConst.guideHeadTitle = "自由切换使用场景";
                    }

                    //认证弹出开关
                    if(detail != null){
                        Byte authPopupConfig = detail.getAuthPopupConfig();
                        // The static config is only overwritten when the server sends a value, so
                        // an earlier value stays in place otherwise.
                        if(authPopupConfig != null){
                            StaticUtils.authPopupConfig = authPopupConfig;
                        }
                    }
                }

                // 需要认证时跳转认证
                if (mRequrieAuth) {
                    authRedirect();
                    mRequrieAuth = false;
                } else {
                    initializeDone();
                }

                break;
            // not login, load scenes in tourist mode
            case REST_LOAD_SCENES_IN_TOURIST_MODE:
                // Tourist mode skips the namespace detail and auth steps and completes right after
                // caching the scenes.
                UserListUserRelatedScenesRestResponse getScenesInTouristModeResponse = (UserListUserRelatedScenesRestResponse) response;
                SceneCache.update(getContext(), getScenesInTouristModeResponse.getResponse());
                initializeDone();
                break;
            default:
                break;
        }
        // Every id, including unknown ones, reports true.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String msg) {
        // Any failed request in the chain records the initial sync failure in preferences before
        // the dialog is shown; the method then returns false.
        LocalPreferences.saveBoolean(getActivity(), "pref_key_initial_sync_failed", true);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.prompt_dialog_title).setMessage(R.string.account_initial_failed).setNegativeButton(R.string.button_exit_to_logon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The exit button marks the user offline, resets the scene helper with
                        // null and finishes the activity.
                        LocalPreferences.offLine(getActivity());
                        SceneHelper.reset(null);
                        getActivity().finish();
                    }
                })
                .setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reruns the whole chain from init, not only the request that
                        // failed.
                        init();
                    }
                }).create().show();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private void authRedirect() {
        // The community type comes from preferences and defaults to the mixed code. If
        // AuthController.auth returns false, the community chooser opens with request code 1001.
        String communityTypeCode = SharedPreferenceManager.getString(getActivity(), "key_namespace_community_type", com.taltevo.rest.namespace.NamespaceCommunityType.COMMUNITY_MIX.getCode());
        if (!AuthController.auth(getActivity(), communityTypeCode, true)) {
            CommunityChooseActivity.actionActivityForResult(getActivity(), 1001, null, true);
        }
    }

}
