/*
 * Shows activity categories as scrollable tabs above a ViewPager that holds one page per category.
 * The category id and tab style come from a JSON param in the arguments. When the view is created,
 * the cached category list is shown first. A list request is then sent, and its reply refills the
 * same list, rebuilds the tabs and pager, and is written back to the cache. When the fragment is
 * used as a home tab, a context change from TaltevoApp sends the request again on the UI thread.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ActivitiesTabAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.rest.ui.activity.ListActivityCategoryReponse;
import com.taltevo.rest.widget.AssociactionCategoryStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to TaltevoApp in onCreate so that onContextChanged is called, and also acts as the
 * callback for its own list request.
 */
public class ActivitiesScrollableTabFragment extends BaseFragment implements
        TaltevoApp.OnContextChangedListener, RestCallback {
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";
    private static final String TAG = ActivitiesScrollableTabFragment.class.getName();
    /**
     * onRestComplete matches on this id and ignores replies that carry any other id.
     */
    private static final int REST_ID_LIST_ACTIVITY_CATEGORY = 1;
    private ZLTabLayout mZLTabLayout;
    private ViewPager mViewPager;
    private ActivitiesTabAdapter mAdapter;
    private ActivityActionData mActivityActionData;
    /**
     * True when the fragment is shown as a home tab, which adds top padding and turns on
     * refetching when the context changes; parseArguments sets it to true if the key is absent.
     */
    private boolean mIndex = false;
    /**
     * Stays null when the param is missing or cannot be parsed, and then both the request and the
     * cache key are built without a category id.
     */
    private Long mCategoryId = null;
    /**
     * Holds the raw style code from the param, which updateUi maps to a ZLTabLayout style number.
     */
    private Byte mTabStyle = null;
    /**
     * The list is cleared and refilled in place rather than replaced, so the cache load, the reply
     * handler and each new adapter all share this one instance.
     */
    private List<ActivityCategoryDTO> mActivityCategoryDTOs = new ArrayList<>();

    /**
     * 首页tab调用
     *
     * @param param 参数
     * @param index 是否首页，true：首页tab调用，false：intent调用
     */
    public static ActivitiesScrollableTabFragment newInstance(String param, boolean index) {
        ActivitiesScrollableTabFragment fragment = new ActivitiesScrollableTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, param);
        // actionActivity always stores false under this key, while a home tab passes its own value
        // here.
        args.putBoolean(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * intent调用
     * @param displayName actionbar展示参数
     * @param param 参数
     */
    public static void actionActivity(Context context, String displayName, String param) {
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, param);
        args.putString("displayName", displayName);
        args.putBoolean(KEY_INDEX, false);
        // The fragment is opened by class name through FragmentLaunch, and these arguments are
        // handed to the new instance.
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed before binding, so mIndex already holds its argument value by the
        // time onContextChanged can run.
        parseArguments();
        TaltevoApp.bindContext(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_scrollable_tab, container, false);
        // A home tab pads its top so the content sits below the bars: on KitKat and later the
        // padding is the status bar height plus the action bar height, and below KitKat it is only
        // the action bar height, applied only when an action bar exists.
        if(mIndex){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity())+getSupportActionBar().getHeight(), 0, 0);
            }else if (getSupportActionBar() != null){
                view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews must run before this, because updateUi uses the tab layout and the pager; the
        // cached tabs appear before the network reply rebuilds them.
        loadCache();
        listCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mActionBarTitle comes from BaseFragment, and the title is reapplied only when it is not
        // empty.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    private void parseArguments() {
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        String json = getArguments().getString(KEY_PARAM);
        if (!Utils.isNullString(json)) {
            // A parse failure is caught and printed, which leaves mActivityActionData, mCategoryId
            // and mTabStyle null, so the list still loads without a category filter.
            try {
                mActivityActionData = GsonHelper.fromJson(json, ActivityActionData.class);
                if (mActivityActionData != null) {
                    mCategoryId = mActivityActionData.getCategoryId();
                    mTabStyle = mActivityActionData.getStyle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void loadCache() {
        mActivityCategoryDTOs.clear();
        // generateApiKey builds the same command that listCategory sends, so this reads the entry
        // that onRestComplete writes under request.getApiKey().
        mActivityCategoryDTOs.addAll(ActivityCategoryCache.get(getActivity(), generateApiKey()));
        updateUi();
    }

    /**
     * The request is sent here, and its reply comes back to onRestComplete under
     * REST_ID_LIST_ACTIVITY_CATEGORY.
     */
    private void listCategory() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        // This must stay equal to the value in generateApiKey, or the cache read and the cache
        // write will use different keys.
        cmd.setNamespaceId(999946);
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_ACTIVITY_CATEGORY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same request as listCategory but never sends it; it is used only to read the API
     * key for the cache lookup.
     */
    private String generateApiKey(){
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(999946);
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    private void updateUi() {
        // Skips all view work when the host activity is finishing, for example when a network
        // reply arrives late.
        if (getActivity().isFinishing()) {
            return;
        }

        mZLTabLayout.setTabItems(ActivityUtils.wrap(mActivityCategoryDTOs));
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);

        // A new adapter is built on every call, so after a cache load or a reply the pages are
        // rebuilt from the current list.
        mAdapter = new ActivitiesTabAdapter(getChildFragmentManager(), mActivityActionData, mActivityCategoryDTOs);
        mViewPager.setAdapter(mAdapter);
        // The adapter is set before this call so that the tabs are built from the pager's pages.
        mZLTabLayout.setupWithViewPager(mViewPager);

        // tab style codes used by ZLTabLayout.setStyle
        int style = 1;
        // Style stays 1 when mTabStyle is null, when fromCode does not recognise it, or when it
        // maps to some other value; for example, a code that maps to TEXT_WITH_ICON gives style 3.
        if (mTabStyle != null && AssociactionCategoryStyle.fromCode(mTabStyle) != null) {
            switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {
                case TEXT_WITH_BOARD:
                    style = 2;
                    break;
                case TEXT_WITH_ICON:
                    style = 3;
                    break;
                case TEXT_WITH_IMAGE:
                    style = 4;
                    break;
                default:
                    break;
            }
        }

        mZLTabLayout.setStyle(style);
    }

    /**
     * Selecting a tab moves the pager to the same position, and unselecting or reselecting a tab
     * does nothing.
     */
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

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LIST_ACTIVITY_CATEGORY:
                ListActivityCategoryRestResponse restResponse = (ListActivityCategoryRestResponse) response;
                ListActivityCategoryReponse listActivityCategoryReponse = restResponse.getResponse();
                // The list is cleared before it is refilled, so a reply with no response or no
                // list empties the tabs, and the cache is then overwritten with an empty list.
                mActivityCategoryDTOs.clear();
                if (listActivityCategoryReponse != null && listActivityCategoryReponse.getActivityCategoryList() != null) {
                    mActivityCategoryDTOs.addAll(listActivityCategoryReponse.getActivityCategoryList());
                }
                updateUi();
                // The cache is written after the UI update, under the request's own API key, which
                // is the key loadCache reads on the next visit.
                ActivityCategoryCache.update(getActivity(), request.getApiKey(), mActivityCategoryDTOs);
                break;
            default:
                break;
        }
        // Returns true for every request id, including ids that are not handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // An error changes nothing, so the tabs that were loaded from the cache stay on screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onContextChanged() {
        // Only instances that are still attached and are used as home tabs refetch, and the
        // request is posted to the UI thread, where the reply later rebuilds the views.
        if (isAdded() && mIndex) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listCategory();
                }
            });
        }
    }
}
