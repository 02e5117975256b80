/*
 * Lets the user pick contacts, one or many, from the current scene's contact list, and can also
 * send the choice to a group through a share screen. After the view is built, an admin check runs
 * first. Enterprise scenes then load the top department, whose id picks which organization's
 * contacts are loaded, while family scenes load the scene's contacts directly. In enterprise
 * scenes the toolbar title opens a popup organization tree, and picking a node reloads contacts
 * for that organization. Contact-cache change notifications reread the cached map off the main
 * thread and post it back to the list widget.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.fragment.SharePrivateGroupListFragment;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通讯录多选
 */
public class ContactsMultiChooseFragment extends BaseFragment
        implements ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener, ContactsMultiChooseActivity.ContainerListener, RestCallback {

    private static final String TAG = ContactsMultiChooseFragment.class.getSimpleName();
    // 当前的类型：0，通讯录列表；1，section列表
    private static final int CONTACTS = 0;
    private static final int SECTION = 1;
    /**
     * Used as the request id of the top-department call. onRestComplete matches it with the
     * literal case 2, so the two must stay equal.
     */
    private static final int TOP_DEPARTMENT = 2;
    /**
     * Request code for the share-to-group screen, checked again in onActivityResult.
     */
    private static final int SHARE_TO_GROUP = 3;

    private AppCompatActivity mActivity;
    private TextView mTvTitle;
    private View mHeader;
    private View mLayoutApartmentHeader;
    private TextView mTvListTitle;
    private TextView mTvMemberCount;
    private View mFooter;
    private TextView mTvContactsCount;

    /**
     * Set in initToolbar from SceneHelper. When it is null, initViews builds no contact widget.
     */
    private SceneType mCurrentSceneType;
    /**
     * Filled by checkContactAdmin, where a null flag from the server becomes 0. Both
     * listContactsByScene and generateApiKey put it into their command, so it also shapes the
     * cache key.
     */
    private Byte mIsAdmin;
    private Byte mIsSignedup;

    private ViewGroup mContainer;
    private ContactWidget mContactWidget;

    /**
     * updateUI's background task posts widget updates through this handler, so setData runs on the
     * thread that created the fragment rather than on the worker.
     */
    private Handler mHandler = new Handler();
    /**
     * Built lazily on the first title click, together with mSectionSelectView. expand and collapse
     * only touch it when the tree has more than one child.
     */
    private PopupWindow mPopupWindow;
    private ChangeNotifier mNotifier;

    private String mActionBarTitle;
    // 传递给显示控件的数据
    private ArrayList<Contact> mSelectedList = new ArrayList<Contact>();
    // 保存监视的所有用户
    private ArrayList<String> mAttachMemberIds = new ArrayList<>();
    // 是否可以选择自己
    private boolean mSelfCheckable = false;
    private ContactsMultiChooseActivity.ChooseMode mChooseMode = ContactsMultiChooseActivity.ChooseMode.MULTI;
    private SectionSelectView mSectionSelectView;
    /**
     * Organization tree from the local preference cache or the network. classification and expand
     * need it, and a null value makes classification fetch it again.
     */
    private OrganizationTreeDTO mTreeDTO;
    /**
     * Top department of the current context. Its path picks the first selected tree node in NORMAL
     * mode, and its id replaces currentOrganizationId.
     */
    private OrganizationDTO mOrganizationDTO;

    /**
     * Organization whose contacts are listed. It starts as the context id, is replaced by the top
     * department id, and is then replaced by any tree node the user picks.
     */
    private Long currentOrganizationId = EntityHelper.getEntityContextId();

    /**
     * Id-to-name map filled while classification walks the tree. refresh reads it to set the title
     * for the picked node.
     */
    private Map<Long,String> mOrganizationNameList = new HashMap<Long,String>();

    //场景类型
    private boolean isFamily = true;

    // RecyclerView的刷新事件
    private SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {
        @Override
        public void refresh(OrganizationTreeDTO dto, OrganizationTreeDTO parentDTO) {
            // Called when a node is picked in the popup. The levels are rebuilt along the node's
            // path first, so the view shows its children.
            String path = dto.getPath();

            classification(path);
            currentOrganizationId = dto.getOrganizationId();
            // A node with more than one child only expands further. With no children or a single
            // child, it is taken as the final choice: contacts reload, the title shows its name,
            // and the popup closes.
            if(dto.getTrees() == null || dto.getTrees().size() <= 1){
                listContactsByScene();
                mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));

                collapse();
                SectionList list = mSectionSelectView.getItem(0);

                // When the node has no children at all, the first level's selection is reset to
                // position 0 before the view redraws.
                if(dto.getTrees() == null){
                    list.currentSelectedPosition = 0;
                }

                mSectionSelectView.updateUI();
            }
        }
    };

    private ContactsMultiChooseActivity.Type mType;
    private String mWaterMask;

    private boolean mCanChooseUnSignup = false;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.title:
                    // Family scenes ignore title clicks, because only enterprise scenes have an
                    // organization tree.
                    if (!isFamily) {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
                        }

                        // Builds the tree view and its popup only once. The height is the display
                        // height minus the status bar and the action bar, so it fills the area
                        // under the toolbar. For example, 1920 − 72 − 168 = 1680 px.
                        if (mSectionSelectView == null) {
                            mSectionSelectView = new SectionSelectView(mActivity);
                            mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                            RelativeLayout layout = new RelativeLayout(mActivity);
                            layout.setLayoutParams(new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity()) - getSupportActionBar().getHeight()));
                            layout.addView(mSectionSelectView.getRecyclerView());

                            mPopupWindow = new PopupWindow(layout, StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity()) - getSupportActionBar().getHeight(), true);
                            mPopupWindow.setTouchable(true);
                            mPopupWindow.setOutsideTouchable(true);
                            // A PopupWindow needs a background drawable set before outside touches
                            // can dismiss it. A transparent one keeps the layout's own
                            // half-transparent colour visible.
                            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // Outside touches and the back key dismiss the popup without going
                            // through collapse, so the tree view state and the title arrow are
                            // reset here.
                            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    collapse();
                                }
                            });

                            layout.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
                            // A tap on the dimmed area beside the tree list closes the popup.
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    collapse();
                                }
                            });

                            switch (mType) {
                                case NORMAL:
                                    classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
                                    break;
                                case SHARE:
                                    classification("");
                                    break;
                            }
                        }
                        // Works as a toggle. With no tree loaded yet, the click only starts the
                        // tree request. The response fills the levels but does not open the popup.
                        if (mSectionSelectView.isExpand()) {
                            collapse();
                        } else {
                            if (mTreeDTO == null) {
                                listAllTreeOrganizations();
                            } else {
                                expand();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean isConnected) {
            // When the network comes back and the list is still empty, the whole load chain
            // restarts from the top department. The listener is only registered between onResume
            // and onPause.
            if (isConnected && mContactWidget.getCount() <= 0) {
                getContactTopDepartment();
            }
        }
    };

    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {
        @Override
        public void onItemClick(int section, long position, Contact contact) {
        }

        @Override
        public void onItemLongClick(int section, long position, Contact contact) {
        }

        @Override
        public void onItemCheck(int section, Contact item, boolean isCheck) {
            // Unless unregistered contacts may be chosen, a contact with a null, zero or negative
            // user id only gets a hint dialog and is never added.
            if (!mCanChooseUnSignup && (item == null || item.getUserId() == null || item.getUserId() <= 0)) {
                new AlertDialog.Builder(mActivity).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create().show();
            } else {
                // Checking an item that is already chosen unchecks it. The match uses the list's
                // contains, and so Contact's equals.
                if (mSelectedList.contains(item)) {
                    mSelectedList.remove(item);
                    mContactWidget.unCheckContact(item);
                    if (getActivity() instanceof ContactsMultiChooseActivity) {
                        ((ContactsMultiChooseActivity) getActivity()).subViewByModel(item);
                    }
                } else {
                    // In single mode the list is cleared before the add, so mSelectedList holds at
                    // most one contact.
                    if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                        mSelectedList.clear();
                    }
                    mSelectedList.add(item);
                    mContactWidget.checkContact(item);
                    // The host activity is told about each add and removal so its own display of
                    // chosen contacts follows this list.
                    if (getActivity() instanceof ContactsMultiChooseActivity) {
                        ((ContactsMultiChooseActivity) getActivity()).addView(item);
                    }

                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options come from the host activity only when it is a ContactsMultiChooseActivity. Under
        // any other host the fields keep their defaults, and mType stays null.
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity){
            ContactsMultiChooseActivity activity = ((ContactsMultiChooseActivity)getActivity());
            mActionBarTitle = activity.getActionBarTitle();
            // 如果传入值，没有判断其合法性
            mSelfCheckable = activity.isSelfCheckable();
            mSelectedList = activity.getAddedMemberList();
            mAttachMemberIds = activity.getAttachMemberIdList();
            mCanChooseUnSignup =activity.getCanChooseUnsignup();
            mChooseMode = activity.getChooseMode();
            // Registers for container item clicks. onDestroy removes the listener again.
            activity.addContactContainerListener(this);
            mType =activity.getType();

            activity.getSignedup();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Most methods below use mActivity, so none of them may run before onCreateView.
        mActivity = (AppCompatActivity)getActivity();
        return inflater.inflate(R.layout.fragment_contacts_multi_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it creates mContactWidget, which initListeners attaches to.
        // checkContactAdmin then starts the data load chain.
        initViews();
        initListeners();
        checkContactAdmin();
    }

    private void checkContactAdmin(){
        // Asks whether the user administers contacts of the current context. The result only sets
        // mIsAdmin before contact loading starts.
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest request = new CheckContactAdminRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserCheckContactAdminRestResponse checkContactAdminResponse = (UserCheckContactAdminRestResponse) response;

                CheckContactAdminResponse checkContactAdminResponse1 = checkContactAdminResponse.getResponse();
                // The next load step runs only when the response has a body. It also runs from the
                // QUIT state change below.
                if(checkContactAdminResponse1 != null){
                    // 0：非管理员 1：管理员
                    mIsAdmin = checkContactAdminResponse1.getIsAdmin();
                    if(mIsAdmin == null){
                        mIsAdmin = (byte)0;
                    }
                    if(!isFamily) {
                        getContactTopDepartment();
                    } else {
                        listContactsByScene();
                    }
                }


                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        if(!isFamily) {
                            getContactTopDepartment();
                        }else {
                            listContactsByScene();

                        }
                        break;
                }
            }
        });

        RestRequestManager.addRequest(request.call(), this);
    }

    public void expand(){
        // Opens only for a tree with more than one child. In that case the popup drops below the
        // toolbar's custom view and the title arrow changes to the unfold icon.
        if(mTreeDTO != null && mTreeDTO.getTrees() != null
                && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.expand();
            mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());
            Drawable drawable = getResources().getDrawable( R.drawable.ic_unfold_grey);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void collapse(){
        // Uses the same more-than-one-child rule as expand, so a tree that never opened is never
        // dismissed here.
        if(mTreeDTO != null && mTreeDTO.getTrees() != null
                && mTreeDTO.getTrees().size() > 1) {
            mSectionSelectView.collapse();

            mPopupWindow.dismiss();
            Drawable drawable = getResources().getDrawable( R.drawable.ic_fold_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Puts the host's action bar title back when this fragment is shown again.
        if (!hidden) {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onDestroyView() {
        if (mNotifier != null){
            // Stops contact-cache notifications so onContentDirty cannot run against a destroyed
            // view. Then the requests tagged with this fragment's toString are cancelled.
            mNotifier.unregister();
        }
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a weak listener, and onPause removes it, so reconnect reloads only happen while the
        // fragment is resumed.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity){
            ((ContactsMultiChooseActivity)getActivity()).removeContactsContainerListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SHARE_TO_GROUP:
                // A successful share without result data just closes the screen. When the data
                // carries a contact list, the same intent becomes this activity's result. Data
                // without that list leaves the screen open.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        mActivity.finish();
                        break;
                    }
                    ArrayList<Contact> contacts = (ArrayList<Contact>)data.getSerializableExtra(ShareToContactsActivity.class.getName());
                    if (contacts != null) {
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                    }
                }
                break;
        }
    }

    private void initViews() {
        initToolbar();

        // The contact widget's view goes into this container, and the watermark is drawn over it.
        mContainer = (ViewGroup)findViewById(R.id.layout_container);

        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_add_group_member, null);
        mLayoutApartmentHeader = mHeader.findViewById(R.id.layout_apartment_header);
        mTvListTitle = (TextView) mHeader.findViewById(R.id.tv_count_title);
        mTvMemberCount = (TextView) mHeader.findViewById(R.id.tv_member_count);

        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = (TextView)mFooter.findViewById(R.id.contacts_count);

        // mCurrentSceneType is set by initToolbar just above, so initToolbar must stay first. Both
        // scene groups pick a widget type from the choose mode.
        if (mCurrentSceneType != null) {
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    //小区的通讯录
                    uiForResident();
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    //企业的通讯录
                    uiForEnterprise();
                    break;
            }

            mContactWidget.addFooter(mFooter);
            mContactWidget.setIndexBarVisibility(true);
            // 设置监视的人
            mContactWidget.setAttachList(mAttachMemberIds);
            // 设置选择的人
            mContactWidget.setChooseList(mSelectedList);
            mContactWidget.setCanChooseUnsignup(mCanChooseUnSignup);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(mContactWidget.getView(), layoutParams);

            // Starts with an empty map so the footer shows a zero count until the contacts load.
            updateContactWidget(new HashMap<String, List<Contact>>());
            // First draws the locally built watermark. getCurrentContactRealInfo replaces it later
            // with one parsed from the server.
            mWaterMask = ContactHelper.getWaterMarkText(mActivity);
            ContactHelper.setWaterMarkText(mWaterMask, mContainer);
        }
    }

    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setDisplayShowCustomEnabled(true);
        // The title is a TextView inside this custom layout, and its clicks open the organization
        // tree.
        actionBar.setCustomView(R.layout.contacts_index_toolbar);

        View customView = actionBar.getCustomView();
        mTvTitle = (TextView) customView.findViewById(R.id.title);
        mTvTitle.setText(R.string.contacts_title);

        // Scene types outside both groups, or an unknown code, leave isFamily at its default of
        // true.
        mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
        if (mCurrentSceneType != null) {
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    //小区的通讯录
                    isFamily = true;
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    //企业的通讯录
                    isFamily = false;
                    break;
            }
        }
    }

    public void initListeners() {
        mTvTitle.setOnClickListener(mMildClickListener);
        mHeader.findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);
        mContactWidget.setOnItemListener(mOnItemListener);
        // Registers for changes to the contact cache URI. Each change reaches onContentDirty,
        // which rereads the cache.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTACT, this).register();
    }

    private void initData(){
        // Runs once the top department is known. Enterprise scenes fetch the tree if it is
        // missing, and every run reloads contacts for currentOrganizationId and refreshes the
        // watermark.
        if (mTreeDTO == null && !isFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();
        getCurrentContactRealInfo();
    }

    private void uiForResident() {
        mTvListTitle.setText(R.string.contacts_neighbor_list);

        mLayoutApartmentHeader.setVisibility(View.VISIBLE);
        // A non-null SINGLE choose mode picks the single-choice neighbour view. Any other mode
        // gets multi-choice.
        mContactWidget = new ContactWidget(getActivity(), (mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) ? ContactViewType.NEIGHBOR_SINGLECHOOSE : ContactViewType.NEIGHBOR_MULTICHOOSE, mSelfCheckable);
    }

    private void uiForEnterprise() {
        mTvListTitle.setText(R.string.contacts_colleague);

        mLayoutApartmentHeader.setVisibility(View.GONE);
        // Same choose-mode rule as uiForResident, but with the enterprise view types.
        mContactWidget = new ContactWidget(getActivity(), (mChooseMode != null && mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) ? ContactViewType.ENTERPRISECONTACT_SINGLECHOOSE : ContactViewType.ENTERPRISECONTACT_MULTICHOOSE, mSelfCheckable);
    }

    private String generateApiKey() {
        // Builds the same command as listContactsByScene only to read its API key, which names the
        // ContactCache entry. Any field added to one command must be added to the other, or
        // updateUI reads a different cache entry.
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(currentOrganizationId);
        cmd.setIsAdmin(mIsAdmin);

        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    private void listContactsByScene(){
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(currentOrganizationId);
        cmd.setIsAdmin(mIsAdmin);

        cmd.setIsSignedup(mIsSignedup);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        // ContactHelper answers through loadFromLocal with cached data, or loadFromNetWord with a
        // request to execute.
        ContactHelper.loadContactList(getActivity(), request, this);
    }

    /**
     * 查询所有公司
     */
    private void listAllTreeOrganizations(){
        // Id 1 routes the response to case 1 in onRestComplete. The cache key is the API key
        // followed by the user id.
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(1);
        request.setRestCallback(this);

        String str = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),"");
        mTreeDTO =  GsonHelper.fromJson(str, OrganizationTreeDTO.class);

        // Only when offline with a cached tree of more than one child does the cache stand in for
        // the network. In every other case the request is sent, and mTreeDTO keeps the cached
        // value until the response arrives.
        if(!NetHelper.isNetworkConnected(mActivity) && mTreeDTO != null && mTreeDTO.getTrees() != null
                && mTreeDTO.getTrees().size() > 1){
            Drawable drawable = getResources().getDrawable( R.drawable.ic_fold_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);

            if(mOrganizationDTO != null && mOrganizationDTO.getName() != null){
                mTvTitle.setText(mOrganizationDTO.getName());
            }

        }else {
            executeRequest(request.call());
        }
    }

    /**
     * 查询当前节点下的公司
     */
    private void getContactTopDepartment(){
        // Offline with a cached department, its id is used and initData runs at once. Otherwise
        // the response continues the chain in case 2 of onRestComplete.
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);
        String str = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),"");
        mOrganizationDTO =  GsonHelper.fromJson(str, OrganizationDTO.class);

        if(!NetHelper.isNetworkConnected(mActivity) && mOrganizationDTO != null){
            currentOrganizationId = mOrganizationDTO.getId();
            initData();
        }else {
            executeRequest(request.call());
        }
    }
    public void getCurrentContactRealInfo() {
        // Fetches the user's contact info for the context only to rebuild the watermark text.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity,cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse getRelevantContactInfoRestResponse = (UserGetRelevantContactInfoRestResponse) response;
                SceneContactV2DTO sceneContactV2DTO = getRelevantContactInfoRestResponse.getResponse();
                if (sceneContactV2DTO != null) {
                    mWaterMask = ContactHelper.parseWaterMarkText(sceneContactV2DTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mContainer);
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());

    }

    /**
     * 更新UI数据
     */
    private void updateUI() {
        // Reads the cache off the main thread and posts the result to mHandler. Each post checks
        // isAdded again, because the fragment can be detached between the read and the post.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object o, Object... params) {
                // An inactive member gets an empty list instead of cached contacts.
                if (!EntityHelper.isCurrentMemberActive())
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                updateContactWidget(new TreeMap<String, List<Contact>>());
                            }
                        }
                    });
                } else {
                    // The lock on the fragment lets only one background read run at a time. A null
                    // map leaves the widget unchanged.
                    synchronized(ContactsMultiChooseFragment.this) {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return null;
                        }
                        final Map<String, List<Contact>> map = ContactCache.getDataMap(getActivity(), generateApiKey());
                        if (map != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        updateContactWidget(map);
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o, Object o2) {

            }
        });
    }

    private void updateContactWidget(Map<String, List<Contact>> contacts) {
        // Null becomes an empty map. The footer count comes from the widget after setData, so it
        // reflects what the widget holds.
        contacts = contacts == null ? new HashMap<String, List<Contact>>() : contacts;
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(contacts);

        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }
    @Override
    public void onContainerItemClick(Object model) {
        // The host reports a contact removed from its own display, and only the widget's check
        // mark is cleared here.
        if(mContactWidget != null && model instanceof Contact) {
            mContactWidget.unCheckContact((Contact) model);
        }
    }
    @Override
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1:
                ListAllTreeOrganizationsRestResponse topDepartmentResponse = (ListAllTreeOrganizationsRestResponse)response;
                // Only a tree with more than one child is cached and gets the fold arrow, which
                // matches the rule expand and collapse use.
                mTreeDTO = topDepartmentResponse.getResponse();

                if (mTreeDTO != null && mTreeDTO.getTrees() != null
                        && mTreeDTO.getTrees().size() > 1) {
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvTitle.setCompoundDrawables(null, null, drawable, null);

                    if (mCurrentSceneType != null) {
                        switch (mCurrentSceneType) {
                            case DEFAULT:
                            case FAMILY:
                                break;
                            case PM_ADMIN:
                            case PARK_TOURIST:
                            case ENTERPRISE:
                            case ENTERPRISE_NOAUTH:
                                // The title shows the top department name only when it has
                                // loaded.
                                if(mOrganizationDTO != null && mOrganizationDTO.getName() != null) {
                                    mTvTitle.setText(mOrganizationDTO.getName());
                                }
                                break;
                        }
                    }
                }
                // Rebuilds the levels only when the popup view already exists. The selected path
                // follows the same NORMAL/SHARE rule as the first title click.
                if (mTreeDTO != null && mSectionSelectView != null) {
                    classification(mType == ContactsMultiChooseActivity.Type.NORMAL && mOrganizationDTO != null ? mOrganizationDTO.getPath() : "");
                }
                break;
            case 2:
                GetContactTopDepartmentRestResponse topDepartmentContactResponse = (GetContactTopDepartmentRestResponse)response;
                // A null department is not cached and leaves currentOrganizationId unchanged, but
                // initData still runs, so contacts load for the previous id.
                mOrganizationDTO = topDepartmentContactResponse.getResponse();

                if (mOrganizationDTO != null) {
                    LocalPreferences.saveString(mActivity,
                            request.getApiKey() + LocalPreferences.getUid(mActivity),
                            GsonHelper.toJson(mOrganizationDTO));
                    currentOrganizationId = mOrganizationDTO.getId();
                }
                initData();
                break;

        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returning false here and in the other handlers leaves error and state handling to the
        // caller.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    public void clearChoose() {
        // Unchecks each chosen contact in the widget before emptying the list, so the widget and
        // mSelectedList stay in step.
        if (mSelectedList != null) {
            for (Object obj : mSelectedList) {
                if (obj != null && obj instanceof Contact) {
                    mContactWidget.unCheckContact((Contact)obj);
                }
            }
            mSelectedList.clear();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both modes show the share menu. In NORMAL mode its share item has no title and is
        // disabled.
        switch (mType) {
            case NORMAL:
                inflater.inflate(R.menu.menu_contacts_share, menu);
                MenuItem actionSearch = menu.findItem(R.id.menu_action_nc);
                actionSearch.setTitle(null);
                actionSearch.setEnabled(false);
                break;
            case SHARE:
                inflater.inflate(R.menu.menu_contacts_share, menu);
                break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_nc:
                // Opens the private group list for a result, which onActivityResult reads under
                // SHARE_TO_GROUP.
                SharePrivateGroupListFragment.actionActivityForResult(this, SHARE_TO_GROUP);
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     *  给树分层
     */
    private void classification(String path) {
        if (path == null || path.length() < 1) {
            path = "/*";
        }
        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations();
        } else {

            // 清空树列表
            mSectionSelectView.clear();

            if (mTreeDTO != null) {
                List<OrganizationTreeDTO> dataList = mTreeDTO.getTrees();
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String currentPath = mTreeDTO.getPath();

                // A tree without a path returns right after the clear, so the popup shows no
                // levels until a later call.
                if (TextUtils.isEmpty(currentPath)) {
                    return;
                }

                // 去掉开头的分隔符后按层拆分
                String[] paths = currentPath.substring(1, currentPath.length()).trim().split("/");
                int rootLength = paths.length;

                String[] currentPaths = path.substring(1, path.length()).trim().split("/");
                int currentPathsLength = currentPaths.length;

                // 从根节点所在层开始，逐层匹配选中的路径
                for (int level = rootLength == currentPathsLength ? rootLength - 1 : rootLength;
                        dataList != null && level <= currentPathsLength; level++) {
                    int size = dataList.size();
                    // A level with one entry or none ends the walk, so single-child branches never
                    // get their own list.
                    if (size <= 1) {
                        break;
                    }

                    for (int position = 0; position < size; position++) {
                        OrganizationTreeDTO dto = dataList.get(position);

                        if (!mOrganizationNameList.containsKey(dto.getOrganizationId()))
                            mOrganizationNameList.put(dto.getOrganizationId(), dto.getOrganizationName());

                        // A match selects its position and moves the walk into that node's
                        // children. When the path has run out, nothing matches.
                        ContactSectionList list = ContactsUtil.createSectionListRank1(mActivity);
                        // 遍历所有
                        if (level < currentPathsLength && currentPaths[level].equals(dto.getOrganizationId().toString())) {
                            list.currentSelectedPosition = position;
                            list.dtoList = dataList;
                            mSectionSelectView.addSectionList(list);
                            dataList = dto.getTrees();
                            break;
                        }

                        // When nothing on the level matched, the whole level is still shown, and
                        // the walk stops because dataList becomes null.
                        if (position == size - 1) {
                            list.dtoList = dataList;
                            mSectionSelectView.addSectionList(list);
                            dataList = null;
                        }
                    }
                }
            }

            mSectionSelectView.updateUI();
        }
    }

    @Override
    public void loadFromLocal(Map<String, List<Contact>> contactHashMap) {
        // ContactHelper calls this with its cached contacts for the scene request.
        updateContactWidget(contactHashMap);
    }

    @Override
    public void loadFromNetWord(RestRequestBase request) {
        // ContactHelper hands back the request to send, and executeRequest runs it.
        executeRequest(request.call());
    }
}
