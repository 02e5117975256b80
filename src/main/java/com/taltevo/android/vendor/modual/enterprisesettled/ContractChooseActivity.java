/*
 * Lets the user pick one of the organization's contracts for a lease renewal, or skips the choice
 * when there is nothing to pick. Every launcher first calls goToApply, which parses contract JSON
 * carried in the bundle and starts the renewal application itself when that list is empty or holds
 * exactly one contract; only otherwise is this activity opened. Once created, the activity uses
 * the bundled response or, when there is none, requests the list by organization id, and
 * updateData applies the same zero, one or many rule to the result. A picked contract is returned
 * to the caller, appended to a router URL, or handed to the renewal application, and the activity
 * then finishes.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.ContractAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.contract.ListContractsResponse;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ContractChooseActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener,UiSceneView.OnUiSceneRetryListener, RestCallback {
    private static final String TAG = "ContractChooseActivity";

    /**
     * Bundle key for a serialized ListContractsByOraganizationIdRestResponse, written by
     * EnterpriseSettledBaseActivity and read back both by goToApply and by parseArgument.
     */
    public static final String CONTRACT_DATA = "contractData";
    private static final String ROUTER_URL = "routerUrl";
    private static final String REQUEST_CODE = "requestCode";
    /**
     * Serves both as the result extra key and as the query parameter name that carries the chosen
     * contract's JSON on the router URL.
     */
    private static final String CONTRACT = "contract";

    private Activity mActivity;
    private UiSceneView mUiSceneView;
    private FrameLayout mContainerLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private ContractAdapter mContractAdapter;
    /**
     * Response handed in through the bundle; when it is null, initData fetches the list from the
     * server instead of showing it directly.
     */
    private ListContractsByOraganizationIdRestResponse mResponse;

    /**
     * Backing list shared with the adapter; updateData clears and refills it in place, so the
     * adapter only sees the change after notifyDataSetChanged.
     */
    private List<ContractDTO> mContractDTOList = new ArrayList<>();
    private String mRouterUrl;
    private int mRequestCode;
    /**
     * Read from the "categoryId" serializable and forwarded to every SettleApplyActivity launch;
     * it may be null when a launcher did not set it.
     */
    private Long mCategoryId;

    /**
     * Opens the renew application directly when the contract data allows it.
     * Returns false when there is no contract data or more than one contract to choose from.
     */
    public static boolean goToApply(Context context, Bundle bundle) {
        // Without contract data the chooser must be shown, and it then loads the contract list
        // itself.
        String jsonData = bundle.getString(CONTRACT_DATA);
        if (jsonData == null) {
            return false;
        }
        ListContractsByOraganizationIdRestResponse response = GsonHelper.fromJson(jsonData, ListContractsByOraganizationIdRestResponse.class);
        if (null != response) {
            ListContractsResponse contractsResponse = response.getResponse();
            if (null != contractsResponse) {
                List<ContractDTO> contractDTOList = contractsResponse.getContracts();
                if (null != contractDTOList && contractDTOList.size() > 0) {
                    int size = contractDTOList.size();
                    // Example: two contracts give a size of 2, so false is returned and the
                    // chooser lists them; a single contract skips the chooser and opens renewal
                    // with that contract as JSON.
                    if (size != 1) {
                        return false;
                    }
                    SettleApplyActivity.actionActivity(
                            context,
                            ApplyEntryApplyType.RENEW,
                            ApplyEntrySourceType.RENEW,
                            0L,
                            (Long) bundle.getSerializable("categoryId"),
                            GsonHelper.toJson(contractDTOList.get(0)));
                } else {
                    // A null or empty contract list still starts the renewal application, only
                    // without a contract argument.
                    SettleApplyActivity.actionActivity(
                            context,
                            ApplyEntryApplyType.RENEW,
                            ApplyEntrySourceType.RENEW,
                            0L,
                            (Long) bundle.getSerializable("categoryId"));
                }
            }
        }
        // True tells the caller that the chooser screen must not be opened.
        return true;
    }

    /**
     * The whole bundle is forwarded as extras so parseArgument can read the same keys that
     * goToApply already checked.
     */
    public static void actionActivity(Context context, Bundle bundle){
        if(!goToApply(context, bundle)){
            Intent intent = new Intent();
            intent.setClass(context,ContractChooseActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    public static void actionActivityForResult(Activity activity, Bundle bundle){
        if(goToApply(activity, bundle)){
            return;
        }
        // A missing requestCode falls back to 0, which makes needResult false in the opened
        // activity, so a selection then follows the router URL or renewal path instead of
        // returning a result.
        int requestCode = bundle.getInt(REQUEST_CODE, 0);
        Intent intent = new Intent();
        intent.setClass(activity, ContractChooseActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    protected static void actionActivity(Context context){
        // Passes an empty router URL and no contract data, so goToApply returns false and the
        // chooser always opens and loads contracts itself.
        actionActivity(context, "");
    }

    protected static void actionActivity(Context context, String routerUrl){
        Bundle bundle = new Bundle();
        bundle.putString(ROUTER_URL, routerUrl);
        actionActivity(context, bundle);
    }

    protected static void actionActivityForResult(Activity activity, int requestCode){
        Bundle bundle = new Bundle();
        // With no contract data in this bundle, goToApply returns false and the chooser is always
        // started for a result.
        bundle.putInt(REQUEST_CODE, requestCode);
        actionActivityForResult(activity, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_choose);
        initialize();
    }

    private void initialize(){
        // parseArgument must run first because it sets mActivity, which initViews and initData
        // pass to their views; initListener needs those views, and initData needs the views plus
        // the parsed response.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument(){
        mActivity = this;
        // Every static launcher attaches a bundle, so the extras are expected to be present here.
        Bundle bundle = getIntent().getExtras();
        mRouterUrl = bundle.getString(ROUTER_URL, "");
        mRequestCode = bundle.getInt(REQUEST_CODE, 0);
        mCategoryId = (Long) bundle.getSerializable("categoryId");
        // A non-null result here lets initData show the contracts without a network request.
        mResponse = GsonHelper.fromJson(bundle.getString(CONTRACT_DATA), ListContractsByOraganizationIdRestResponse.class);
    }

    private void initViews(){
        mContainerLayout = (FrameLayout) findViewById(R.id.container_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The scene view wraps the refresh layout to switch it between loading, success and
        // failure states, and is added on top of the container.
        mUiSceneView = new UiSceneView(mActivity, mSwipeRefreshLayout);
        mContainerLayout.addView(mUiSceneView.getView());
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mContractAdapter = new ContractAdapter(mActivity, mContractDTOList);
        // A transparent divider whose height is the small margin acts as spacing between contract
        // rows.
        DividerItemDecoration itemLine = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL, new ColorDrawable(Color.TRANSPARENT));
        itemLine.setHeight(getResources().getDimensionPixelSize(R.dimen.margin_small));
        mRecyclerView.addItemDecoration(itemLine);
        mRecyclerView.setAdapter(mContractAdapter);

        // Loading stays visible until updateData switches to success; that only happens with two
        // or more contracts, since the other branches finish the activity.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        if(mResponse == null){
            listContractsByOraganizationId();
        }else{
            updateData(mResponse);
        }
    }

    /**
     * Results arrive in onRestComplete, failures in onRestError or as a QUIT state change;
     * pull-to-refresh and retry call this again.
     */
    private void listContractsByOraganizationId(){
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(mActivity, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public boolean needResult(){
        // A positive request code means the caller expects a result, so the choice is returned
        // instead of acted on here.
        return mRequestCode > 0;
    }

    public boolean validUrl(){
        return !Utils.isNullString(mRouterUrl);
    }

    /**
     * Dispatches the picked contract in priority order: result to the caller, then the router URL,
     * then the renewal application; the activity finishes in every case.
     */
    public void selected(ContractDTO contractDTO) {
        if(needResult()){
            // With a null contract no result is set, so the caller receives the default canceled
            // result once the activity finishes.
            if(contractDTO != null){
                Intent intent = new Intent();
                intent.putExtra(CONTRACT, GsonHelper.toJson(contractDTO));
                setResult(Activity.RESULT_OK, intent);
            }
        }else if(validUrl() && contractDTO != null){
            // The contract JSON is added as one more query parameter; example: a URL "x?a=1"
            // becomes "x?a=1&contract=" followed by the JSON.
            mRouterUrl = mRouterUrl + "&" + CONTRACT + "=" + GsonHelper.toJson(contractDTO);
            Router.open(mActivity, mRouterUrl);
        }else {
            // Reached when no result is needed and the URL branch did not apply, which includes a
            // null contract while a URL is set.
            SettleApplyActivity.actionActivity(
                    this,
                    ApplyEntryApplyType.RENEW,
                    ApplyEntrySourceType.RENEW,
                    0L,
                    mCategoryId,
                    GsonHelper.toJson(contractDTO));
        }
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // The cast relies on this callback being registered only by the contract-list request.
        ListContractsByOraganizationIdRestResponse response = (ListContractsByOraganizationIdRestResponse) restResponseBase;
        if (response != null) {
            updateData(response);
        }
        return false;
    }

    public void updateData(ListContractsByOraganizationIdRestResponse response) {
        ListContractsResponse listContractsResponse = response.getResponse();
        if (null != listContractsResponse) {
            List<ContractDTO> contractDTOList = listContractsResponse.getContracts();
            // A null list counts as size 0, so the final else branch only ever sees exactly one
            // contract.
            int size = contractDTOList == null ? 0 : contractDTOList.size();
            if(CollectionUtils.isEmpty(contractDTOList)) {
                // Mirrors goToApply: with no contracts, renewal starts without a contract and the
                // chooser closes.
                SettleApplyActivity.actionActivity(
                        ContractChooseActivity.this,
                        ApplyEntryApplyType.RENEW,
                        ApplyEntrySourceType.RENEW,
                        0L,
                        mCategoryId);
                finish();
            } else if (size > 1) {
                mContractDTOList.clear();
                mContractDTOList.addAll(contractDTOList);
                mContractAdapter.notifyDataSetChanged();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            } else {
                // Example: a one-element list opens renewal with element 0 as JSON, just as
                // goToApply would.
                SettleApplyActivity.actionActivity(
                        ContractChooseActivity.this,
                        ApplyEntryApplyType.RENEW,
                        ApplyEntrySourceType.RENEW,
                        0L,
                        mCategoryId,
                        GsonHelper.toJson(contractDTOList.get(0)));
                finish();
            }
        }
        // Stops the refresh spinner whichever branch ran above.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // Only QUIT is treated as a failed load; every other state is ignored.
        switch (restState) {
            case QUIT:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Retry and pull-to-refresh both refetch from the server, even when the list first came
        // from the bundle.
        listContractsByOraganizationId();
    }

    @Override
    public void onRefresh() {
        listContractsByOraganizationId();
    }
}
