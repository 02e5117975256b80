/*
 * Shows the account screen: a profile header, coupon, order and point counts, and rows that open
 * other screens. On view creation it works out whether it is hosted as a tab in MainActivity,
 * binds views and one shared click listener, sends the list request and registers a change
 * notifier. Each resume re-reads the cached user, sends the per-user counts request and sets the
 * "my posts" row from stored system info. Both replies reach onRestComplete and are told apart by
 * request id; the stored DTOs and URLs are then read by the click handlers. Unread-message changes
 * reach updateMenu through a main-thread handler that collapses bursts into one refresh.
 */
package com.taltevo.android.vendor.main.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserTreasureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.GetUserTreasureResponse;
import com.taltevo.rest.user.GetUserTreasureRestResponse;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;
import com.taltevo.rest.user.MyPublishFlag;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.UserTreasureDTO;

/**
 * The fragment is its own listener for app context changes, cache content changes and REST
 * replies, so these callbacks all land on this instance; several of them check isAdded() before
 * touching views.
 */
public class AccountFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, ChangeNotifier.ContentListener, RestCallback {

    private static final String TAG = AccountFragment.class.getSimpleName();

    /**
     * 获取用户划档的接口ID
     */
    private static final int NET_ID_LIST_TREASURE = 1;
    /**
     * Request ids route replies in onRestComplete: 1 for the list request (business entry, shake
     * settings, point rule URL), 2 for the per-user counts request.
     */
    private static final int NET_ID_USER_TREASURE = 2;

    /**
     * Handler codes: MSG_REFRESH_ADDRESS_HINT only re-posts MSG_NEW_HINT, and MSG_NEW_HINT
     * rebuilds the unread indicator through updateMenu.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;

    /**
     * Delay in milliseconds before MSG_NEW_HINT runs; each trigger first removes the pending
     * message, so three changes 50 ms apart give one refresh 200 ms after the last.
     */
    private static final int DELAY_MSG = 200;

    // ui
    private Toolbar mToolbar;
    private CircleImageView mImgAvatar;
    private TextView mTvName;
    private TextView mTvRegistDays;

    /**
     * 优惠券
     */
    private TextView mTvCouponCount;
    /**
     * 已下单
     */
    private TextView mTvOrderCount;

    /**
     * 积分
     */
    private TextView mTvPointCount;
    /**
     * Clickable point row that opens the point URL; its visibility is reset on every counts reply.
     */
    private View mLayoutPoint;
    //积分容器和积分布局，当积分状态不为TRUE时两个都要隐藏
    private View mContainerPoint;

    private TextView mTvBiz;
    private TextView mTvAddressInfo;

    /**
     * Developer row; this fragment only ever sets it to VISIBLE, and only on debuggable builds.
     */
    private LinearLayout mLayoutDeveloper;

    /**
     * Row for the user's own posts, set on each resume from the stored publish flag.
     */
    private View mLayoutPostOfMine;

    // data
    private ChangeNotifier mNotifier;
    /**
     * Last user read from the user cache; a null cache result leaves the previous value in place.
     */
    private UserInfo mUserInfo;
    /**
     * Null or 0 selects the create-business label; any other value selects the plain business
     * label.
     */
    private Integer mHasAppliedBiz;
    /**
     * URL opened by the business row; stays null until a list reply with an inner response
     * arrives.
     */
    private String mBizUrl;
    /**
     * Cached by updateMenu so onCreateOptionsMenu can pick the alert icon when the activity
     * rebuilds its menu.
     */
    private int mUnReadMsgCount = 0;
    /**
     * True when nested in a parent fragment inside MainActivity; the fragment then uses its own
     * Toolbar instead of the activity options menu.
     */
    private boolean mIsIndexTab = false;
    //标记tab在主页中的位置
    private int mIndexTabPosition = -1;


    /**
     * Latest count DTOs; a reply with a null inner response keeps the previous values, so clicks
     * keep using the last known URLs.
     */
    private UserTreasureDTO mCouponTreasureDTO;
    private UserTreasureDTO mOrderTreasureDTO;
    private UserTreasureDTO mPointTreasureDTO;

    /**
     * Shake settings from the list reply, with null mapped to 0, passed on to the settings screen.
     */
    private byte shakeOpenDoorNamespace;
    private byte shakeOpenDoorUser;

