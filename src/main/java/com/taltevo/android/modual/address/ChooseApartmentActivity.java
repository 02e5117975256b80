/*
 * Lets the user pick an apartment in a given community and building, and returns its name to the
 * caller. onCreate builds the views and the row click handler, then loadData asks AuthHandler for
 * the apartment list. That result arrives in onRequestComplete and fills mAptList. Typing in the
 * search box filters through AuthApartmentCache instead of sending a request.
 * mHandler.onStateChanged drives the Progress view, and its error and network-blocked retries
 * reissue the same list request.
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
import com.taltevo.android.cache.AuthApartmentCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.adapter.AptAdapter;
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
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选择门牌
 */
public class ChooseApartmentActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, Progress.Callback{
    private Progress mProgress;
    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;
    private ListView mListView;
    private CleanableEditText mEtSearch;
    private AptAdapter mAptAdapter;

    private Long mCommunityId;
    private String mApartmentName;
    private String mBuildingName;
    /**
     * Current search text. It is null until the user first types, then holds the text, or "" after
     * the box is cleared. Retried list requests also send it.
     */
    private String mKeyword;

    /**
     * Because of the cast, context must be an Activity. The caller gets the pick in
     * onActivityResult with request code 101 and an "apartmentName" extra.
     */
    public static void actionActivity(Context context,Long communityId,String buildingName){
        Intent intent = new Intent(context,ChooseApartmentActivity.class);
        intent.putExtra("communityId",communityId);
        intent.putExtra("buildingName",buildingName);
        ((Activity)context).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_apartment);

        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mListView = (ListView) findViewById(R.id.list_view);
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);

        mProgress = new Progress(this, this);
        mProgress.attach(mRootContainer, mContentContainer);
        // Loading is shown straight away, before loadData has sent any request.
        mProgress.loading();

        mEtSearch = (CleanableEditText) findViewById(R.id.txt_search);
        mEtSearch.addTextChangedListener(searchTextWatcher);
        mEtSearch.setHint("请输入门牌");

        // mAptList, mHandler and searchTextWatcher are field initializers, so they already exist
        // here even though they are declared further down.
        mAptAdapter = new AptAdapter(this, mAptList);
        mListView.setAdapter(mAptAdapter);

    }

    private void initListener(){
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApartmentDTO apartmentDTO = (ApartmentDTO) parent.getItemAtPosition(position);
                if (apartmentDTO != null) {
                    // Rows without an apartment name are ignored; the screen stays open and no
                    // result is set.
                    if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
                        mApartmentName = apartmentDTO.getApartmentName();
                        Intent intent = new Intent();
                        intent.putExtra("apartmentName",mApartmentName);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    private void loadData(){
        Intent intent = getIntent();
        // The id was stored as a Long extra, so it is read back as Serializable. It is null if the
        // caller passed none.
        mCommunityId = (Long) intent.getSerializableExtra("communityId");
        mBuildingName = intent.getStringExtra("buildingName");

        // On this first load mKeyword is still null.
        mHandler.listPropApartmentsByKeyword(EntityHelper.getEntityContextId(), mCommunityId, mBuildingName, mKeyword);
    }

    private List<ApartmentDTO> mAptList = new ArrayList<>();
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        List<ApartmentDTO> aptDtos;
        switch (request.getId()) {
            case AuthHandler.REQUEST_LIST_APARTMENTS:
                // The list is cleared before the response is read, and the adapter is only
                // notified when results came back.
                mAptList.clear();
                aptDtos = ((ListApartmentsByKeywordRestResponse) response).getResponse();
                if(CollectionUtils.isNotEmpty(aptDtos)){
                    mAptList.addAll(aptDtos);
                    mAptAdapter.notifyDataSetChanged();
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
            // A cleared box becomes "" rather than null, so clearing the text still runs a search
            // with an empty keyword.
            if (!TextUtils.isEmpty(s)){
                mKeyword = s.toString();
            } else {
                mKeyword = "";
            }
            search(mKeyword);
        }
    };

    private void search(String keyword){
        // Runs on every text change and reads AuthApartmentCache under the handler's apartment
        // key; no request is sent.
        List<ApartmentDTO> aptDtos = AuthApartmentCache.searchApartment(this, mHandler.getApartmentApiKey(), keyword);
        mAptList.clear();
        if (CollectionUtils.isNotEmpty(aptDtos)) {
            mAptList.addAll(aptDtos);
            mAptAdapter.notifyDataSetChanged();
            // The Progress state comes from the search result here, overriding whatever the last
            // request set.
            mProgress.loadingSuccess();
        }else{
            mAptAdapter.notifyDataSetChanged();
            mProgress.loadingSuccessButEmpty();
        }
    }

    /**
     * Created during construction with this activity. Every request it issues goes through call
     * into executeRequest, and completed responses reach onRequestComplete.
     */
    private AuthHandler mHandler = new AuthHandler(this) {
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            ChooseApartmentActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Request states drive the Progress view: QUIT shows network blocked, RUNNING shows
            // loading, and DONE shows success; other states leave it unchanged.
            switch (state) {
                case QUIT:
                    mProgress.networkblocked();
                    break;
                case RUNNING:
                    mProgress.loading();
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
            // Requests run on the activity's own queue through executeRequest.
            ChooseApartmentActivity.this.executeRequest(request);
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
    public void todoAfterError() {
        // Retry from the error state repeats the list request with the same community, building
        // and current keyword.
        mHandler.listPropApartmentsByKeyword(EntityHelper.getEntityContextId(), mCommunityId, mBuildingName, mKeyword);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listPropApartmentsByKeyword(EntityHelper.getEntityContextId(), mCommunityId, mBuildingName, mKeyword);
    }
}
