/*
 * Shows the user's residential addresses and their enterprises or organizations as two lists, and
 * lets the user leave, reclaim, verify, report, edit or share an address and leave or re-verify an
 * enterprise. Both lists come from the entity cache through two CursorLoaders, and a
 * ChangeNotifier restarts them whenever that cache changes, so a list refreshes once its entries
 * are deleted or updated. Each row action reaches this fragment through an AddressHandler or
 * OrgAddressHandler callback, usually passes through a confirmation dialog, and ends in a REST
 * request. The request's id selects the branch in onRestComplete. The stored namespace community
 * type decides which sections are shown and whether the button-status and auth-form requests are
 * made at all.
 */
package com.taltevo.android.modual.address.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.enterprise.fragment.EnterpriseDetailFragment;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.group.GroupChatQrCodeActivity;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.ApplyCertifyActivity;
import com.taltevo.android.modual.address.adapter.AddressAdapter;
import com.taltevo.android.modual.address.adapter.OrgAddressCursorAdapter;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.modual.address.rest.GetFamilyButtonStatusRequest;
import com.taltevo.android.modual.address.rest.ListAuthFormsRequest;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.rest.address.DeleteHistoryByIdRequest;
import com.taltevo.android.rest.address.DisclaimAddressRequest;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;
import com.taltevo.rest.address.DisclaimAddressCommand;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.family.DeleteHistoryByIdCommand;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.ui.user.GetFamilyButtonStatusResponse;
import com.taltevo.rest.ui.user.UserGetFamilyButtonStatusRestResponse;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 显示小区地址和企业列表，允许退出地址或企业
 * 小区地址列表使用AddressAdapter，企业列表使用OrgAddressCursorAdapter
 */