    /**
     * Takes no arguments; everything shown is loaded after the view is created.
     */
    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: parseArgument sets tab mode before initViews chooses the toolbar,
        // initViews binds the views initListeners attaches to, and initData needs both.
        parseArgument();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In tab mode the fragment's own toolbar carries these items, so the activity menu is left
        // untouched.
        if(!mIsIndexTab){
            //tab主页使用自己的Toolbar菜单
            menu.clear();
            inflater.inflate(R.menu.menu_main_account, menu);
            MenuItem itemNotice = menu.findItem(R.id.menu_alert);

            MenuItem itemSettings = menu.findItem(R.id.menu_settings);
            itemSettings.setIcon(R.drawable.ic_menu_setting_grey);

            // mUnReadMsgCount comes from updateMenu, whose invalidateOptionsMenu call leads back
            // here.
            if(mUnReadMsgCount > 0){
                itemNotice.setIcon(R.drawable.ic_option_session_grey_with_new);
            }else{
                itemNotice.setIcon(R.drawable.ic_option_session_grey);
            }
        }

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // Returns true for handled items and also when the access check fails, so the event is
        // consumed without reaching the base class.
        boolean ret = true;
        // All items are gated on the AUTH access level; mOnMenuItemClickListener repeats the same
        // two actions for the tab toolbar.
        if(AccessController.verify(getActivity(), Access.AUTH)){
            switch (item.getItemId()){
                case R.id.menu_settings:
                    SettingsFragment.actionActivity(getContext(), shakeOpenDoorNamespace, shakeOpenDoorUser);
                    if(mIsIndexTab){
                        // Logged with the tab index only in tab mode; the index stays -1 if the
                        // main fragment was not found.
                        StatisticsUtils.logNavigationClick("Settings", mIndexTabPosition);
                    }
                    break;

                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    if(mIsIndexTab){
                        StatisticsUtils.logNavigationClick("MessageBox", mIndexTabPosition);
                    }
                    break;

                default:
                    ret = super.onOptionsItemMildSelected(item);
            }
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop, so a regained connection refetches
        // data only while the fragment is started.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
        // Header and counts are refetched on every resume; the list request is only sent from
        // initData and on network recovery.
        this.updateUserAccountInfo();
        this.getUserTreasureRequest();
        SystemInfoResponse response = LocalPreferences.getUserSystemInfo(getContext());
        // Null system info hides the row, as does any publish flag other than DISPLAY.
        mLayoutPostOfMine.setVisibility(response != null && MyPublishFlag.fromCode(response.getMyPublishFlag()) == MyPublishFlag.DISPLAY ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            //fragment可见时再更新优惠券等数量
            this.getUserTreasureRequest();
        }
    }

