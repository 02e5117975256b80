/*
 * Lets the user pick a building within a community and returns its name to the caller. It mirrors
 * the apartment picker and reuses its layout. loadData sends AuthHandler.listBuildingByKeyword,
 * and the reply fills mBuildingDTOs in onRequestComplete. Typed text is searched in
 * AuthBuildingCache without a request. mHandler.onStateChanged maps request states onto the
 * Progress view, whose error and network-blocked retries send the list request again.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.modual.address.adapter.BuildingAdapter;
import com.taltevo.android.modual.auth.AuthHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ChooseBuildingActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, Progress.Callback {
    private ListView mListView;
    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;
    private CleanableEditText mEtSearch;

    private Progress mProgress;
    private BuildingAdapter mBuildingAdapter;
    /**
     * Read from the launching intent in loadData; null if the caller passed none.
     */
    private Long mCommunityId;
    private String mBuildingName;
    /**
     * Null until the first text change, then the typed text, or "" once cleared. The first request
     * and the retries send it.
     */
    private String mKeyword;

    /**
     * Because of the cast, the caller must be an Activity. It receives the pick with request code
     * 100 and a "buildingName" extra.
     */
    public static void actionActivity(Context context, Long communityId) {
        Intent intent = new Intent(context, ChooseBuildingActivity.class);
        intent.putExtra("communityId",communityId);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the apartment picker's layout; only the hint, the adapter and the data source
        // differ.
        setContentView(R.layout.activity_choose_apartment);

        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);

        mProgress = new Progress(this, this);
        mProgress.attach(mRootContainer, mContentContainer);
        // Loading shows before the first request is even sent.
        mProgress.loading();

        mEtSearch = (CleanableEditText) findViewById(R.id.txt_search);
        mEtSearch.setHint("请输入楼栋");
        mListView = (ListView) findViewById(R.id.list_view);

        // mBuildingDTOs and mHandler are field initializers, so they are ready here even though
        // declared below.
        mBuildingAdapter = new BuildingAdapter(mBuildingDTOs);
        mListView.setAdapter(mBuildingAdapter);

    }

    private void initListener() {
        // Every text change, clearing included, runs search against the local cache.
        mEtSearch.addTextChangedListener(searchTextWatcher);

        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildingDTO buildingDTO = (BuildingDTO) parent.getItemAtPosition(position);
                if (buildingDTO != null) {
                    // Rows without a building name are ignored, leaving the screen open with no
                    // result set.
                    if (!Utils.isNullString(buildingDTO.getBuildingName())) {
                        mBuildingName = buildingDTO.getBuildingName();
                        Intent intent = new Intent();
                        intent.putExtra("buildingName", mBuildingName);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        mCommunityId = (Long) intent.getSerializableExtra("communityId");

        // The first request goes out with mKeyword still null.
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }

    private List<BuildingDTO> mBuildingDTOs = new ArrayList<>();
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        List<BuildingDTO> buildingDTOs;
        switch (request.getId()) {
            case AuthHandler.REQUEST_LIST_BUILDINGS:
                 // Cleared before the response is read; the adapter is only notified when the
                 // reply holds buildings.
                 mBuildingDTOs.clear();
                buildingDTOs = ((ListBuildingsByKeywordRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(buildingDTOs)) {
                    mBuildingDTOs.addAll(buildingDTOs);
                    mBuildingAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A cleared box becomes "" rather than null, so the search still runs, with an empty
            // keyword.
            if (!TextUtils.isEmpty(s)) {
                mKeyword = s.toString();
            } else {
                mKeyword = "";
            }
            search(mKeyword);
        }
    };

    private void search(String keyword) {
        // Reads AuthBuildingCache under the handler's building key instead of sending a request.
        List<BuildingDTO> buildingDTOs = AuthBuildingCache.searchBuilding(this, mHandler.getBuildingApiKey(), keyword);
        mBuildingDTOs.clear();
        if (CollectionUtils.isNotEmpty(buildingDTOs)) {
            mBuildingDTOs.addAll(buildingDTOs);
            mBuildingAdapter.notifyDataSetChanged();
            // Sets the Progress state from this search, replacing the one left by the last
            // request.
            mProgress.loadingSuccess();
        } else {
            mBuildingAdapter.notifyDataSetChanged();
            mProgress.loadingSuccessButEmpty();
        }
    }

    /**
     * Created during construction with this activity. Its requests run through call into
     * executeRequest, and completed responses reach onRequestComplete.
     */
    private AuthHandler mHandler = new AuthHandler(this) {
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            ChooseBuildingActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            // RUNNING shows loading, QUIT shows network blocked and DONE shows success; other
            // states leave the view as it is.
            switch (restState) {
                case RUNNING:
                    mProgress.loading();
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
                case DONE:
                    mProgress.loadingSuccess();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener resultListener, Intent intent, int requestCode) {

        }

        @Override
        public void call(Request request) {
            ChooseBuildingActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request requestBase) {
            requestBase.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

    };

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retrying after an error resends the list request for the same community and current
        // keyword.
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retrying after a network block sends the same request as the error retry.
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }
}