public class AllAddressFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemLongClickListener
        , ChangeNotifier.ContentListener, RestCallback {

    private static final String TAG = AllAddressFragment.class.getSimpleName();

    //小区地址列表使用AddressAdapter
    private AddressAdapter mAdapter;
    //企业列表使用OrgAddressCursorAdapter
    private OrgAddressCursorAdapter mOrgCursorAdapter;


    /**
     * Created and registered in initListener on the entity cache URI, and unregistered in
     * onDestroyView. While registered it calls onContentDirty, which re-runs both loaders.
     */
    private ChangeNotifier mObserver;

    //重新认领地址时记录的原地址
    private FamilyDTO originalFamilyDTO = new FamilyDTO();

    //小区地址列表的布局
    private ListView mListView;
    private TextView mTvActionAddAddress;
    /**
     * Holds the section title. The text comes from the layout until a button-status response
     * carries a non-blank title, which replaces it.
     */
    private TextView mTvFamilyName;
    private TextView mTvFamilyListEmpty;
    private LinearLayout mLayoutAddressEmpty;

    //企业列表的布局
    private ListView mOrgListView;
    private TextView mTvActionAddOrg;
    private LinearLayout mLayoutOrgEmpty;

    //命名空间的社区类型，决定显示小区/企业列表
    private NamespaceCommunityType mNamespaceCommunityType = NamespaceCommunityType.COMMUNITY_MIX;

    //控制显示小区/企业的标题
    private RelativeLayout familyAddressView;
    private RelativeLayout orgAddressView;

    //小区地址列表的回调（单项）
    private AddressHandler mAddressHandler;
    //企业列表的回调（单项）
    private OrgAddressHandler mOrgAddressHandler;

    //控制是否跳转到ApplyCertifyActivity
    private boolean mFormRedirectFlag = false;
    //地址列表项的功能开关
    private Byte mModifyFlag;
    /**
     * All four flags start as null and are passed to AddressAdapter's constructor in that state.
     * They are overwritten only by non-null values from the button-status response and then pushed
     * to the adapter with setFlag.
     */
    private Byte mFamiliesFlag;
    private Byte mQrCodeFlag;
    private Byte mDeleteFlag;

    /**
     * These request ids share one number space with the REST_* ids below, because onRestComplete
     * switches on request.getId(), so all of them must stay distinct. Loader ids belong to the
     * LoaderManager's own space, so LOADER_ALL_ADDRESS being 1 does not clash with
     * REST_ADDRESS_DELETE.
     */
    private static final int REQUEST_ID_GET_FAMILY_BUTTON_STATUS = 6;
    private static final int REQUEST_ID_LIST_AUTH_FORMS = 7;

    //小区地址列表的查询id
    private static final int LOADER_ALL_ADDRESS = 1;
    //企业列表的查询id
    private static final int LOADER_ALL_COMPANY = 2;

    /**
     * Set on the disclaim request built in delete(). onRestComplete has no case for this id or for
     * REST_DELETE_HISTORY_BY_ID, so their completion changes nothing in this class.
     */
    private static final int REST_ADDRESS_DELETE = 1;
    //重新认领地址，成功后跳转到AddressComplaintFragment
    private static final int REST_RECLAIM_ADDRESS = 3;
    //企业列表退出企业的actionId
    private static final int REST_LEAVE_ENTERPRISE = 4;
    //企业重新认证时退出企业的actionId
    private static final int REST_ID_REVERIFY = 5;
    //清除入口记录
    private static final int REST_DELETE_HISTORY_BY_ID = 2;

    /**
     * 小区地址列表的操作
     */
    public static final int OPTION_MODIFIED = 5;
    public static final int OPTION_QR = 6;
    /**
     * 小区地址列表的退出操作
     */
    public static final int OPTION_LEAVE_COMMUNITY = 10;
    /**
     * OPTION_DELETE and OPTION_REVERTIFY lead to the same confirm-then-delete path in
     * mAddressHandler. OPTION_REVERTIFY (9) is also used by mOrgAddressHandler, where it leaves
     * the enterprise instead.
     */
    public static final int OPTION_DELETE = 1;
    /**
     * 小区地址列表的其他操作
     */
    //投诉
    public static final int OPTION_REPORT = 3;
    //验证身份
    public static final int OPTION_VERIFY = 4;
    //重新认证
    public static final int OPTION_REVERTIFY = 9;
    //小区地址Item查看成员
    public static final int OPTION_MEMBERS = 7;

    //企业列表的操作
    //离开企业
    public static final int OPTION_LEAVE_COMPANY = 8;



    /**
     * 进入新页面
     */
    public static void actionActivity(Context context) {
        // Opens this fragment with no extras.
        FragmentLaunch.launch(context, AllAddressFragment.class);
    }

    /**
     * Route entry point. The caller's bundle is copied first and "fragmentName" is added
     * afterwards, so a same-named key inside the bundle is overwritten by this class name.
     */
    @Router("address/list")
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentName", AllAddressFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_all_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化AddressAdapter和OrgAddressCursorAdapter的回调以及查询mNamespaceCommunityType
        prepare();

        //初始化view
        initViews();

        //设置监听
        initListener();

        //请求接口显示标题和怎样显示元数据并且设置给AddressAdapter
        if (mNamespaceCommunityType != NamespaceCommunityType.COMMUNITY_COMMERCIAL && mNamespaceCommunityType != null) {
            // Skipped for COMMERCIAL namespaces, where updateUI hides the family section anyway.
            // prepare() has already replaced a null type with COMMUNITY_MIX, so the null test
            // never decides the outcome here.
            getFamilyButtonStatus();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the auth or editor screens starts a fresh
        // address sync and re-queries the auth forms. That keeps mFormRedirectFlag current.
        super.onResume();

        //同步小区/企业信息
        DataSync.startService(getActivity(), DataSync.DS_SYNC_ADDRESSES);

        //查询认证表单，决定添加地址时是否跳转到ApplyCertifyActivity
        if (mNamespaceCommunityType != NamespaceCommunityType.COMMUNITY_COMMERCIAL && mNamespaceCommunityType != null) {
            // The result lands in onRestComplete under REQUEST_ID_LIST_AUTH_FORMS and sets
            // mFormRedirectFlag.
            listAuthForms();
        }
    }

    /**
     * Must run after prepare(), because both adapters receive the handler fields at construction
     * and would otherwise get null. The flag fields are still null at this point.
     */
    private void initViews() {
        //动态设置头部标题
        setTitle(AuthUtils.getAuthTypeName(getActivity()));

        //获取组件对象
        orgAddressView = (RelativeLayout) findViewById(R.id.org_address);
        familyAddressView = (RelativeLayout) findViewById(R.id.family_address);

        mLayoutOrgEmpty = (LinearLayout) findViewById(R.id.layout_org_empty);
        mLayoutAddressEmpty = (LinearLayout) findViewById(R.id.layout_address_empty);
        mTvActionAddOrg = (TextView) findViewById(R.id.txt_action_add_org);
        mTvActionAddAddress = (TextView) findViewById(R.id.txt_action_add_address);
        mTvFamilyName = (TextView) findViewById(R.id.txt_family_name);
        mTvFamilyListEmpty = (TextView) findViewById(R.id.txt_family_list_empty);

        //初始化企业列表
        mOrgListView = (ListView) findViewById(R.id.list_org_addr);
        // The org adapter receives mOrgAddressHandler, so its row actions come back through
        // onOrgAddressOption.
        mOrgCursorAdapter = new OrgAddressCursorAdapter(getActivity(), mOrgAddressHandler);
        mOrgListView.setAdapter(mOrgCursorAdapter);
        mOrgListView.setFocusable(false);
        mOrgListView.setFocusableInTouchMode(false);

        //初始化小区地址列表
        mListView = (ListView) findViewById(R.id.list_family_addr);
        // Constructed with whatever flags are held now, which are null on first creation. The
        // button-status response later replaces them through setFlag.
        mAdapter = new AddressAdapter(getActivity(), mAddressHandler, mModifyFlag, mFamiliesFlag, mQrCodeFlag, mDeleteFlag);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);

        //根据查询的命名空间状态以及实际查询的cursor不为空才会显示企业/小区列表
        updateUI();

        //查询企业和小区cursor
        getLoaderManager().initLoader(LOADER_ALL_ADDRESS, null, this);
        // Both loaders must start after the adapters exist, because onLoadFinished dereferences
        // mAdapter and mOrgCursorAdapter. initLoader reuses a loader that already exists for the
        // id and delivers its data to onLoadFinished.
        getLoaderManager().initLoader(LOADER_ALL_COMPANY, null, this);
    }

    private void initListener() {
        // Both add buttons share one listener, which dispatches on the view id.
        mTvActionAddOrg.setOnClickListener(mMildClickListener);
        mTvActionAddAddress.setOnClickListener(mMildClickListener);

        //小区地址列表的长按反应：无
        mListView.setOnItemLongClickListener(this);

        //企业列表的简单点击反应：详情
        mOrgListView.setOnItemClickListener(mOnOrgAddressItemClickListener);

        // Registered against the same ENTITY URI that both CursorLoaders query, so any cache write
        // there triggers onContentDirty.
        mObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.ENTITY,
                this).register();
    }

    //根据查询的命名空间状态以及实际查询的cursor不为空才会显示企业/小区列表
    private synchronized void updateUI() {
        // The empty-state layouts are set before the namespace check, so they update even when the
        // type is null. A missing adapter counts as empty.
        mLayoutAddressEmpty.setVisibility(mAdapter == null || mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        mLayoutOrgEmpty.setVisibility(mOrgCursorAdapter == null || mOrgCursorAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

        //根据查询的命名空间状态以及实际查询的cursor不为空才会显示企业/小区列表
        if(null == mNamespaceCommunityType)return;
        // RESIDENTIAL shows the org section only when it has rows. COMMERCIAL hides the family
        // section. MIX shows both. Each case touches only the views it names and leaves the rest
        // at their current visibility.
        switch (mNamespaceCommunityType) {
            case COMMUNITY_RESIDENTIAL:
                if (null == mOrgCursorAdapter || mOrgCursorAdapter.getCount() == 0) {
                    orgAddressView.setVisibility(View.GONE);
                } else {
                    orgAddressView.setVisibility(View.VISIBLE);
                }
                break;
            case COMMUNITY_COMMERCIAL:
                familyAddressView.setVisibility(View.GONE);
                break;
            case COMMUNITY_MIX:
                orgAddressView.setVisibility(View.VISIBLE);
                familyAddressView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the address cursor and stops the cache observer before the view is torn down,
        // so onContentDirty no longer restarts loaders for a dead view.
        if(mAdapter != null){
            mAdapter.changeCursor(null);
        }

        if(mObserver != null){
            mObserver.unregister();
        }
        super.onDestroyView();
    }

    /**
     * create mAddressHandler、mOrgAddressHandler
     * set mNamespaceCommunityType from SharedPreferenceManager
     */
    private void prepare() {
        //小区地址列表单项的操作回调
        mAddressHandler = new AddressHandler() {
            @Override
            public void onAddressOption(FamilyDTO familyDTO, int optionType) {
                // A null row is ignored, so no option runs and the default branch cannot throw for
                // it.
                if (familyDTO == null) {
                    return;
                }
                // This is the family record id, used only for OPTION_VERIFY. The complaint branch
                // uses the separate getAddressId value instead.
                long addressId = familyDTO.getId();
                switch (optionType) {
                    case OPTION_DELETE:
                    // DELETE falls through to REVERTIFY, so both show one confirmation and then
                    // call delete().
                    case OPTION_REVERTIFY:
                        //确认后退出该地址
                        handleDelAddress(familyDTO);
                        break;
                    case OPTION_REPORT:
                        //未激活的成员重新认领地址
                        if (GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(familyDTO.getMembershipStatus())) {
                            handleReclaimAddress(familyDTO);
                            break;
                        }

                        //否则进入地址投诉页面
                        long pAddressId = familyDTO.getAddressId();
                        AddressComplaintFragment.action(getActivity(), pAddressId);
                        break;
                    case OPTION_VERIFY://验证身份
                        AddressIdentifyAccFragment.action(getActivity(), addressId);
                        break;
                    case OPTION_MODIFIED://修改地址
                        showOperationMenu(familyDTO, OPTION_MODIFIED);
                        break;
                    case OPTION_QR://查看二维码
                        GroupChatQrCodeActivity.actionActivity(getContext(), GsonHelper.toJson(familyDTO), 1);
                        break;
                    case OPTION_LEAVE_COMMUNITY://退出地址
                        showOperationMenu(familyDTO, OPTION_LEAVE_COMMUNITY);
                        break;
                    case OPTION_MEMBERS://查看成员
                        FamilyMemberFragment.actionActivity(getActivity(), familyDTO.getId());
                        break;
                    default:
                        // Any option code not listed throws, with the unsupported-type text
                        // followed by the DTO's string form.
                        throw new IllegalArgumentException(getActivity().getString(R.string.type_unsupported) + familyDTO);
                }

            }
        };

        //企业列表回调的实例设置
        mOrgAddressHandler = new OrgAddressHandler() {
            @Override
            public void onOrgAddressOption(OrganizationEntity organizationEntity, int optionType) {
                // The entity is used without a null check. LEAVE_COMPANY asks for confirmation
                // first, while REVERTIFY leaves immediately. The two differ only in the request
                // id, and onRestComplete handles both ids the same way.
                switch (optionType) {
                    case OPTION_LEAVE_COMPANY:// 离开企业
                        handleLeaveEnterprise(organizationEntity.getEntityId(), organizationEntity.getEntityType(), organizationEntity.getGroupId());
                        break;
                    case OPTION_REVERTIFY:
                        leave(organizationEntity.getEntityId(), organizationEntity.getEntityType(), organizationEntity.getGroupId(), REST_ID_REVERIFY);
                    default:
                        break;
                }

            }
        };

        //获取命名空间状态
        mNamespaceCommunityType = NamespaceCommunityType.fromCode(SharedPreferenceManager.getString(getActivity(), "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode()));
        // If the stored code does not map to a known type, fromCode's null result is replaced with
        // COMMUNITY_MIX, which shows both sections.
        if (mNamespaceCommunityType == null) {
            mNamespaceCommunityType = NamespaceCommunityType.COMMUNITY_MIX;
        }
    }

    /**
     * 二次确定是否要离开小区
     * @param familyDTO
     */
    private void handleDelAddress(final FamilyDTO familyDTO) {
        // The cancel listener is empty, so cancelling only closes the dialog. Confirming calls
        // delete(), which picks the history-delete or disclaim request.
        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.dialog_title_hint))
                .setMessage("确定退出该地址？")
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(familyDTO);
                    }
                })
                .create().show();

    }


    /**
     * 重新认领地址
     * @param familyDTO
     */
    private void handleReclaimAddress(FamilyDTO familyDTO) {
        // Kept so onRestComplete can remove the old cache entry once the claim succeeds. Only the
        // most recent reclaim is remembered, because each call overwrites it.
        originalFamilyDTO = familyDTO;
        ClaimAddressCommand command = new ClaimAddressCommand();
        command.setCommunityId(familyDTO.getCommunityId());
        command.setBuildingName(familyDTO.getBuildingName());
        command.setApartmentName(familyDTO.getApartmentName());
        // The old family record's id is sent as the history id, next to the community, building
        // and apartment used for the new claim.
        command.setHistoryId(familyDTO.getId());
        ClaimAddressRequest request = new ClaimAddressRequest(getActivity(), command);
        request.setId(REST_RECLAIM_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     *
     * @param familyDTO
     * @param optionType
     * 修改地址，或二次确定是否退出
     */
    private void showOperationMenu(final FamilyDTO familyDTO, int optionType) {
        // Rows without an id (0) are ignored.
        if (familyDTO == null || familyDTO.getId() == 0) {
            return;
        }
        // Editing opens the editor directly. Leaving shows this dialog, and its confirm calls
        // handleDelAddress, which shows a second dialog, so OPTION_LEAVE_COMMUNITY needs two
        // confirmations before delete() runs.
        if (optionType == OPTION_MODIFIED) {
            AddressEditorActivity.modify(getActivity(), familyDTO);
        } else {

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage("确定退出该地址?")
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleDelAddress(familyDTO);
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Confirming sends the leave request with REST_LEAVE_ENTERPRISE, whose completion deletes the
     * cached entity.
     */
    private void handleLeaveEnterprise(final long enterpriseId, final String entityType, final Long groupId) {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_enterprise_exit_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave(enterpriseId, entityType, groupId, REST_LEAVE_ENTERPRISE);
                    }
                })
                .create().show();

    }

    //清除
    private void delete(FamilyDTO familyDTO) {
        // INACTIVE members have only a history record, so it is removed by history id. Any other
        // status disclaims the address by addressId, with the DTO attached to the request.
        if (GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(familyDTO.getMembershipStatus())) {
            DeleteHistoryByIdCommand command = new DeleteHistoryByIdCommand();
            command.setHistoryId(familyDTO.getId());
            DeleteHistoryByIdRequest request = new DeleteHistoryByIdRequest(getActivity(), command);
            request.setId(REST_DELETE_HISTORY_BY_ID);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            DisclaimAddressCommand command = new DisclaimAddressCommand();
            command.setAddressId(familyDTO.getAddressId());
            DisclaimAddressRequest request = new DisclaimAddressRequest(getActivity(), command);
            request.setFamilyDTO(familyDTO);
            request.setId(REST_ADDRESS_DELETE);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * The actionId picks the onRestComplete branch. The entity type and group id travel on the
     * request so that branch can read back the type and enterprise id to delete the cache row.
     */
    private void leave(long enterpriseId, String entityType, Long groupId, int actionId) {
        LeaveEnterpriseCommand command = new LeaveEnterpriseCommand();
        command.setEnterpriseId(enterpriseId);
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(getActivity(), command, entityType);
        request.setEnterpriseGroupId(groupId);
        request.setId(actionId);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it has no visible effect.
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every loader id goes through getLoader, so both initLoader and restartLoader get their
        // queries there.
        return getLoader(id);
    }

    /**
     * Both cases query the entity cache with EntityCache.PROJECTION and no sort order, and differ
     * only in the entity_type filter. An unknown id leaves the loader null.
     */
    public Loader<Cursor> getLoader(int loaderId) {
        CursorLoader loader = null;

        String selection;
        switch (loaderId) {
            case LOADER_ALL_ADDRESS:
                // Matches only rows whose entity_type equals the FAMILY code, and the code is
                // inlined as a quoted literal.
                selection = "entity_type = '" + UserCurrentEntityType.FAMILY.getCode() + "'";
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.ENTITY,
                        EntityCache.PROJECTION, selection, null, null);
                break;
            case LOADER_ALL_COMPANY:
                // Matches rows of either the ENTERPRISE or the ORGANIZATION type, so both kinds
                // appear in the single company list.
                selection = "entity_type = '" + UserCurrentEntityType.ENTERPRISE.getCode() + "'"
                        + " OR " + "entity_type = '" + UserCurrentEntityType.ORGANIZATION.getCode() + "'";
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.ENTITY,
                        EntityCache.PROJECTION, selection, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Routes the cursor to the adapter matching the loader id. updateUI then re-evaluates the
        // empty layouts and the section visibility from the new counts.
        switch (loader.getId()) {
            case LOADER_ALL_ADDRESS:
                mAdapter.changeCursor(data);
                break;

            case LOADER_ALL_COMPANY:
                mOrgCursorAdapter.changeCursor(data);
                break;
        }

        updateUI();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the cursor that is being reset so neither adapter keeps reading it. The
        // following updateUI sees those lists as empty.
        switch (loader.getId()) {
            case LOADER_ALL_ADDRESS:
                mAdapter.changeCursor(null);
                break;

            case LOADER_ALL_COMPANY:
                mOrgCursorAdapter.changeCursor(null);
                break;
        }

        updateUI();
    }

    /**
     * 请求回调：更新缓存、按钮状态和表单跳转标记
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The id set on each request decides the branch here. Ids without a case fall to default
        // and only return true.
        int actionId = request.getId();
        switch (actionId) {
            case REST_RECLAIM_ADDRESS:
                //重新认领地址
                if (originalFamilyDTO != null && originalFamilyDTO.getId() != null) {
                    EntityCache.delete(getActivity(), UserCurrentEntityType.FAMILY.getCode(), originalFamilyDTO.getId());
                }
                if (response != null && response instanceof ClaimAddressV2RestResponse) {
                    Entity entity = Entity.toEntity(((ClaimAddressV2RestResponse)response).getResponse());
                    EntityCache.update(getActivity(), entity);
                    long addressId = ((ClaimAddressV2RestResponse)response).getResponse().getAddressId();
                    AddressComplaintFragment.action(getActivity(), addressId);
                }
                break;
            case REST_LEAVE_ENTERPRISE:
                LeaveEnterpriseRequest leaveEnterpriseRequest = (LeaveEnterpriseRequest) request;
                // Deleting the cached entity removes the row from the company list through the
                // ChangeNotifier reload. updateUI refreshes the visibility with the counts it has
                // now.
                EntityCache.delete(getContext(), leaveEnterpriseRequest.getEntityType(), leaveEnterpriseRequest.getEnterpriseId());
                updateUI();
                break;
            case REST_ID_REVERIFY:
                LeaveEnterpriseRequest request1 = (LeaveEnterpriseRequest) request;
                EntityCache.delete(getContext(), request1.getEntityType(), request1.getEnterpriseId());
                updateUI();
                break;
            case REQUEST_ID_GET_FAMILY_BUTTON_STATUS:
                // Blank strings keep the layout's text, and non-blank ones are trimmed before use.
                // Null flags keep their previous values, so a response carrying only a title
                // leaves the adapter's flags as they were.
                GetFamilyButtonStatusResponse btnResponse = ((UserGetFamilyButtonStatusRestResponse) response).getResponse();
                if (!Utils.isNullString(btnResponse.getTitle())) {
                    mTvFamilyName.setText(btnResponse.getTitle().trim());
                }

                if (!Utils.isNullString(btnResponse.getButtonDetail())) {
                    mTvActionAddAddress.setText(btnResponse.getButtonDetail().trim());
                }
                if (!Utils.isNullString(btnResponse.getBlankDetail())) {
                    mTvFamilyListEmpty.setText(btnResponse.getBlankDetail().trim());
                }
                if (btnResponse.getModifyFlag() != null) {
                    mModifyFlag = btnResponse.getModifyFlag();
                }
                if (btnResponse.getFamiliesFlag() != null) {
                    mFamiliesFlag = btnResponse.getFamiliesFlag();
                }
                if (btnResponse.getQrcodeFlag() != null) {
                    mQrCodeFlag = btnResponse.getQrcodeFlag();
                }
                if (btnResponse.getDeleteFlag() != null) {
                    mDeleteFlag = btnResponse.getDeleteFlag();
                }
                //根据服务器返回数据重置配置
                mAdapter.setFlag(mModifyFlag,
                        mFamiliesFlag,
                        mQrCodeFlag,
                        mDeleteFlag
                );
                // Redraws the rows so the new flags take effect without reloading the cursor.
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_ID_LIST_AUTH_FORMS:
                UserListAuthFormsRestResponse formsRestResponse = (UserListAuthFormsRestResponse) response;
                // True only when the source list is non-null and non-empty. For example, one
                // source makes the add-address button open ApplyCertifyActivity instead of the
                // residential auth flow.
                mFormRedirectFlag = CollectionUtils.isNotEmpty(formsRestResponse.getResponse().getSourceDto());
                break;
            default:
                break;
        }

        // Every handled or unhandled id reports true.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false for every error and takes no further action here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator follows each request's state. With several requests in flight,
        // the first one to reach DONE or QUIT hides it, and states other than RUNNING, QUIT and
        // DONE are ignored.
        switch (state) {

            case RUNNING:
                showProgress();
                break;

            case QUIT:
            case DONE:
                hideProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The notifier can fire after the fragment detaches, and getLoaderManager and getActivity
        // need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // Only an exact match with the ENTITY URI reloads, so changes reported under other URIs
        // are ignored.
        if (!uri.equals(CacheProvider.CacheUri.ENTITY)) {
            return;
        }

        // restartLoader drops the previous query and runs getLoader again, so both lists read the
        // cache as it is now.
        getLoaderManager().restartLoader(LOADER_ALL_ADDRESS, null, this);
        getLoaderManager().restartLoader(LOADER_ALL_COMPANY, null, this);
    }

    /**
     * 企业列表点击进入企业详情
     */
    private AdapterView.OnItemClickListener mOnOrgAddressItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the org adapter and is cast to Entity. Null positions are
            // skipped.
            if (mOrgListView.getItemAtPosition(position) != null){
                Entity entity = (Entity) mOrgListView.getItemAtPosition(position);
                EnterpriseDetailFragment.actionActivity(getActivity(), entity.getId(), entity.getEntityType());
            }
        }
    };

    /**
     * 1、添加企业，跳转到企业认证
     * 2、添加小区地址，跳转到小区认证或ApplyCertifyActivity
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // The add-address case has no break and falls into default, which does nothing.
            switch (view.getId()) {
                case R.id.txt_action_add_org:
                    AuthController.auth(getActivity(), NamespaceCommunityType.COMMUNITY_COMMERCIAL.getCode());
                    break;
                case R.id.txt_action_add_address:
                    // Holds the last auth-forms result. It stays false until that response
                    // arrives, and in COMMERCIAL namespaces, where the request is never made.
                    if (!mFormRedirectFlag) {
                        AuthController.auth(getActivity(), NamespaceCommunityType.COMMUNITY_RESIDENTIAL.getCode());
                    } else {
                        ApplyCertifyActivity.actionActivity(getActivity());
                    }
                default:
                    break;
            }
        }
    };

    private void getFamilyButtonStatus() {
        // Sent with a null command. The response is read under
        // REQUEST_ID_GET_FAMILY_BUTTON_STATUS.
        GetFamilyButtonStatusRequest request = new GetFamilyButtonStatusRequest(getContext(), null);
        request.setRestCallback(this);
        request.setId(REQUEST_ID_GET_FAMILY_BUTTON_STATUS);
        executeRequest(request.call());
    }

    private void listAuthForms() {
        // Also sent with a null command. Only the emptiness of the returned source list is used.
        ListAuthFormsRequest request = new ListAuthFormsRequest(getContext(), null);
        request.setRestCallback(this);
        request.setId(REQUEST_ID_LIST_AUTH_FORMS);
        executeRequest(request.call());
    }


    /**
     * Implemented in prepare() and given to AddressAdapter. optionType is expected to be one of
     * the OPTION_* address codes, and any code not handled there throws.
     */
    public interface AddressHandler {
        void onAddressOption(FamilyDTO familyDTO, int optionType);
    }

    /**
     * Implemented in prepare() and given to OrgAddressCursorAdapter. Only OPTION_LEAVE_COMPANY and
     * OPTION_REVERTIFY act, and other codes are ignored.
     */
    public interface OrgAddressHandler {
        void onOrgAddressOption(OrganizationEntity organizationEntity, int optionType);
    }
}
