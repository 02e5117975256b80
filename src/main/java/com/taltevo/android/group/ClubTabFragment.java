/*
 * Hosts the club tab for one club type by filling its content frame with a child fragment chosen
 * by login state and by posted events. For a logged-in user it shows a loading scene and requests
 * the type's group parameters; when that succeeds it also requests the user's public groups,
 * storing the flags and the joined count in ClubHelper keyed by mType. Later events pick the
 * all-clubs list or the joined-club view, or end the loading scene. The fragment is on the default
 * EventBus from onCreate to onDestroy, and both club events are ignored unless their type equals
 * mType.
 */
package com.taltevo.android.group;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupParametersResponse;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class ClubTabFragment extends BaseFragment implements RestCallback {

    /**
     * Kinds of child fragment recorded in mCurFragmentType, so a launchpad event that asks for the
     * kind already shown commits nothing.
     */
    private static final int ALL_CLUB_FRAGMENT = 1;
    private static final int CLUB_FRAGMENT = 2;

    /**
     * Passed to every child fragment and, when true, makes onCreateView pad the top of the layout.
     */
    public boolean mIndex = false;
    private String mTitle;
    private ClubType mType = ClubType.NORMAL;
    private UiSceneView uiSceneView;

    /**
     * Starts at 0, which matches neither constant, so the first matching launchpad event always
     * commits a child.
     */
    private int mCurFragmentType;

    public static Fragment newInstance(boolean index, byte type, String title) {
        Fragment fragment = new ClubTabFragment();
        fragment.setArguments(newBundle(index, type, title));
        return fragment;
    }

    public static Fragment newInstance() {
        return new ClubTabFragment();
    }

    /**
     * Keys must match the ones read in parseArguments(); a fragment built by the no-argument
     * newInstance() has no bundle, so parseArguments() leaves mIndex false and mType at
     * ClubType.NORMAL.
     */
    public static Bundle newBundle(boolean index, byte type, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", index);
        bundle.putString("key_title", title);
        bundle.putByte("key_type", type);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration happens only when it is
        // not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitle("");
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_tab, container,false);
        if (mIndex) {
            // On KitKat and later the padding adds the status bar height to the action bar height;
            // on older versions only the action bar height is used, and only when an action bar
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            } else {
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged-out users go straight to the all-clubs list; mType is ClubType.NORMAL unless
        // arguments name another type.
        if (!LocalPreferences.isLoggedIn(getContext())) {
            // commitAllowingStateLoss lets the swap go through even after state has been saved, at
            // the cost of the swap not surviving a restore.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, AllClubFragment.newInstance(mIndex, mType.getCode()))
                    .commitAllowingStateLoss();
        } else {
            init();
        }
    }

    private void init() {
        // init also runs from a LogonEvent, so the frame is emptied first to avoid stacking a
        // second scene view.
        FrameLayout contentview = (FrameLayout) findViewById(R.id.content);
        contentview.removeAllViewsInLayout();

        uiSceneView = new UiSceneView(getContext(), null);
        contentview.addView(uiSceneView.getView());
        uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        // Retry sends only the parameters request again; the group list request follows from that
        // request's success in onRestComplete.
        uiSceneView.setOnRetryListener(new UiSceneView.OnUiSceneRetryListener() {
            @Override
            public void onUiSceneRetry() {
                getGroupParameters(999946);
            }
        });
        getGroupParameters(999946);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void parseArguments() {
        if (getArguments() != null) {
            // These defaults apply only to a bundle that lacks a key; bundles from newBundle
            // always carry all three keys.
            mIndex = getArguments().getBoolean("key_index", true);
            mTitle = getArguments().getString("key_title", getString(R.string.combo_club));
            mType = ClubType.fromCode(getArguments().getByte("key_type", ClubType.NORMAL.getCode()));
            ClubHelper.setTilt(mType, mTitle);
        }
    }

    /**
     * 获取用户所有的群组
     */
    private void listPublicGroups(Long userId) {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(userId);
        cmd.setClubType(mType.getCode());

        ListPublicGroupsRequest request = new ListPublicGroupsRequest(TaltevoApp.getContext(), cmd);
        // Ids 100 and 106 are how onRestComplete and the request manager tell the two requests
        // apart.
        request.setId(100);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void getGroupParameters(Integer namespaceId) {
        GetGroupParametersCommand cmd = new GetGroupParametersCommand();
        cmd.setNamespaceId(namespaceId);
        cmd.setClubType(mType.getCode());

        GetGroupParametersRequest request = new GetGroupParametersRequest(getContext(), cmd);
        request.setId(106);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Request 106 must complete before request 100 is sent, so the joined count is written
        // only after the parameter flags are in place.
        switch (request.getId()) {
            case 100:
                ListPublicGroupsRestResponse listPublicGroupsResponse = (ListPublicGroupsRestResponse) response;
                if (listPublicGroupsResponse != null) {
                    if (listPublicGroupsResponse.getResponse() != null) {
                        List<GroupDTO> dtoList = listPublicGroupsResponse.getResponse();
                        // For example, a response listing three groups stores a joined count of 3;
                        // a null response or a null list stores 0.
                        ClubHelper.setJoinedCount(mType, dtoList.size());
                    } else {
                        ClubHelper.setJoinedCount(mType, 0);
                    }
                } else {
                    ClubHelper.setJoinedCount(mType, 0);
                }
                break;
            case 106:
                // The group list is requested only when the cached user has an id; otherwise the
                // joined count is not written here.
                if (UserCacheSupport.get(TaltevoApp.getContext()) != null && UserCacheSupport.get(TaltevoApp.getContext()).getId() != null) {
                    listPublicGroups(UserCacheSupport.get(TaltevoApp.getContext()).getId());
                }

                GroupParametersResponse groupParametersResponse = ((GetGroupParametersRestResponse) response).getResponse();
                if (groupParametersResponse != null) {
                    // Each flag is true only when the server's code equals TrueOrFalseFlag.TRUE's
                    // code; any other code counts as false.
                    ClubHelper.setCreateFlag(mType, TrueOrFalseFlag.TRUE.getCode() == groupParametersResponse.getCreateFlag());
                    ClubHelper.setMemberPostFlag(mType, TrueOrFalseFlag.TRUE.getCode() == groupParametersResponse.getMemberPostFlag());
                    ClubHelper.setAdminBroadcastFlag(mType, TrueOrFalseFlag.TRUE.getCode() == groupParametersResponse.getAdminBroadcastFlag());
                    ClubHelper.setCreateVerifyFlag(mType, TrueOrFalseFlag.TRUE.getCode() == groupParametersResponse.getVerifyFlag());
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Both requests share this handler, so a failure of either one shows the failed scene,
        // whose retry sends the parameters request again. uiSceneView is null on the logged-out
        // path, because init never ran there.
        if (uiSceneView != null) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        if (event != null) {
            if (event.getType() == mType) {
                if (!isFinishing()) {
                    boolean isEmpty = event.isEmpty();
                    // For example, the first event with isEmpty true gives type 1, which differs
                    // from 0, so AllClubFragment is committed. A repeat with isEmpty true changes
                    // nothing, and a later one with isEmpty false gives type 2 and commits
                    // ClubFragment.
                    int type = isEmpty ? ALL_CLUB_FRAGMENT : CLUB_FRAGMENT;
                    if (type != mCurFragmentType) {
                        mCurFragmentType = type;
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.content, isEmpty ? AllClubFragment.newInstance(mIndex, mType.getCode()) : ClubFragment.newInstance(mIndex, mType.getCode()))
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoadingStateEvent event) {
        if (event != null) {
            if (event.getType() == mType) {
                if (uiSceneView != null) {
                    // The loading scene switches to success only here, when an event of this
                    // fragment's type arrives, not when the REST responses come back.
                    uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogonEvent event) {
        if (event != null) {
            // Only state 3 rebuilds the loading scene and restarts the requests; this happens for
            // every tab whatever its mType, and other states are ignored.
            if (3 == event.state) {
               init();
            }
        }
    }
}