    @Override
    public void onStop() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData, which runs on each onViewCreated, so a recreated
        // view does not leave an earlier notifier registered.
        if (null != mNotifier) {
            mNotifier.unregister();
            mNotifier = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Both branches are skipped once the fragment is no longer added.
        if(isAdded()) {
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
                // 延迟刷新菜单
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            } else if (CacheProvider.CacheUri.CONTENT_USER_URI.equals(uri)) {
                updateUserAccountInfo();
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every path returns false; a null request or response is ignored.
        boolean result = false;
        if (request == null || response == null) {
            return result;
        }
        switch (request.getId()) {
            case NET_ID_LIST_TREASURE:
                // The list reply is applied only while attached, because updateTreasureInfo and
                // the preference writes use the activity as context.
                if(getActivity() != null){
                    updateTreasureInfo(((ListTreasureRestResponse) response).getResponse());
                    // The business entry URL and realm are saved to local preferences on every
                    // list response that carries an inner response.
                    if (((ListTreasureRestResponse) response).getResponse() != null) {
                        LocalPreferences.saveString(getActivity(), "key_biz_entry_cache", ((ListTreasureRestResponse) response).getResponse().getBusinessUrl());
                        LocalPreferences.saveString(getActivity(), "key_biz_realm", ((ListTreasureRestResponse) response).getResponse().getBusinessRealm());
                    }
                }

                break;

            case NET_ID_USER_TREASURE:
                // A null inner response keeps the DTOs from the previous reply, and those are
                // displayed again below.
                GetUserTreasureResponse resp = ((GetUserTreasureRestResponse) response).getResponse();
                if(resp != null){
                    mCouponTreasureDTO = resp.getCoupon();
                    mOrderTreasureDTO = resp.getOrder();
                    mPointTreasureDTO = resp.getPoint();
                }

                if(mCouponTreasureDTO != null){
                    Long couponCount = mCouponTreasureDTO.getCount();
                    // Null or negative counts display as 0, e.g. -3 shows "0" while 12 shows "12";
                    // the order count below follows the same rule.
                    mTvCouponCount.setText(String.valueOf((couponCount != null && couponCount >= 0) ? couponCount : 0));
                }

                if(mOrderTreasureDTO != null){
                    Long orderCount = mOrderTreasureDTO.getCount();
                    mTvOrderCount.setText(String.valueOf((orderCount != null && orderCount >= 0) ? orderCount : 0));
                }

                if(mPointTreasureDTO != null){
                    Long pointCount = mPointTreasureDTO.getCount();
                    // Points only map null to 0, so a negative point count is shown as it is.
                    mTvPointCount.setText(String.valueOf(pointCount != null ? pointCount : 0));

                    // Row and container are shown only for status TRUE; any other status code
                    // hides both.
                    mLayoutPoint.setVisibility(TrueOrFalseFlag.fromCode(mPointTreasureDTO.getStatus()) == TrueOrFalseFlag.TRUE ? View.VISIBLE : View.GONE);
                    mContainerPoint.setVisibility(TrueOrFalseFlag.fromCode(mPointTreasureDTO.getStatus()) == TrueOrFalseFlag.TRUE ? View.VISIBLE : View.GONE);
                }else{
                    mLayoutPoint.setVisibility(View.GONE);
                    mContainerPoint.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        // Errors change nothing on screen; counts and URLs keep their last values.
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
    public void onContextChanged() {
        // The callback moves to the UI thread and sends MSG_REFRESH_ADDRESS_HINT, which ends in
        // the same debounced menu refresh as message changes.
        if(isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                }
            });
        }
    }

    private void initData() {
        // The list request goes out once per view creation here, and otherwise only when the
        // network comes back.
        listTreasure();
        updateUserAccountInfo();
        // Watches conversation messages and user content; onContentDirty tells the two apart, and
        // onDestroyView unregisters.
        mNotifier = new ChangeNotifier(
                getActivity()
                , new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                CacheProvider.CacheUri.CONTENT_USER_URI}, this).register();
    }

    private void parseArgument() {
        // Tab mode needs both a parent fragment and MainActivity as the host; otherwise the
        // activity's title and options menu are used.
        if (null != getParentFragment()
                && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getMainFragment();
            mIsIndexTab = true;
        }
    }

