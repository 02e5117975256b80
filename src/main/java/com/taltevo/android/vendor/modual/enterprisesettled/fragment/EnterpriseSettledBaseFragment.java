/*
 * Decides which rent listing screen to show inside its container by chaining two server requests.
 * onActivityCreated builds a handler that sends issued requests to executeRequest and completed
 * responses to onRequestComplete, then starts the lease issuer check. That response stores the
 * issuer flag and asks for the lease promotion config, whose response fills the flags and display
 * lists and swaps in either the tabbed EnterpriseSettledFragment or ListForRentsFragment. The
 * options menu reads the same flags to show the record and renewal items, and the renewal item
 * fetches the organization's contracts to open the contract chooser. onCreateView must run first,
 * because it sets the category id that the requests use.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.LeasePromotionConfigDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @class: EnterpriseSettledBaseFragment
 * @package: com.taltevo.android.vendor.modual.enterprisesettled.fragment
 * @description: 用于加载Rents列表的base fragment
 */
public class EnterpriseSettledBaseFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener{

    /**
     * Read in parseArguments to decide whether the root view is padded below the status and action
     * bars.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    private String rentAmountUnit;
    private boolean mIndex;
    private View mView;
    private Long mCategoryId;
    /**
     * The flags start at the FALSE code. The promotion config response overwrites the rent amount,
     * renew and area search flags only with non-null values, and the issuer check response sets
     * mIsLeaseIssuerFlag.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mParkIntroduceFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    /**
     * Default rent type, replaced in onCreateView whenever arguments exist; Bundle.getString
     * returns null for an absent "rentType" key, so the default survives only when there are no
     * arguments.
     */
    private String mActionType = "1";
    /**
     * These empty defaults are passed on to child fragments and to the record screen unless the
     * promotion config supplies both lists.
     */
    private ArrayList<String> mDisplayNames = new ArrayList(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList(2);
    /**
     * Created in onActivityCreated; every request result comes back through it.
     */
    private EnterpriseSettledHandler mHandler;

    /**
     * The factory sets only the index flag and the param. onCreateView also reads "displayName",
     * "rentType" and "categoryId" from the same arguments, so fragments made here get the
     * fallbacks for those keys.
     */
    public static Fragment newInstance(boolean index, String param) {
        EnterpriseSettledBaseFragment fragment = new EnterpriseSettledBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        bundle.putString(KEY_PARAM, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_settled_base, container,false);
        parseArguments();
        // On API 19 and later the top padding is the status bar height plus the action bar height,
        // so a 24 status bar and a 56 action bar give 80. Below 19 only the action bar height is
        // used, and only when an action bar exists.
        if (mIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            }else {
                if (getSupportActionBar() != null) {
                    mView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        TaltevoApp.bindContext(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActionType = bundle.getString("rentType");
            mCategoryId = (Long) bundle.getSerializable("categoryId");
            // A missing category id becomes 0, so the requests never receive null.
            if (mCategoryId == null){
                mCategoryId = 0L;
            }
        }
        return mView;
    }

    /**
     * Without arguments mIndex stays false and no title is read here. With arguments, an absent
     * index defaults to true and an absent title defaults to the combo_contacts string.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if(getArguments() != null){
            mIndex = bundle.getBoolean(KEY_INDEX, true);
            mActionBarTitle = bundle.getString("displayName", getResources().getString(R.string.combo_contacts));
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress, state and result callbacks do nothing here; only request dispatch,
        // cancellation and completion are wired to the fragment.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public void call(Request request) {
                EnterpriseSettledBaseFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                EnterpriseSettledBaseFragment.this.onRequestComplete(request,response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
        // Starts the chain of issuer check, then promotion config, then child fragment. It runs
        // after onCreateView in the fragment lifecycle, so mCategoryId is already set.
        mHandler.checkIsLeaseIssuer(mCategoryId);
    }
    @Override
    public void onContextChanged(){

    }

    /**
     * Responses are told apart by request id; an unknown id is ignored.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // lease promotion config
            case 1:
                LeasePromotionConfigDTO dto = ((EntryGetLeasePromotionConfigRestResponse) response).getResponse();
                if (dto.getRentAmountFlag() != null) {
                    mRentAmountFlag = dto.getRentAmountFlag();
                }
                if (dto.getRenewFlag() != null) {
                    mRenewFlag = dto.getRenewFlag();
                }
                if (dto.getAreaSearchFlag() != null) {
                    mAreaSearchFlag = dto.getAreaSearchFlag();
                }
                if (!Utils.isNullString(dto.getRentAmountUnit())) {
                    rentAmountUnit = dto.getRentAmountUnit();
                }
                // The lists are replaced only as a pair, so a config with one empty list keeps
                // both defaults and their orders stay aligned.
                if (CollectionUtils.isNotEmpty(dto.getDisplayNames()) && CollectionUtils.isNotEmpty(dto.getDisplayOrders())) {
                    mDisplayNames = (ArrayList<String>) dto.getDisplayNames();
                    mDisplayOrders = (ArrayList<Integer>) dto.getDisplayOrders();
                }
                // The tabbed fragment needs the park introduce flag at the TRUE code and both
                // lists non-empty; otherwise the plain list fragment gets the same values without
                // the lists. commitAllowingStateLoss lets the replace run even when the response
                // arrives after the activity saved its state, at the cost of losing the
                // transaction on restore.
                if (mParkIntroduceFlag == TrueOrFalseFlag.TRUE.getCode() && CollectionUtils.isNotEmpty(mDisplayNames) && CollectionUtils.isNotEmpty(mDisplayOrders)) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.linear_enterprise_settled_container,
                                    EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mDisplayNames, mDisplayOrders, rentAmountUnit, mCategoryId))
                            .commitAllowingStateLoss();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.linear_enterprise_settled_container,
                                    ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, rentAmountUnit, mCategoryId))
                            .commitAllowingStateLoss();
                }
                break;
            // contracts of the organization
            case 2:
                ListContractsByOraganizationIdRestResponse contractsByOraganizationIdResponse = (ListContractsByOraganizationIdRestResponse) response;
                // The response travels to the contract chooser as a JSON string in the bundle,
                // together with the category id.
                if (null != contractsByOraganizationIdResponse){
                    Bundle bundle = new Bundle();
                    bundle.putString("contractData", GsonHelper.toJson(contractsByOraganizationIdResponse));
                    bundle.putSerializable("categoryId", mCategoryId);
                    ContractChooseActivity.actionActivity(getActivity(), bundle);
                }
                break;
            // lease issuer check
            case 3:
                EntryCheckIsLeaseIssuerRestResponse isLeaseIssuerRestResponse = (EntryCheckIsLeaseIssuerRestResponse)response;
                // The issuer flag has to be stored before the config request, because the child
                // fragment built from the config response receives it.
                mIsLeaseIssuerFlag = isLeaseIssuerRestResponse.getResponse().getFlag();
                mHandler.getLeasePromotionConfig(mCategoryId);
                break;
            default:
                break;
        }
    }

    /**
     * The menu reflects the flag values held at the moment it is built.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settle_relet, menu);
        menu.findItem(R.id.action_record).setVisible(mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode());
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        // Renewal is visible only when the renew flag is TRUE and the current group member status
        // is ACTIVE; a null status hides it.
        menu.findItem(R.id.action_settle_relet).setVisible(mRenewFlag == TrueOrFalseFlag.TRUE.getCode() && status != null && status.getCode() == GroupMemberStatus.ACTIVE.getCode());
        // When both flags are TRUE the record item is visible too, and renewal moves into the
        // overflow menu. In every other case renewal is set to always show on the bar, even while
        // hidden.
        if (mRenewFlag == TrueOrFalseFlag.TRUE.getCode() && mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode()) {
            menu.findItem(R.id.action_settle_relet).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            menu.findItem(R.id.action_settle_relet).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Returns true for the record and renewal items; any other item goes to the base class and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_record:
                ShowingsRecordActivity.actionActivity(getActivity(), mDisplayNames, mDisplayOrders, mCategoryId);
                break;
            case R.id.action_settle_relet:
                // Its response reaches onRequestComplete, which opens the contract chooser.
                mHandler.listContractsByOrganizationId();
                break;
            default:
                ret = super.onOptionsItemMildSelected(item);
                break;
        }
        return ret;
    }
}
