package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.taltevo.rest.widget.AssociactionCategoryStyle;
import com.taltevo.rest.widget.TabInstanceConfig;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Tab page for launchpad items. Layout and items are shown from cache first, then refreshed from
 * the server: the layout request runs first and its reply starts the items request.
 */
public class AssociationIndexFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, MainFragment.OnCurrentPageListener,UiSceneView.OnUiSceneRetryListener,RestCallback {
    private static final int                                MSG_REFRESH_ADDRESS_HINT        = 0;
    private static final int                                MSG_NEW_HINT                    = 1;
    private static final int                                DELAY_MSG                       = 200;
    // request id
    private static final int                                REST_GET_LAUNCHPAD_LAYOUT       = 1;
    private static final int                                REST_GET_LAUNCHPAD_ITEMS        = 2;

    private Toolbar                                         mToolbar;
    private FrameLayout                                     mTopLayout;
    private LinearLayout                                    mContentLayout;
    private UiSceneView                                     mUiSceneView;
    private ZLTabLayout                                     mZLTabLayout;
    private ViewPager                                       mViewPager;
    private AssociationIndexAdapter                         mAdapter;

    private LaunchPadLayoutGroupDTO                         mLayoutGroup;

    private TabInstanceConfig                               mTabInstanceConfig;

    private String                                          mLayoutName = "AssociationLayout";
    private String                                          mItemLocation = "/association";
    private Long                                            mVersionCode = null;
    private String                                          mDisplayName                    = "";

    private List<LaunchPadItemDTO>                          mLaunchPadItems                 = new ArrayList<>();
    private LaunchPadLayoutDTO                              mLaunchPadLayoutDTO;
    private Byte											mTabStyle						= null;

    private boolean mNeedToRefresh                     = false;
    private int                                             mUnReadMsgCount                 = 0;
    private boolean      mIndex = false;
    private ChangeNotifier  mChangeNotifier;

    public static AssociationIndexFragment newInstance(boolean isIndex) {
        AssociationIndexFragment fragment = new AssociationIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean("isIndex", isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Router(value = {"association/main"}, longParams = {"versionCode"}, stringParams = {"layoutName", "itemLocation", "displayName"})
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView;
        contentView = inflater.inflate(R.layout.fragment_association_index, container, false);
        parseArgument();
        // Only in index mode, where the view sits under the status bar, is top padding added for
        // it; below KitKat none is added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mIndex) {
            contentView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return contentView;
    }

    private void parseArgument() {
        Bundle args = getArguments();
        // Arguments carry either router extras or the isIndex flag from newInstance.
        if(args!=null&&!args.isEmpty()){
            mLayoutName = args.getString("layoutName",mLayoutName);
            mItemLocation = args.getString("itemLocation",mItemLocation);
            // getLong yields 0 when the key is absent, so mVersionCode is never null after this
            // and the cached version is then not used in updateFromRemote.
            mVersionCode = args.getLong("versionCode");
            mDisplayName = args.getString("displayName");
            mIndex = args.getBoolean("isIndex", false);
            String param=args.getString("param");
            // A JSON "param" string overrides the isIndex extra; a missing key or bad JSON leaves
            // the earlier value.
            if(!Utils.isNullString(param)){
                try {
                    JSONObject sObj= new JSONObject(param);
                    mIndex=sObj.getBoolean("isIndex");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        initListeners();

        loadData();
    }

    @Override
    public void onDestroyView() {
        if(null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        if (null != mMainHandler) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Index mode shows the main menu (search and messages); otherwise the action bar is hidden
        // and the toolbar gets a back arrow that finishes the activity.
        if(mIndex) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
            updateMenu();
        } else {
            getSupportActionBar().hide();
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity()));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        updateTitle("");

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mUiSceneView = new UiSceneView(getActivity(), mContentLayout);
        mUiSceneView.attachTo(mTopLayout);
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void updateTitle(String title) {
        // A display name from arguments always wins; the given title is used only when there is
        // none, and the string resource only when both are empty.
        if (Utils.isNullString(mDisplayName) && Utils.isNullString(title)){
            mToolbar.setTitle(getString(R.string.combo_association));
        } else if (!Utils.isNullString(mDisplayName)) {
            mToolbar.setTitle(mDisplayName);
        } else {
            mToolbar.setTitle(title);
        }
    }
    private void updateMenu() {
        if(mIndex) {
            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.ic_search_grey);
            if (mUnReadMsgCount == 0) {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
            } else {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
            }
        }
    }

    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

        TaltevoApp.bindContext(this);
        mUiSceneView.setOnRetryListener(this);
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE}, mContentListener);

        // Both hints are posted after DELAY_MSG so the unread badge is read once the menu exists;
        // removing first keeps a single pending message.
        if (null != mMainHandler) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }

