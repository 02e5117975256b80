/*
 * Hosts the park settlement screen, choosing which fragment to show from server configuration and
 * running an options menu for showing records and lease renewal. onCreate reads the rent type and
 * category id from the intent and starts a lease-issuer check; its response sets the issuer flag,
 * rebuilds the menu and triggers the promotion-config request. The config response updates the
 * flags, the currency unit and the display name and order lists, then places
 * EnterpriseSettledFragment, ApplySettledFragment or ListForRentsFragment in the content view
 * according to how many display entries exist. The renew menu item requests the organization's
 * contracts and passes them as JSON to ContractChooseActivity. Responses come back through an
 * anonymous EnterpriseSettledHandler, which routes them by request id into onRequestComplete.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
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
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Exposes this screen under the "park-service/settle" route, declaring categoryId as a long
 * parameter and rentType and displayName as string parameters; onCreate reads back categoryId and
 * rentType.
 */
@Router(value = "park-service/settle", longParams = "categoryId", stringParams = {
        "rentType",
        "displayName"
})
public class EnterpriseSettledBaseActivity extends BaseFragmentActivity implements TaltevoApp.OnContextChangedListener {

        // Each flag holds a TrueOrFalseFlag code and starts as FALSE until a server response
        // replaces it; the menu compares them with the TRUE code.
        private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
        private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
        private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
        private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();

        // Default rent type, overwritten in onCreate by the intent's rentType extra, which is null
        // when that extra is absent.
        private String mActionType = "1";
        private Long mCategoryId;
        // Display names and orders are kept as a pair: their sizes choose the fragment, and both
        // are forwarded to ShowingsRecordActivity.
        private ArrayList<String> mDisplayNames = new ArrayList<>(2);

        private ArrayList<Integer> mDisplayOrders = new ArrayList<>(2);

        // Stays null unless the promotion config sends a non-empty unit, and is passed on to the
        // listing fragments.
        private String rentAmountUnit;//货币单位

        // Connects the request helper to this activity: requests run through the activity's
        // executeRequest, completions go to onRequestComplete, and the progress, state and result
        // hooks do nothing.
        private EnterpriseSettledHandler mHandler = new EnterpriseSettledHandler(this) {

                @Override
                public void call(Request request) {
                        EnterpriseSettledBaseActivity.this.executeRequest(request);
                }

                @Override
                public void cancel(Request request) {
                        // Cancels the pending Volley request directly.
                        request.cancel();
                }

                @Override
                public void progressShow() {}

                @Override
                public void progressHide() {}

                @Override
                public void onStateChanged(RestRequestBase request, RestRequestBase.RestState states) {}

                @Override
                public void onComplete(RestRequestBase request, RestResponseBase response) {
                        EnterpriseSettledBaseActivity.this.onRequestComplete(request, response);
                }

                @Override
                public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                        // Errors change nothing on screen, so a failed issuer check also means the
                        // config request and the fragment never follow.
                        return false;
                }

