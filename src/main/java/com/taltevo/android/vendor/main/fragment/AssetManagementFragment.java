/*
 * Places a LaunchpadFragment under a toolbar and passes it the layout name and item location, with
 * the tab flag cleared. Arguments are read in onViewCreated, before the views are set up. When the
 * fragment is a MainActivity tab, it pads itself for the status bar, looks up its tab position in
 * MainFragment, and forwards repeat taps on its tab to the child. A ChangeNotifier watches the
 * launchpad layout cache URI from view creation until onDestroyView. Each time that content
 * changes, the layout's display name is read off the main thread and set as the toolbar title.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

/**
 * Listens for launchpad cache changes and for repeat taps on its own main tab.
 */
public class AssetManagementFragment extends BaseFragment implements ChangeNotifier.ContentListener, MainFragment.OnCurrentPageListener{
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_ITEM_LOCATION = "key_item_location";
    /**
     * Used when there are no arguments or when the arguments lack this key.
     */
    private static final String LAYOUT_NAME_DEFAULT = "SecondServiceMarketLayout";
    private static final String ITEM_LOCATION_DEFAULT = "/secondhome";
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = ITEM_LOCATION_DEFAULT;
    private View mView;
    private LaunchpadFragment mLaunchpadFragment;
    private Toolbar mToolbar;
    /**
     * Defaults to true, so a fragment created without arguments behaves as a main tab.
     */
    private boolean mIndex = true;
    /**
     * Holds -1 until MainFragment reports the index, and is passed to the statistics call
     * unchanged.
     */
    private int mIndexTabPosition = -1;
    private ChangeNotifier mChangeNotifier;

    public static AssetManagementFragment newInstance(Bundle args) {
        AssetManagementFragment fragment = new AssetManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_asset_management, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsed here rather than in onCreate, and this must come before initViews, which reads
        // mIndex, mLayoutName and mItemLocation.
        parseArguments();
        initViews();
        initListeners();
        // Registered after initViews so that mToolbar exists before any change callback sets its
        // title.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT}, this).register();
    }

    @Override
    public void onDestroyView() {
        // Unregistered here to match the registration in onViewCreated, so that cache changes stop
        // reaching a fragment that no longer has a view.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroyView();
    }

    private void parseArguments(){
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            mIndex = bundle.getBoolean(KEY_INDEX, true);
            // Bundle.getString with a default returns the default when the key is missing or maps
            // to null.
            mLayoutName = bundle.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
            mItemLocation = bundle.getString(KEY_ITEM_LOCATION, ITEM_LOCATION_DEFAULT);
        }
    }

    private void initViews(){
        // A tab on KitKat or later is padded by the status bar height only; in all other cases no
        // padding is added.
        if(mIndex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()),0,0);
        }
        if(mIndex && getActivity() instanceof MainActivity){
            MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if(mainFragment != null){
                // The tab position is looked up once here and then reused for click statistics.
                mIndexTabPosition = mainFragment.getFragmentIndex(this);
            }
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));
        mToolbar.setTitle(R.string.combo_asset_management);
        mToolbar.inflateMenu(R.menu.menu_main);
        updateMenu();
        Bundle bundle = new Bundle();
        // The child is told it is not a tab, and the layout name and item location are passed
        // through unchanged.
        bundle.putBoolean(KEY_INDEX, false);
        bundle.putString(KEY_LAYOUT_NAME, mLayoutName);
        bundle.putString(KEY_ITEM_LOCATION, mItemLocation);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (LaunchpadFragment) Fragment.instantiate(getActivity(), LaunchpadFragment.class.getName(), bundle);
        // replace clears whatever is in R.id.container, so when the view is recreated a fresh
        // child takes its place under the same tag.
        fragmentTransaction.replace(R.id.container, mLaunchpadFragment, LaunchpadFragment.class.getName());
        // This commit does not throw if state has already been saved, but in that case the
        // transaction can be lost when state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only the search item stays visible, with a grey icon, while the QR code and alert items from
     * menu_main are hidden.
     */
    private void updateMenu() {
        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.ic_search_grey);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_alert).setVisible(false);
    }

    private void initListeners(){
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        if(mIndex && getActivity() instanceof MainActivity){
            MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if(mainFragment != null){
                // Registers for current-page taps only when used as a MainActivity tab; those taps
                // arrive in onCurrentPageClick.
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
    }

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new  Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Menu clicks do nothing unless AccessController.verify passes for AUTH, and the click
            // is reported as handled in either case.
            if(AccessController.verify(getActivity(), Access.AUTH)){
                switch (item.getItemId()){
                    case R.id.menu_action_search:
                        SearchActivity.actionActivity(getContext());
                        if(mIndex) {
                            // The search click is logged with the tab position only when the
                            // fragment is used as a tab.
                            StatisticsUtils.logNavigationClick("Search", mIndexTabPosition);
                        }
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    };

    @Override
    public void onContentDirty(Uri uri) {
        // The URI is compared by reference with the watched constant, and no work is done once the
        // fragment is detached.
        if(uri == CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT && isAdded()) {
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, String, Object>(getActivity()){
                @Override
                protected String doInBackground(Object weakTarget, Object... params) {
                    // Reads the layout display name off the main thread, using the weakly held
                    // activity since the fragment may detach first.
                    return LaunchPadLayoutCache.getLaunchPadLayoutDisplayName((Context) weakTarget, SceneHelper.getToken(), mLayoutName);
                }

                @Override
                protected void onPostExecute(Object weakTarget, String title) {
                    // onPostExecute runs on the main thread, so the display name that was read in
                    // the background can be set on the toolbar here.
                    mToolbar.setTitle(title);
                }
            });
        }
    }

    @Override
    public void onCurrentPageClick() {
        // Forwards a repeat tap on this tab to the child launchpad, but only if initViews has
        // already created it.
        if(mLaunchpadFragment != null) {
            mLaunchpadFragment.onCurrentPageClick();
        }
    }
}