        if(null != mChangeNotifier) {
            mChangeNotifier.register();
        }

        if (getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if (null != mainFragment) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
    }

    private void loadData() {
        /**
         * 加载layout缓存（group），获取layout缓存的配置属性和item的缓存，
         * 再从服务器获取最新数据。
         */
        loadLayoutCache();
        updateFromRemote();
    }

    private void loadLayoutCache() {
        updateTitle(LaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getActivity(), SceneHelper.getToken(), mLayoutName));

        List<LaunchPadLayoutGroupDTO> groupDTOs = LaunchPadLayoutCache.getLayoutGroupByName(getActivity(), SceneHelper.getToken(), mLayoutName);
        // Every "Tab" group in the cache is applied in turn, so the last one wins, unlike the
        // remote parse which stops at the first.
        for (LaunchPadLayoutGroupDTO group : groupDTOs) {
            if (null != group && group.getWidget().equals("Tab")) {
                mLayoutGroup = group;

                mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(group, TabInstanceConfig.class);

                getTabStyle(group);
                loadItemCache();
            }
        }
    }

    private void loadItemCache() {
        if (null != mTabInstanceConfig) {
            // Items are reloaded only when a tab config was found; otherwise the current list
            // stays as it is.
            mLaunchPadItems.clear();
            mLaunchPadItems.addAll(LaunchPadItemsCache.get(getActivity(), SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup)));
        }

        //如果Item没缓存，那么就显示空。如果有缓存走updateUi
        if(null == mLaunchPadItems || 0 == mLaunchPadItems.size()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            updateUi();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }
    /**
     * Rebuilds the adapter from mLaunchPadItems on every call, so fragments are recreated; all
     * pages are kept alive by setting the offscreen limit to the page count.
     */
    private synchronized void updateUi() {
        mAdapter = new AssociationIndexAdapter(getChildFragmentManager(), mLaunchPadItems);
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        mZLTabLayout.setupWithViewPager(mViewPager);
        mZLTabLayout.setTabItems(AssociationUtils.wrap(mLaunchPadItems));
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);

        // Style 1 is the default when no style is known or the code maps to none of the listed
        // cases.
        int styleIndex = 1;
        if (null != mTabStyle) {
            AssociactionCategoryStyle tabStyle = AssociactionCategoryStyle.fromCode(mTabStyle);
            switch (tabStyle) {
                case TEXT_WITH_BOARD:
                    styleIndex = 2;
                    break;
                case TEXT_WITH_ICON:
                    styleIndex = 3;
                    break;
                case TEXT_WITH_IMAGE:
                    styleIndex = 4;
                    break;
                default:
                    break;
            }
        }
        mZLTabLayout.setStyle(styleIndex);
    }

    @Override
    public void onUiSceneRetry() {
        updateFromRemote();
    }

    private void updateFromRemote() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        // With no version given, the cached layout version is sent so the server can answer
        // whether a newer layout exists.
        if (mVersionCode == null) {
            command.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(getActivity(), SceneHelper.getToken(), mLayoutName));
        }else {
            command.setVersionCode(mVersionCode);
        }
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), command);
        request.setRestCallback(this);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        executeRequest(request.call());
    }


    private void getTabItems(){
        GetLaunchPadItemsBySceneCommand command = new GetLaunchPadItemsBySceneCommand();
        if (null != mTabInstanceConfig) {
            // Without a tab config the request carries no group or location, only the scene token.
            command.setItemGroup(mTabInstanceConfig.getItemGroup());
            command.setItemLocation(mItemLocation);
        }
        command.setSceneToken(SceneHelper.getToken());
        GetLaunchPadItemsRequest request = new GetLaunchPadItemsRequest(getActivity(), command, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
        request.setId(REST_GET_LAUNCHPAD_ITEMS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET_LAUNCHPAD_LAYOUT :
                mLaunchPadLayoutDTO = ((GetLastLaunchPadLayoutByVersionCodeRestResponse)response).getResponse();
                // A true result from the cache update means the layout changed and is parsed
                // again; otherwise the cached tab config is reused and items are requested at
                // once.
                if (LaunchPadLayoutCache.update(getActivity(), SceneHelper.getToken(), mLaunchPadLayoutDTO)) {
                    // 获取后解析Tab
                    if (null == mLaunchPadLayoutDTO || Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }else {
                        try {
                            JsonObject layoutObject = GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                            // A layout without "displayName" or "groups" throws here and is
                            // reported as a failed load.
                            updateTitle(layoutObject.get("displayName").getAsString());
                            List<LaunchPadLayoutGroupDTO> groups = GsonHelper.newGson().fromJson(layoutObject.get("groups").toString(), new TypeToken<List<LaunchPadLayoutGroupDTO>>(){}.getType());
                            boolean tabFound = false;
                            for (LaunchPadLayoutGroupDTO group : groups) {
                                if (null != group && group.getWidget().equals("Tab")) {
                                    mLayoutGroup = group;

                                    mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, TabInstanceConfig.class);
                                    getTabStyle(mLayoutGroup);
                                    getTabItems();
                                    tabFound = true;
                                    break;
                                }
                            }
                            if (!tabFound) {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        }
                    }

                }else {
                    getTabItems();
                }
                break;
            case REST_GET_LAUNCHPAD_ITEMS :
                // Server items replace what is shown only on a forced refresh or when nothing is
                // shown yet, so cached items are not replaced by a normal reload.
                if(mNeedToRefresh || null == mLaunchPadItems || 0 == mLaunchPadItems.size()) {
                    if (null == mLaunchPadItems) {
                        mLaunchPadItems = new ArrayList<>();
                    }else {
                        mLaunchPadItems.clear();
                    }
                    // The emptied list is shown first, so an empty reply leaves no stale tabs.
                    updateUi();
                    GetLaunchPadItemsCommandResponse itemResponse = ((GetLaunchPadItemsRestResponse)response).getResponse();
                    if (null != itemResponse && !CollectionUtils.isEmpty(itemResponse.getLaunchPadItems())) {
                        // The list is replaced with the response list, which the new adapter then
                        // holds.
                        mLaunchPadItems = itemResponse.getLaunchPadItems();
                        updateUi();
                    }
                    if (null == mLaunchPadItems || 0 == mLaunchPadItems.size()) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }

                }
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }

    private void getTabStyle(LaunchPadLayoutGroupDTO group) {
        AssociactionCategoryStyle style = AssociactionCategoryStyle.fromCode(group.getStyle());
        if (null != style) {
            mTabStyle = style.getCode();
        }
    }

    /**
     * Handler on the main looper: the address hint re-posts the new-hint message, which reads the
     * unread count and updates the message icon.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT) {
                // Skipped once detached, so no badge update is scheduled for a removed fragment.
                if (isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }

            } else if (MSG_NEW_HINT == msg.what) {
                mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();
                updateMenu();
            }
        }
    };

    @Override
    public void onCurrentPageClick() {
        // Clicking the current page forces the next items reply to replace the shown tabs.
        mNeedToRefresh = true;
        updateFromRemote();
    }

    @Override
    public void onContextChanged() {
        // Only the index page reacts to context changes; it is cleared and reloaded from cache and
        // server on the UI thread.
        if (isAdded() && mIndex) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    // Cleared so the emptied list lets the next items reply fill the tabs without
                    // a forced refresh.
                    mNeedToRefresh = false;
                    mLaunchPadItems.clear();
                    updateUi();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    loadData();
                }
            });
        }
    }

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Menu actions run only after AccessController.verify passes; the click is consumed
            // either way.
            if(AccessController.verify(getActivity(), Access.AUTH)) {
                switch (item.getItemId()) {
                    case R.id.menu_alert:
                        FragmentLaunch.launch(getActivity(), SessionFragment.class);
                        break;
                    case R.id.menu_action_search:
                        SearchActivity.actionActivity(getContext());
                        break;
                }
            }
            return true;
        }
    };

    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {

        @Override
        public void onContentDirty(Uri contentUri) {
            // Only conversation message changes refresh the badge, debounced by DELAY_MSG.
            if(CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(contentUri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };
}
