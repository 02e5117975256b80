/*
 * Shows a launchpad layout of the current scene as a column of LaunchPadItemsView blocks, held by
 * a LaunchPadLayoutController. onViewCreated draws the cached groups at once, then asks the server
 * with the cached version code; onRestComplete either parses the new layout's groups or redraws
 * from the cache. Pull to refresh, a tap on the selected home tab and a context change all send
 * the same request. As a home tab in MainActivity it registers with MainFragment, pads its blocks
 * below the toolbar and reports a toolbar alpha as it scrolls.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.LaunchPadItemsView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The launch pad: the widget groups of a launchpad layout, one under the other. The layout is
 * shown from cache first, then refreshed from the server. As the home tab it lies under the
 * transparent toolbar, which becomes opaque as the page scrolls.
 */
public class LaunchpadFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener,
        MainFragment.OnCurrentPageListener, SwipeRefreshLayout.OnRefreshListener, RestCallback {

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_ITEM_LOCATION = "key_item_location";
    /**
     * Used when the arguments are missing or give a null or empty layout name or item location.
     */
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";
    private static final String ITEM_LOCATION_DEFAULT = "/home";
    /**
     * Request id, checked in onRestComplete to pick out this request's response.
     */
    private static final int REST_GET_LAUNCHPAD_LAYOUT = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView mScrollView;
    private LinearLayout mLayoutContainer;
    private LaunchPadLayoutController mLayoutController;
    /**
     * The index of this page among MainFragment's tabs, or -1 when it is not a home tab or
     * MainFragment is missing; every new LaunchPadLayoutController gets it.
     */
    private int mIndexTabPosition = -1;

    private boolean mIndex = true;
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = ITEM_LOCATION_DEFAULT;

    public static LaunchpadFragment newInstance(Bundle args) {
        LaunchpadFragment fragment = new LaunchpadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments of a launch pad that is not a home tab.
     */
    public static Bundle generateBundle(String layoutName, String itemLocation) {
        Bundle bundle = new Bundle();
        // KEY_INDEX is put as false because onCreate treats a missing key as true, a home tab.
        bundle.putBoolean(KEY_INDEX, false);
        bundle.putString(KEY_LAYOUT_NAME, layoutName);
        bundle.putString(KEY_ITEM_LOCATION, itemLocation);
        return bundle;
    }

    public static void actionActivity(Context context, String title, String layoutName, String itemLocation) {
        Bundle bundle = generateBundle(layoutName, itemLocation);
        bundle.putString("displayName", title);
        FragmentLaunch.launch(context, LaunchpadFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getBoolean(KEY_INDEX, true);
            // A null or empty name in the arguments falls back to the default, so the cache and
            // the request always get a name.
            mLayoutName = Utils.isNullString(args.getString(KEY_LAYOUT_NAME)) ? LAYOUT_NAME_DEFAULT : args.getString(KEY_LAYOUT_NAME);
            mItemLocation = Utils.isNullString(args.getString(KEY_ITEM_LOCATION)) ? ITEM_LOCATION_DEFAULT : args.getString(KEY_ITEM_LOCATION);
        }
        TaltevoApp.bindContext(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a page that is not a home tab sets a title, and only when mActionBarTitle is not
        // empty.
        if (!mIndex && !Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        if (mIndex && getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
                // Read once here; it stays -1 when MainFragment is not found.
                mIndexTabPosition = mainFragment.getFragmentIndex(this);
            }
            // Only the home tab listens to scrolling; other pages never change the toolbar alpha.
            mScrollView.setOnScrollChangeListener(mOnScrollChangeListener);
            // The blocks start below the main toolbar, which lies over this page.
            mLayoutContainer.setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        // The cache is drawn first so the page is not empty while the request runs; the response
        // may draw it again.
        loadLayoutCache();
        updateFromRemote();
    }

    @Override
    public void onDestroyView() {
        // The controller gets onDestroy before the view goes and is set to null, so the next
        // updateGroups starts a new one.
        if (mLayoutController != null) {
            mLayoutController.onDestroy();
            mLayoutController = null;
        }
        super.onDestroyView();
    }

    /**
     * As the page scrolls up by the height of the toolbar, the home tab's toolbar goes from
     * transparent to opaque.
     */
    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The listener can fire while the activity is not MainActivity or this is not the
            // selected tab; then no alpha is recorded.
            MainFragment mainFragment = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getMainFragment() : null;
            if (mainFragment == null || !mainFragment.isCurrentTab(LaunchpadFragment.this)) {
                return;
            }
            int range = getResources().getDimensionPixelSize(R.dimen.launchpad_toolbar_fade_range);
            // Integer arithmetic: with a range of 200, scrollY 50 gives 50 * 255 / 200 = 63, and
            // 200 or more gives 255.
            int alpha = scrollY >= range ? 255 : scrollY * 255 / range;
            // The alpha is handed to MainFragment keyed by this tab's index, rather than set on
            // the toolbar here.
            mainFragment.recordAlpha(mainFragment.getFragmentIndex(LaunchpadFragment.this), alpha);
        }
    };

    private void loadLayoutCache() {
        List<LaunchPadLayoutGroupDTO> groups = LaunchPadLayoutCache.getLayoutGroupByName(getActivity(), SceneHelper.getToken(), mLayoutName);
        // A missing or empty cache leaves the blocks already shown as they are.
        if (groups != null && groups.size() > 0) {
            updateGroups(groups);
        }
    }

    /**
     * Lays the groups out anew, one block each; every block loads its items again.
     */
    private void updateGroups(List<LaunchPadLayoutGroupDTO> groups) {
        if (mLayoutController != null) {
            // The old controller is destroyed before the new one takes the same container.
            mLayoutController.onDestroy();
        }
        mLayoutController = new LaunchPadLayoutController(mLayoutContainer, mIndexTabPosition);
        for (LaunchPadLayoutGroupDTO group : groups) {
            // Null entries in the group list are skipped.
            if (group != null) {
                mLayoutController.addView(new LaunchPadItemsView(getActivity(), group, mItemLocation));
            }
        }
    }

    private void updateFromRemote() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        // The version code of the cached layout for this scene and name goes with the request.
        command.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(getActivity(), SceneHelper.getToken(), mLayoutName));
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), command);
        // The id lets onRestComplete tell this response apart.
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_GET_LAUNCHPAD_LAYOUT) {
            // The spinner stops whichever branch follows.
            mSwipeRefreshLayout.setRefreshing(false);
            LaunchPadLayoutDTO layout = ((GetLastLaunchPadLayoutByVersionCodeRestResponse) response).getResponse();
            // A true result means the layout changed: its groups are shown anew. Otherwise the
            // cached layout stays, and its widgets load their data again.
            if (LaunchPadLayoutCache.update(getActivity(), SceneHelper.getToken(), layout)
                    && layout != null && !Utils.isNullString(layout.getLayoutJson())) {
                // The layout JSON holds a groups array, which is parsed into the group list with a
                // TypeToken for the generic type.
                JsonObject layoutObject = GsonHelper.fromJson(layout.getLayoutJson(), JsonObject.class);
                // A layout without groups leaves the blocks already shown unchanged.
                if (layoutObject != null && layoutObject.get("groups") != null) {
                    List<LaunchPadLayoutGroupDTO> groups = GsonHelper.newGson().fromJson(layoutObject.get("groups").toString(), new TypeToken<List<LaunchPadLayoutGroupDTO>>(){}.getType());
                    updateGroups(groups);
                }
            } else {
                loadLayoutCache();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On an error only the spinner stops; the blocks from the cache stay.
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            // A request that quits never reaches onRestComplete or onRestError, so the spinner is
            // stopped here too.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe already shows the spinner, so only the request is sent.
        updateFromRemote();
    }

    /**
     * A tap on the selected home tab scrolls to the top and refreshes.
     */
    @Override
    public void onCurrentPageClick() {
        if (mScrollView == null) {
            return;
        }
        mScrollView.smoothScrollTo(0, 0);
        // The spinner is shown by hand, since this refresh did not start from a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        updateFromRemote();
    }

    @Override
    public void onContextChanged() {
        // The scene changed: the layout of the new scene is loaded.
        if (isAdded() && getActivity() != null) {
            // Posted to the UI thread; the null check skips the reload while the view has not been
            // created yet.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLayoutContainer != null) {
                        // Cache of the new scene first, then the server, in the same order as
                        // onViewCreated.
                        loadLayoutCache();
                        updateFromRemote();
                    }
                }
            });
        }
    }
}