    private void initViews() {
        if (mIsIndexTab) {
            // From API 19 the view is padded by the status bar height so the tab's own toolbar
            // sits below it.
            if (Build.VERSION.SDK_INT >= 19) {
                getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            findViewById(R.id.layout_toolbar).setVisibility(View.VISIBLE);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(R.string.combo_account);
            // Inflates the same menu as onCreateOptionsMenu; clicks go to
            // mOnMenuItemClickListener.
            mToolbar.inflateMenu(R.menu.menu_main_account);
            mToolbar.getMenu().findItem(R.id.menu_settings).setIcon(R.drawable.ic_menu_setting_grey);
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
            //获取index
            if(getActivity() instanceof MainActivity){
                MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
                if(mainFragment != null){
                    // The tab position is used only for navigation click logging.
                    mIndexTabPosition = mainFragment.getFragmentIndex(this);
                }
            }
        } else {
            setTitle(R.string.combo_account);
        }
        mImgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRegistDays = (TextView) findViewById(R.id.tv_regist_days);
        mLayoutPostOfMine = findViewById(R.id.layout_post_of_mine);
        mTvCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
        mTvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        mLayoutPoint = findViewById(R.id.layout_point);
        mContainerPoint = findViewById(R.id.container_point);
        mTvPointCount = (TextView)findViewById(R.id.tv_point_count);
        mTvBiz = (TextView) findViewById(R.id.tv_biz);

        mTvAddressInfo = (TextView) findViewById(R.id.tv_addr_hint);
        // The hint row shows the user's auth type name, read once when the view is created.
        mTvAddressInfo.setText(AuthUtils.getAuthTypeName(getActivity()));

        mLayoutDeveloper = (LinearLayout) findViewById(R.id.layout_developer);
        if (StaticUtils.isDebuggable()) {
            mLayoutDeveloper.setVisibility(View.VISIBLE);
        }

        // Hidden at setup; updateTreasureInfo still keeps its label and mBizUrl current.
        findViewById(R.id.layout_biz).setVisibility(View.GONE);

        // Runs after mToolbar is set, since in tab mode updateMenu reads the toolbar's menu.
        updateMenu();
    }

    private void updateMenu() {
        // The count is read fresh each time, so the icon reflects the current value, not the event
        // that triggered the refresh.
        mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();
        if(mIsIndexTab){
            // Tab mode sets the toolbar icon directly; otherwise invalidateOptionsMenu makes the
            // activity call onCreateOptionsMenu, which reads mUnReadMsgCount.
            if (0 == mUnReadMsgCount) {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
            } else {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
            }
        }else{
            // Invalidation is skipped when not attached, because getActivity() would then be null.
            if(isAdded() && !isDetached()) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    private void initListeners() {
        // One shared MildClickListener handles every row by switching on the view id.
        mImgAvatar.setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_user_info).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_coupon).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_order).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_family_info).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_biz).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_post_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_apply_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_favorite_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_enroll_of_mine).setOnClickListener(mMildClickListener);
        mLayoutPoint.setOnClickListener(mMildClickListener);
        mLayoutDeveloper.setOnClickListener(mMildClickListener);
        // Binding to the app is what makes onContextChanged fire for this fragment.
        TaltevoApp.bindContext(this);
    }

    private void updateUserAccountInfo() {
        // Logged-out users get the default avatar background and no register-days line; the name
        // text is not reset.
        if (!LocalPreferences.isLoggedIn(getActivity())) {
            mTvRegistDays.setVisibility(View.GONE);
            mImgAvatar.setBackgroundResource(R.drawable.default_avatar_person);
        } else {
            // A null cached user leaves every header view unchanged.
            mUserInfo = UserCacheSupport.get(getActivity());
            if (null != mUserInfo) {
                mTvName.setText(mUserInfo.getNickName());

                String registDaysDesc = mUserInfo.getRegisterDaysDesc();
                if (!Utils.isNullString(registDaysDesc)) {
                    // The description is rendered as HTML; a null or empty one hides the line.
                    mTvRegistDays.setText(Html.fromHtml(registDaysDesc));
                    mTvRegistDays.setVisibility(View.VISIBLE);
                } else {
                    mTvRegistDays.setVisibility(View.GONE);
                }

                RequestManager.applyPortrait(mImgAvatar, R.color.bg_transparent, R.drawable.default_avatar_person, mUserInfo.getAvatarUrl());
            }
        }
    }

    private void updateTreasureInfo(ListTreasureResponse resp) {
        // A null inner response changes nothing, so labels and settings from an earlier reply
        // stay.
        if (resp != null) {

            mBizUrl = resp.getApplyShopUrl();
            mHasAppliedBiz = resp.getIsAppliedShop();

            if (null == mHasAppliedBiz || mHasAppliedBiz == 0) {
                mTvBiz.setText(R.string.menu_biz_create);
            } else {
                mTvBiz.setText(R.string.menu_biz);
            }

            // Missing shake values are stored as 0.
            shakeOpenDoorUser = resp.getShakeOpenDoorUser() == null ? 0 : resp.getShakeOpenDoorUser();
            shakeOpenDoorNamespace = resp.getShakeOpenDoorNamespace() == null ? 0 : resp.getShakeOpenDoorNamespace();
            // Shake is saved as enabled whenever shakeOpenDoorUser differs from the FALSE flag's
            // code taken as a byte; a missing value (0) therefore counts as enabled unless that
            // code is 0.
            SharedPreferenceManager.saveShakeConfig(getActivity(),TrueOrFalseFlag.FALSE.getCode().byteValue() != shakeOpenDoorUser);

            // The point rule URL is stored under a preference key for use outside this screen.
            SharedPreferenceManager.saveString(getActivity(), "key_point_rule_url", resp.getPointRuleUrl());
        }
    }

    private void getUserTreasureRequest(){
        // Called on resume, on becoming visible and on network recovery; each call builds a new
        // request with id 2 and this fragment as callback.
        GetUserTreasureRequest request = new GetUserTreasureRequest(getActivity());
        request.setRestCallback(this);
        request.setId(NET_ID_USER_TREASURE);
        executeRequest(request.call());
    }

    private void listTreasure() {
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        request.setId(NET_ID_LIST_TREASURE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void actionUrl(String url){
        // Passes the URL unchanged to UrlHandler, with the activity as context.
        UrlHandler.redirect(getActivity(), url);
    }

    /**
     * 网络变化
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {

        @Override
        public void onStateChange(boolean enabled) {
            // Only a switch to connected triggers work; both requests are sent again so counts and
            // list data catch up.
            if (enabled) {
                getUserTreasureRequest();
                listTreasure();
            }
        }
    };

    /**
     * A Handler built with no Looper uses the Looper of the thread that constructs the fragment,
     * and handleMessage relies on that for view updates.
     */
    private Handler mMainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT) {
                // The reschedule happens only while added; a stale message after removal is
                // dropped.
                if(isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            } else if (msg.what == MSG_NEW_HINT) {
                // May run after removal via an earlier message; in non-tab mode updateMenu then
                // skips invalidation through its own isAdded check.
                updateMenu();
            }
        }
    };

    /**
     * 右上角菜单
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Always returns true, so toolbar clicks are consumed even for unknown ids or a failed
            // access check.
            if(AccessController.verify(getActivity(), Access.AUTH)) {
                switch (item.getItemId()) {
                    case R.id.menu_settings:
                        SettingsFragment.actionActivity(getContext(), shakeOpenDoorNamespace, shakeOpenDoorUser);
                        if (mIsIndexTab) {
                            StatisticsUtils.logNavigationClick("Settings", mIndexTabPosition);
                        }
                        break;

                    case R.id.menu_alert:
                        FragmentLaunch.launch(getActivity(), SessionFragment.class);
                        if (mIsIndexTab) {
                            StatisticsUtils.logNavigationClick("MessageBox", mIndexTabPosition);
                        }
                        break;

                    default:
                        break;
                }
            }
            return true;
        }
    };

    /**
     * 跟 UI 相关的点击回调
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {

            switch (v.getId()) {
                // Avatar and user-info row share one action: the profile editor when logged in,
                // otherwise the logon screen, with no access check.
                case R.id.img_avatar:
                case R.id.layout_user_info:
                    if (LocalPreferences.isLoggedIn(getActivity())) {
                        MyProfileEditorActivity.actionActivity(getActivity());
                    } else {
                        LogonActivity.fromTourist(getActivity());
                    }
                    break;

                case R.id.layout_coupon:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        // Each count row opens its URL only when its DTO exists and its URL status
                        // is TRUE; otherwise the click does nothing.
                        if (mCouponTreasureDTO != null && TrueOrFalseFlag.fromCode(mCouponTreasureDTO.getUrlStatus()) == TrueOrFalseFlag.TRUE) {
                            actionUrl(mCouponTreasureDTO.getUrl());
                        }
                    }
                    break;

                case R.id.layout_order:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        if (mOrderTreasureDTO != null && TrueOrFalseFlag.fromCode(mOrderTreasureDTO.getUrlStatus()) == TrueOrFalseFlag.TRUE) {
                            actionUrl(mOrderTreasureDTO.getUrl());
                        }
                    }
                    break;

                case R.id.layout_point:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        if (mPointTreasureDTO != null && TrueOrFalseFlag.fromCode(mPointTreasureDTO.getUrlStatus()) == TrueOrFalseFlag.TRUE) {
                            actionUrl(mPointTreasureDTO.getUrl());
                        }
                    }
                    break;

                case R.id.layout_family_info:
                    if(AccessController.verify(getActivity(),Access.AUTH)) {
                        AllAddressFragment.actionActivity(getActivity());
                    }
                    break;

                case R.id.layout_biz:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        // Opens whatever mBizUrl the last list reply stored.
                        actionUrl(mBizUrl);
                    }
                    break;

                case R.id.layout_post_of_mine:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        // The same screen opens with 1 for the user's posts and 2 for favorites.
                        PostAndActivityOfMineFragment.actionActivity(getActivity(), 1);
                    }
                    break;

                case R.id.layout_apply_of_mine:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        MyTaskApplyActivity.actionActivity(getActivity());
                    }
                    break;

                case R.id.layout_favorite_of_mine:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        PostAndActivityOfMineFragment.actionActivity(getActivity(), 2);
                    }
                    break;

                case R.id.layout_enroll_of_mine:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        EnrollOfMineActivity.actionActivity(getActivity());
                    }
                    break;

                case R.id.layout_developer:
                    // Developer options open with no access check; the row is made visible only on
                    // debuggable builds.
                    DeveloperOptionsActivity.action(getActivity());
                    break;

                default:
                    break;
            }
        }
    };

}
