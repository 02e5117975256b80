package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.dialog.SceneSwitchDialog;
import com.taltevo.android.sdk.widget.promotion.PromotionDialog;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.statistics.ComboWrapper;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.adapter.MainPagerHelper;
import com.taltevo.android.vendor.main.view.AccountNavigationToggleView;
import com.taltevo.android.vendor.main.view.CurrentAccountInfoView;
import com.taltevo.android.vendor.modual.accesscontrol.controller.ShakeController;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.user.UserInfo;

public class MainFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, PermissionUtils.PermissionListener {


    private static final String TAG = MainFragment.class.getSimpleName();
    private ChangeNotifier mChangeNotifier;
    private MainFragmentPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private MainPagerHelper mTabs;
    private CurrentAccountInfoView mCurrentInfoDisplayView;
    private AccountNavigationToggleView mAccountNavigationToggleView;
    private MainActivity mMainActivity;
    private PromotionDialog mPromotionDialog;
    private int mHintCount = 0;
    private int mCurrentTabIndex = 0;
    // Current toolbar alpha, used by onCreateOptionsMenu to pick the menu icon style
    private int mToolbarCurrentAlpha = 0;
    private boolean isShowVerifyDialog = false;
    private boolean isSkipOther = false;

    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 2;
    private static final int MSG_POST_DEVICE_FOR_STATISTICS = 3;
    private static final int DELAY_MSG = 200;
    private SparseArray<OnCurrentPageListener> mOnCurrentPageListeners = new SparseArray<>();
    private SparseArray<OnCurrentPageSelectedListener> mOnCurrentPageSelectedListeners = new SparseArray<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TaltevoApp.bindContext(this);
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE}, mContentListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mTabs = (MainPagerHelper) view.findViewById(R.id.left_main_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.left_main_view_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMainActivity = (MainActivity) getActivity();

        mViewPagerAdapter = new MainFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        initToolBar();
        // The first alpha comes from position 0 even though the pager then jumps to the default
        // section. onPageSelected fixes it only if that jump fires a page change.
        mMainActivity.updateToolbarAlpha(mViewPagerAdapter.getToolBarAlpha(0));

        mViewPager.setOffscreenPageLimit(MainFragmentPagerAdapter.getOffScreenPageLimit());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        mTabs.init(getActivity());
        mTabs.setViewPager(mViewPager);
        mTabs.setTabInterpreter(new MainPagerHelper.TabInterpreter() {
            @Override
            public void onUpdate(int position) {
                onPageSelected(position);
                if (mOnCurrentPageSelectedListeners != null && mOnCurrentPageSelectedListeners.get(position) != null) {
                    mOnCurrentPageSelectedListeners.get(position).onCurrentPageSelected();
                }
            }

            @Override
            public void onCurrentTabClick(int position) {
                if (mOnCurrentPageListeners != null && mOnCurrentPageListeners.get(position) != null) {
                    mOnCurrentPageListeners.get(position).onCurrentPageClick();
                }
            }
        });
        // The jump comes once the listeners and the tabs are in place, so it selects the page.
        mViewPager.setCurrentItem(MainFragmentPagerAdapter.getDefaultSection());
        // With several tabs the bottom bar is shown and the drawer is locked. With a single tab
        // the drawer takes over navigation, and initToolBar adds the toggle view in place of the
        // account info view.
        if(mViewPagerAdapter.getCount() > 1){
            mTabs.setVisibility(View.VISIBLE);
            mMainActivity.setNavigationViewEnable(false);
        }else{
            mMainActivity.setNavigationViewEnable(true);
        }

        bindPromotions();

        // The shake setting is read again in onResume, onPause and onDestroyView. If it changes
        // while the fragment is alive, the controller's lifecycle calls can become unbalanced.
        if (SharedPreferenceManager.getShakeConfig(getContext())) {
            ShakeController.getInstance().initialize(getContext());
        }

        // This runs after initToolBar, so the guide view attached there already exists when the
        // dialog's buttons show the guide.
        showNeedVerifyDialog();
    }

    /**
     * Records the toolbar alpha of a tab and refreshes the menu if it is the current tab.
     * @param index tab index
     * @param alpha toolbar alpha
     */
    public void recordAlpha(int index, int alpha) {
        mViewPagerAdapter.setToolbarAlphas(index, alpha);
        if(index == mCurrentTabIndex){
            mToolbarCurrentAlpha = alpha;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Returns the pager position of the fragment, or -1 if the fragment is null, not held by the
     * adapter, or a FragmentDelayer that has not created its fragment yet. Delayers on both sides
     * are unwrapped, so a caller may pass either the wrapper or the inner fragment.
     */
    public int getFragmentIndex(Fragment fragment) {
        int index = -1;
        if(fragment != null){
            if(fragment instanceof FragmentDelayer){
                fragment = ((FragmentDelayer) fragment).getFragment();
                if(fragment == null){
                    return index;
                }
            }

            if(mViewPagerAdapter != null){
                SparseArray<Fragment> fragments = mViewPagerAdapter.getFragments();
                if(fragments != null){
                    // The loop treats the SparseArray's storage slots 0..size-1 as tab positions.
                    // This holds only while its keys are exactly 0..n-1 with no gaps.
                    for(int i = 0, length = fragments.size(); i < length; i++){
                        Fragment f = fragments.get(i);
                        if(f instanceof FragmentDelayer){
                            f = ((FragmentDelayer) f).getFragment();
                        }
                        if(fragment == f){
                            return i;
                        }
                    }
                }
            }
        }
        return index;
    }


    /**
     * The alpha must be set before invalidateOptionsMenu, because onCreateOptionsMenu reads
     * mToolbarCurrentAlpha to choose the icons.
     */
    private void setToolBarAlpha(int alpha) {
        mMainActivity.updateToolbarAlpha(alpha);
        mToolbarCurrentAlpha = alpha;
        getActivity().invalidateOptionsMenu();
    }
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        int previousPositionOffSetPixels = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int displayWidth = WidgetUtils.displayWidth(getActivity());

            // Interpolate the toolbar alpha between adjacent pages while swiping
            if (positionOffsetPixels - previousPositionOffSetPixels > 0) {
                // An offset of 0 on the current item means the swipe has settled, so snap to that
                // page's own alpha and save the offset so the next frame compares against 0.
                if (mViewPager.getCurrentItem() == position && positionOffsetPixels == 0) {
                    setToolBarAlpha(mViewPagerAdapter.getToolBarAlpha(position));
                    previousPositionOffSetPixels = positionOffsetPixels;
                    return;
                }

                // Pages with equal alphas are skipped, so the menu is not rebuilt on every scroll
                // frame.
                if (mViewPagerAdapter.getToolBarAlpha(position + 1) != mViewPagerAdapter.getToolBarAlpha(position)) {
                    // Swiping forward (the offset grows): blend from this page's alpha toward the
                    // next page's by the fraction of screen width crossed. Example: width 1080,
                    // offset 540, alphas 0 and 255 give delta (int)(0.5 * 255) = 127, so the alpha
                    // becomes 127.
                    int deltaAlpha = (int) (positionOffsetPixels * 1.0f/ displayWidth * (mViewPagerAdapter.getToolBarAlpha(position + 1) - mViewPagerAdapter.getToolBarAlpha(position)));
                    setToolBarAlpha(mViewPagerAdapter.getToolBarAlpha(position) + deltaAlpha);
                }
            }else if(positionOffsetPixels - previousPositionOffSetPixels < 0){
                if (mViewPager.getCurrentItem() == position && positionOffsetPixels == 0) {
                    setToolBarAlpha(mViewPagerAdapter.getToolBarAlpha(position));
                    previousPositionOffSetPixels = positionOffsetPixels;
                    return;
                }

                if (mViewPagerAdapter.getToolBarAlpha(position + 1) != mViewPagerAdapter.getToolBarAlpha(position)) {
                    // Swiping back (the offset shrinks): blend from the next page's alpha toward
                    // this page's by the share of width still left. Example: width 1080, offset
                    // 270, alphas 0 and 255 give delta (int)(0.75 * (0 - 255)) = -191, so the
                    // alpha becomes 255 - 191 = 64.
                    int deltaAlpha = (int) ((displayWidth - positionOffsetPixels) * 1.0f/ displayWidth * (mViewPagerAdapter.getToolBarAlpha(position) - mViewPagerAdapter.getToolBarAlpha(position + 1)));
                    setToolBarAlpha(mViewPagerAdapter.getToolBarAlpha(position+1) + deltaAlpha);;
                }
            }
            // The offset is saved after every frame because the next call reads the swipe
            // direction from the change against it. An unchanged offset falls through both
            // branches and does nothing.
            previousPositionOffSetPixels = positionOffsetPixels;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // The index is updated first, since the statistics calls and recordAlpha compare
            // against mCurrentTabIndex.
            mCurrentTabIndex = position;
            MainFragment.this.onPageSelected(position);
            setToolBarAlpha(mViewPagerAdapter.getToolBarAlpha(position));

            if (mMainActivity.getToolbar() != null) {
                mMainActivity.getToolbar().clearAnimation();
                if (mViewPagerAdapter.isShowActionBar(position)) {
                    mMainActivity.getToolbar().setVisibility(View.VISIBLE);
                } else {
                    mMainActivity.getToolbar().setVisibility(View.GONE);
                }
            }

            StatisticsUtils.logBottomNavigationClick(ComboWrapper.getBottomNavigationIdentifier(mViewPagerAdapter.getComboType(position)), position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        listTreasure();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu, because the account tab
        // inflates a different menu resource.
        menu.clear();

        // The menu depends on mViewPager and mViewPagerAdapter, so it is only valid once
        // onViewCreated has set them up.
        if (mViewPagerAdapter.isAccountFragment(mViewPager.getCurrentItem())) {
            inflater.inflate(R.menu.menu_main_account, menu);
        } else {
            inflater.inflate(R.menu.menu_main, menu);
        }

        MenuItem alertItem = menu.findItem(R.id.menu_alert);
        MenuItem qrcodeItem = menu.findItem(R.id.menu_action_qrcode);
        MenuItem settingsItem = menu.findItem(R.id.menu_settings);
        MenuItem menuItemSearch = menu.findItem(R.id.menu_action_search);

        if (mCurrentInfoDisplayView != null) {
            mCurrentInfoDisplayView.getView().setBackgroundColor(0);
        }

        if (mAccountNavigationToggleView != null) {
            mAccountNavigationToggleView.getView().setBackgroundColor(0);
        }

        // No search on the news flash tab
        if(mViewPagerAdapter.getComboType(mViewPager.getCurrentItem()).getClazz().equals(NewsFlashListFragment.class.getName())){
            menuItemSearch.setVisible(false);
        }
        // Above half of 255 the toolbar counts as opaque and the grey icons are used. At 127 or
        // below, the launch pad tab uses dark icons with a badge background and other tabs use the
        // plain icons.
        if (mToolbarCurrentAlpha > 127) {

            if (mCurrentInfoDisplayView != null) {
                mCurrentInfoDisplayView.setStyle(1);
            }

            if (mAccountNavigationToggleView != null) {
                mAccountNavigationToggleView.setStyle(1);
            }

            if (qrcodeItem != null) {
                qrcodeItem.setIcon(R.drawable.ic_option_qr_scan_grey);
            }

            if (settingsItem != null) {
                settingsItem.setIcon(R.drawable.ic_menu_setting_grey);
            }
            if (menuItemSearch != null) {
                menuItemSearch.setIcon(R.drawable.ic_search_grey);
            }

            // alertItem is used without a null check in this branch, so both menus must define
            // menu_alert.
            if (mHintCount > 0) {
                alertItem.setIcon(R.drawable.ic_option_session_grey_with_new);
            } else {
                alertItem.setIcon(R.drawable.ic_option_session_grey);
            }

            if (mViewPagerAdapter.isLaunchPadFragment(mViewPager.getCurrentItem())) {
                // The launch pad toolbar is forced fully opaque once it passes the threshold.
                // Integer.MAX_VALUE is passed as it stands and is not clamped here.
                mMainActivity.updateToolbarAlpha(Integer.MAX_VALUE);
            }
        } else {

            if (mCurrentInfoDisplayView != null) {
                mCurrentInfoDisplayView.setStyle(0);
            }

            if (mAccountNavigationToggleView != null) {
                mAccountNavigationToggleView.setStyle(0);
            }

            if (mViewPagerAdapter.isLaunchPadFragment(mViewPager.getCurrentItem())) {
                if (qrcodeItem != null) {
                    qrcodeItem.setIcon(R.drawable.ic_option_qr_scan_dark);
                }

                if (menuItemSearch != null) {
                    menuItemSearch.setIcon(R.drawable.ic_option_search_dark);
                }

                if (mHintCount > 0) {
                    if (alertItem != null) {
                        alertItem.setIcon(R.drawable.ic_option_session_with_new_dark);
                    }
                } else {
                    if (alertItem !=  null) {
                        alertItem.setIcon(R.drawable.ic_option_session_dark);
                    }
                }

                if (mCurrentInfoDisplayView != null) {
                    mCurrentInfoDisplayView.getView().setBackgroundResource(R.drawable.bg_company_name);
                }

                if (mAccountNavigationToggleView != null) {
                    mAccountNavigationToggleView.getView().setBackgroundResource(R.drawable.bg_company_name);
                }
            } else {
                if (qrcodeItem != null) {
                    qrcodeItem.setIcon(R.drawable.ic_option_qr_scan);
                }

                if (settingsItem != null) {
                    settingsItem.setIcon(R.drawable.ic_menu_setting);
                }
                if (menuItemSearch != null) {
                    menuItemSearch.setIcon(R.drawable.ic_search);
                }

                if (mHintCount > 0) {
                    alertItem.setIcon(R.drawable.ic_option_session_with_new);
                } else {
                    alertItem.setIcon(R.drawable.ic_option_session);
                }
            }
        }
    }

    /**
     * Returns true only when the camera permission is already held and the scanner was started.
     * Otherwise a request is made, and onPermissionGranted starts the scanner later.
     */
    private boolean checkCameraPermission(Context ctx) {
        boolean isSupportCamera = false;

        if (!PermissionUtils.hasPermissionForCamera(ctx)) {
            PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CAMERA, null, null, 0);
        } else {
            isSupportCamera = true;
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }

        return isSupportCamera;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
        CaptureActivity.actionActivity(getActivity());
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        boolean handled = true;
        // Every item here requires an authorised user. Without AUTH, all items go to the base
        // class.
        if (AccessController.verify(getActivity(), Access.AUTH)) {
            switch (item.getItemId()) {
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    StatisticsUtils.logNavigationClick("Search", mCurrentTabIndex);
                    break;
                case R.id.menu_settings:
                    FragmentLaunch.launch(getActivity(), SettingsFragment.class);
                    StatisticsUtils.logNavigationClick("Settings", mCurrentTabIndex);
                    break;
                case R.id.menu_action_qrcode:
                    StatisticsUtils.logNavigationClick("Scan", mCurrentTabIndex);
                    // Returning false while the permission is pending reports the item as
                    // unhandled.
                    handled = checkCameraPermission(getContext());
                    break;
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    StatisticsUtils.logNavigationClick("MessageBox", mCurrentTabIndex);
                    break;
                default:
                    handled = super.onOptionsItemMildSelected(item);
                    break;
            }
        } else {
            handled = super.onOptionsItemMildSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hint refreshes are debounced: pending messages are dropped and one is posted after
        // DELAY_MSG ms, so repeated resumes cause a single update.
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);

            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }

        mChangeNotifier.register();

        TaltevoApp.getNetHelper().updateState();

        if (SharedPreferenceManager.getShakeConfig(getContext())) {
            ShakeController.getInstance().onResume();
        }

        refreshAccountNavigationToggleView();

        // The guide shows on return only if the user confirmed the verify dialog and was sent to
        // the address screen. isSkipOther is then cleared so it shows once. isShowVerifyDialog is
        // never reset.
        if (isSkipOther && isShowVerifyDialog
                && GuideIndicateManager.getInstance(getContext()).checkShow(getContext())) {
            GuideIndicateManager.getInstance(getContext()).show();
            isSkipOther = false;
        }
    }

    @Override
    public void onPause() {
        if (SharedPreferenceManager.getShakeConfig(getContext())) {
            ShakeController.getInstance().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mChangeNotifier != null) mChangeNotifier.unregister();

        // Pending messages are cleared so handleMessage does not touch views after they are
        // destroyed.
        if (mMainHandler != null) mMainHandler.removeCallbacksAndMessages(null);

        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);

        if (SharedPreferenceManager.getShakeConfig(getContext())) {
            ShakeController.getInstance().onDestroy();
        }

        GuideIndicateManager.getInstance(getContext()).destroy();

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The address hint refreshes only when the fragment is still attached. Results are
                // passed to super only when resultCode is RESULT_OK.
                case 20001:
                    if (isAdded()) {
                        mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initToolBar() {
        // Remove the CurrentAccountInfoView.AccountInfo from mMainActivity if it exist
        View view = mMainActivity.getToolbar().findViewWithTag(CurrentAccountInfoView.VIEW_TAG);
        if (view != null) {
            mMainActivity.getToolbar().removeView(view);
        }
        View view2 = mMainActivity.getToolbar().findViewWithTag(AccountNavigationToggleView.VIEW_TAG);
        if (view2 != null) {
            mMainActivity.getToolbar().removeView(view2);
        }

        // Init CurrentAccountInfoView and add it to toolbar
        if(mViewPagerAdapter.getCount() > 1){
            mCurrentInfoDisplayView = new CurrentAccountInfoView(getActivity(), new CurrentAccountInfoView.OnClick() {
                @Override
                public void onClick() {
                    StatisticsUtils.logNavigationClick("Address", mCurrentTabIndex);
                    if (AccessController.verify(getActivity(), Access.AUTH)) {
                        SceneSwitchDialog switchDialog = new SceneSwitchDialog(getActivity());
                        switchDialog.show();
                    }

                }
            });
            mMainActivity.getToolbar().addView(mCurrentInfoDisplayView.getView());
            // The guide points at the account info view, so it is registered only when that view
            // exists, that is, with more than one tab.
            if (GuideIndicateManager.getInstance(getContext()).checkShow(getContext())) {
                GuideIndicateManager.getInstance(getContext()).addView(mCurrentInfoDisplayView.getView(), 1, 1, true, 1, GuideConst.guideHeadTitle);
            }
        }else{
            mAccountNavigationToggleView = new AccountNavigationToggleView(getActivity(), new AccountNavigationToggleView.OnClickListener() {
                @Override
                public void onClick() {
                    StatisticsUtils.logNavigationClick("Address", mCurrentTabIndex);
                    if(mMainActivity != null){
                        mMainActivity.openNavigationDrawers();
                    }
                }
            });
            refreshAccountNavigationToggleView();
            mMainActivity.getToolbar().addView(mAccountNavigationToggleView.getView());
        }
    }

    private void refreshAccountNavigationToggleView() {
        if(mAccountNavigationToggleView != null){
            UserInfo userInfo = UserCacheSupport.get(getActivity());
            if(userInfo != null){
                mAccountNavigationToggleView.updateAvatar(userInfo.getAvatarUrl());
            }
        }
    }

    private void onPageSelected(int position) {
        newHint(position, false);
    }

    // Refreshes the unread message count and redraws the menu icons
    private void updateAlerts() {
        // The count is read every time, but the menu is invalidated only while attached, because
        // getActivity() would be null otherwise.
        mHintCount = TaltevoApp.getUserMessageApp().getUnreadCount();
        if (isAdded() && !isDetached()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onContextChanged() {
        // Context changes arrive from the app while the fragment may be detached, so messages are
        // posted only while it is added.
        if (isAdded()) {
            mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessage(MSG_POST_DEVICE_FOR_STATISTICS);
        }
    }

    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            // Message changes are debounced by 200 ms, the same as DELAY_MSG.
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };

    private void newHint(int position, boolean flag) {
        if (mTabs != null) {
            mTabs.setHint(position, flag);
        }
    }


    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_ADDRESS_HINT:
                    // Only one of the two views exists, depending on the tab count. Each check
                    // refreshes whichever view is present, then schedules a single alert refresh.
                    if (isAdded() && mCurrentInfoDisplayView != null) {
                        mCurrentInfoDisplayView.update();
                        mMainHandler.removeMessages(MSG_NEW_HINT);
                        mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                    }

                    if (isAdded() && mAccountNavigationToggleView != null) {
                        mAccountNavigationToggleView.updateScene();
                        mMainHandler.removeMessages(MSG_NEW_HINT);
                        mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                    }
                    break;
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
                case MSG_POST_DEVICE_FOR_STATISTICS:
                    StatisticsIntentService.startService(getActivity(), 0);
                    break;
            }
        }
    };


    /**
     * The dialog is created lazily, once per fragment, and is not bound while the activity is
     * finishing.
     */
    private void bindPromotions() {
        if (mPromotionDialog == null) {
            mPromotionDialog = new PromotionDialog(getActivity());
        }
        if (!isFinishing()) {
            mPromotionDialog.bindPromotions();
        }
    }

    /**
     * Called when the already selected tab is clicked again.
     */
    public interface OnCurrentPageListener {
        public void onCurrentPageClick();
    }

    /**
     * Listeners are keyed by tab position, and a later registration for the same position replaces
     * the earlier one. A fragment not found in the pager is ignored.
     */
    public void registOnCurrentPageListener(Fragment fragment, OnCurrentPageListener onCurrentPageLister) {
        int index = getFragmentIndex(fragment);
        if(index >= 0 && onCurrentPageLister != null){
            mOnCurrentPageListeners.put(index, onCurrentPageLister);
        }
    }

    public interface OnCurrentPageSelectedListener {

        public void onCurrentPageSelected();
    }

    /**
     * Same keying as registOnCurrentPageListener. The listener fires from TabInterpreter.onUpdate
     * when its tab becomes selected.
     */
    public void registerOnCurrentPageSelectedListener(Fragment fragment, OnCurrentPageSelectedListener onCurrentPageSelectedListener) {
        int index = getFragmentIndex(fragment);
        if(index >= 0 && onCurrentPageSelectedListener != null){
            mOnCurrentPageSelectedListeners.put(index, onCurrentPageSelectedListener);
        }
    }

    /**
     * Whether the given fragment is the one shown in the current tab.
     * @param fragment
     * @return
     */
    public boolean isCurrentTab(Fragment fragment) {
        if (fragment != null) {
            Fragment f = mViewPagerAdapter.getItem(mCurrentTabIndex);
            if (f != null) {
                if(f instanceof FragmentDelayer){
                    f = ((FragmentDelayer) f).getFragment();
                    if(f == null){
                        return false;
                    }
                }
                if (f == fragment) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isCurrentTabShowActionBar() {
        return mViewPagerAdapter.isShowActionBar(mCurrentTabIndex);
    }

    /**
     * Shows the one-time prompt asking an unverified member to verify.
     */
    private void showNeedVerifyDialog() {
        // The prompt is shown only while the preference flag is true. The flag is cleared after
        // the dialog is shown, so it appears once. If the popup config is not 1, the flag stays
        // set and the check runs again next time.
        if(!LocalPreferences.getBoolean(
                getActivity(),
                "pref_key_need_show_verify_alert_on_main",
                false)) {
            return;
        }

        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if (status != null) {
            ELog.d(TAG, "group member status = " + status.getCode());
        }
        // A null status counts as inactive, so a user whose membership is unknown is also
        // prompted.
        if (status == null || status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
            if (1 == StaticUtils.authPopupConfig) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.prompt_dialog_title))
                        .setMessage(getResources().getString(R.string.access_need_verify))
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if(GuideIndicateManager.getInstance(getContext()).checkShow(getContext())){
                                    GuideIndicateManager.getInstance(getContext()).show();
                                }
                            }
                        })
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is set on confirm even when AUTH fails, but the guide waits
                                // for isSkipOther, which is set only after the address screen
                                // opens.
                                isShowVerifyDialog = true;
                                if (AccessController.verify(getActivity(), Access.AUTH)) {
                                    isSkipOther = true;
                                    AllAddressFragment.actionActivity(getActivity());
                                }
                            }
                        })
                        .create().show();
                LocalPreferences.saveBoolean(
                        getActivity(),
                        "pref_key_need_show_verify_alert_on_main",
                        false);
            }
        }
    }

    private void listTreasure(){
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        executeRequest(request.call());
    }
}