                @Override
                public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

                }
        };

        private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
                // Dispatches on the request's id; each case casts the response to the type its
                // branch expects, so an id must match the call that produced it.
                switch (request.getId()) {
                        case 3:
                                EntryCheckIsLeaseIssuerRestResponse leaseIssuerResponse = (EntryCheckIsLeaseIssuerRestResponse) response;
                                // The menu built before this response still shows the default
                                // flag, so it is rebuilt here.
                                mIsLeaseIssuerFlag = leaseIssuerResponse.getResponse().getFlag();
                                invalidateOptionsMenu();
                                // The config request is chained after the issuer check so the
                                // fragment built from its response receives the real issuer flag
                                // instead of the FALSE default.
                                mHandler.getLeasePromotionConfig(mCategoryId);
                                break;
                        case 1:
                                EntryGetLeasePromotionConfigRestResponse promotionConfigResponse = (EntryGetLeasePromotionConfigRestResponse) response;
                                LeasePromotionConfigDTO promotionConfig = promotionConfigResponse.getResponse();
                                // Null fields in the config keep the current values rather than
                                // overwriting them.
                                if (!(promotionConfig.getRentAmountFlag() == null)) {
                                        mRentAmountFlag = promotionConfig.getRentAmountFlag();
                                }
                                if (!(promotionConfig.getRenewFlag() == null)) {
                                        mRenewFlag = promotionConfig.getRenewFlag();
                                        // The renew flag controls the renew menu item, so the menu
                                        // is rebuilt when it changes.
                                        invalidateOptionsMenu();
                                }
                                if (!(promotionConfig.getAreaSearchFlag() == null)) {
                                        mAreaSearchFlag = promotionConfig.getAreaSearchFlag();
                                }

                                if (!Utils.isNullString(promotionConfig.getRentAmountUnit())) {
                                        rentAmountUnit = promotionConfig.getRentAmountUnit();
                                }

                                // Both lists are replaced together and only when both are
                                // non-empty, so a config missing one side keeps the earlier pair.
                                if(CollectionUtils.isNotEmpty(promotionConfig.getDisplayNames())
                                        && CollectionUtils.isNotEmpty(promotionConfig.getDisplayOrders())) {
                                        mDisplayNames = (ArrayList<String>) promotionConfig.getDisplayNames();
                                        mDisplayOrders = (ArrayList<Integer>) promotionConfig.getDisplayOrders();
                                }
                                // More than one entry on both lists shows the combined fragment;
                                // exactly one on both picks a single fragment from that order;
                                // other combinations, such as 2 names with 1 order or empty lists,
                                // place no fragment.
                                if (CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() > 1
                                && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() > 1) {
                                        // commitAllowingStateLoss lets the replacement go through
                                        // even when the response arrives after the activity has
                                        // saved its state.
                                        getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(android.R.id.content, EnterpriseSettledFragment.newInstance(
                                                        mActionType
                                                        , mRentAmountFlag
                                                        , mIsLeaseIssuerFlag
                                                        , mAreaSearchFlag
                                                        , mDisplayNames
                                                        , mDisplayOrders
                                                        , rentAmountUnit
                                                        , mCategoryId
                                                ))
                                                .commitAllowingStateLoss();
                                } else if(CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() == 1
                                        && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() == 1) {
                                        // The single order value is narrowed to a byte and mapped
                                        // through LeasePromotionOrder.fromType; a value with no
                                        // match gives null, and no fragment is placed.
                                        LeasePromotionOrder promotionOrder = LeasePromotionOrder.fromType((byte) mDisplayOrders.get(0).intValue());
                                        if (promotionOrder != null) {
                                                switch (promotionOrder) {
                                                        case PARK_INTRODUCE: {
                                                                getSupportFragmentManager().beginTransaction()
                                                                        .replace(android.R.id.content, ApplySettledFragment.newInstance(mCategoryId))
                                                                        .commitAllowingStateLoss();
                                                                break;
                                                        }
                                                        case LEASE_PROMOTION: {
                                                                getSupportFragmentManager()
                                                                        .beginTransaction()
                                                                        .replace(android.R.id.content, ListForRentsFragment.newInstance(
                                                                                mActionType,
                                                                                mRentAmountFlag,
                                                                                mIsLeaseIssuerFlag,
                                                                                mAreaSearchFlag,
                                                                                rentAmountUnit,
                                                                                mCategoryId
                                                                        ))
                                                                        .commitAllowingStateLoss();
                                                                break;
                                                        }
                                                        default:
                                                                break;
                                                }
                                        }

                                }
                                break;
                        case 2:
                                // The contract list goes to ContractChooseActivity as JSON
                                // together with the category id; that activity decides whether to
                                // show a chooser or go straight to renewal.
                                ListContractsByOraganizationIdRestResponse contractsResponse = (ListContractsByOraganizationIdRestResponse) response;
                                if (contractsResponse != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(ContractChooseActivity.CONTRACT_DATA, GsonHelper.toJson(contractsResponse));
                                        bundle.putSerializable("categoryId", mCategoryId);
                                        ContractChooseActivity.actionActivity(EnterpriseSettledBaseActivity.this, bundle);
                                }
                                break;
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Uses the inherited action bar title only when it is not empty.
                if (!Utils.isNullString(mActionBarTitle)) {
                        setTitle(mActionBarTitle);
                }
                // This activity is passed as an OnContextChangedListener, and onContextChanged
                // rebuilds the menu.
                TaltevoApp.bindContext(this);
                Intent intent = getIntent();
                mActionType = intent.getStringExtra("rentType");
                mCategoryId = (Long) intent.getSerializableExtra("categoryId");
                // A missing categoryId becomes 0 so every request and every launched screen
                // receives a non-null id.
                if(mCategoryId == null) {
                        mCategoryId = 0L;
                }
                // Starts the request chain of issuer check then promotion config; no fragment is
                // shown until the config arrives.
                mHandler.checkIsLeaseIssuer(mCategoryId);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.menu_settle_relet, menu);
                // The record item appears only for lease issuers; the flag is FALSE until the
                // issuer check returns, so the item starts hidden.
                menu.findItem(R.id.action_record).setVisible(mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode());
                GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
                // The renew item needs both the renew flag and an ACTIVE group member status; a
                // null status hides it.
                menu.findItem(R.id.action_settle_relet).setVisible(mRenewFlag == TrueOrFalseFlag.TRUE.getCode() && status != null && status.getCode() == GroupMemberStatus.ACTIVE.getCode());
                // Renew sits in the action bar unless both flags are TRUE, when it moves to the
                // overflow; example: renew TRUE and issuer FALSE give ALWAYS, both TRUE give
                // NEVER.
                menu.findItem(R.id.action_settle_relet).setShowAsAction(mRenewFlag != TrueOrFalseFlag.TRUE.getCode() || mIsLeaseIssuerFlag != TrueOrFalseFlag.TRUE.getCode() ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
                return true;
        }

        @Override
        public boolean onOptionsItemMildSelected(MenuItem item) {
                switch (item.getItemId()) {
                        case R.id.action_record: {//带看记录
                                // Passes the current display lists, which are still the empty
                                // defaults if the promotion config has not arrived yet.
                                ShowingsRecordActivity.actionActivity(EnterpriseSettledBaseActivity.this, mDisplayNames, mDisplayOrders, mCategoryId);
                                break;
                        }

                        case R.id.action_settle_relet: {//续租
                                // The contract list comes back in onRequestComplete, whose branch
                                // for that response opens ContractChooseActivity.
                                mHandler.listContractsByOrganizationId();
                                break;
                        }
                        default: {
                                // Items not handled here are left to the base class, and its
                                // answer is returned.
                                return super.onOptionsItemMildSelected(item);
                        }
                }
                return true;
        }

        @Override
        public void onContextChanged() {
                // The renew item's visibility depends on the group member status, which can differ
                // once the context changes, so the menu is rebuilt.
                invalidateOptionsMenu();
        }
}
