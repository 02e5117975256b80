/*
 * Shows the approvals the current owner may submit as a pull-to-refresh list. The fragment
 * inflates its layout, puts a Progress overlay into its loading state and hands its arguments to a
 * nested adapter. The adapter builds a ListGeneralApprovalCommand, sends it through
 * RestRequestManager and reports the outcome through loadSuccess, loadSuccessButEmpty, error or
 * netwrokBlock. Each of those sets the overlay state and stops the refresh spinner. A swipe or a
 * retry from the overlay calls loadData again. Tapping a row opens either
 * PunchExceptionApprovalFragment or a form-creation route for that approval.
 */
package com.taltevo.android.oa.approval.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.approval.rest.ListAvailableGeneralApprovalsRequst;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralApprovalDTO;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.general_approval.ListAvailableGeneralApprovalsRestResponse;
import com.taltevo.rest.general_approval.ListGeneralApprovalCommand;
import com.taltevo.rest.general_approval.ListGeneralApprovalResponse;

import java.util.List;

/**
 * Implements OnRefreshListener for the swipe gesture and Progress.Callback for the actions offered
 * by the empty, error and network-blocked states.
 */
public class ApprovalListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Progress.Callback {
    /**
     * Argument keys read only by the adapter's setArgument; callers put them into the Bundle given
     * to newInstance.
     */
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_PROJECT_TYPE = "projectType";
    private static final String KEY_STATUS = "status";

    private ViewGroup mRootView;// 根布局，所有非Toolbar控件最终应该都被放到这里

    //刷新组件
    private SwipeRefreshLayout mSrlRefreshLayout;

    //加载进度组件
    private FrameLayout mContainer;
    /**
     * Both containers are handed to Progress.attach, which then switches between the real content
     * and the loading, empty or error views.
     */
    private ViewGroup mContentContainer;
    private Progress mProgress;

    private RecyclerView mRvApprovalList;
    private ApprovalListAdapter mApprovalListAdapter;

    private Activity mActivity;

    public ApprovalListFragment() {
    }

    /**
     * Creates no instance itself: FragmentLaunch.launch starts this class by name with the bundle,
     * which the fragment later reads through getArguments().
     */
    public static void newInstance(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ApprovalListFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_approval_list, null);

        // Runs before the view is returned, so every lookup in initialize goes through mRootView
        // rather than getView().
        initialize();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment's toString once its view is gone.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The adapter is null only if the view was never created; otherwise rows are re-bound from
        // the current list without sending a new request.
        if (null != mApprovalListAdapter) {
            mApprovalListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * The order matters: views must be found before listeners are set on them, and initData sends
     * the first request, whose callbacks use mProgress and mSrlRefreshLayout.
     */
    private void initialize() {
        mActivity = getActivity();
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        mSrlRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_refresh_layout);
        mSrlRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);

        mContainer = (FrameLayout) mRootView.findViewById(R.id.container);
        mContentContainer = (ViewGroup) mRootView.findViewById(R.id.content_container);
        mRvApprovalList = (RecyclerView) mRootView.findViewById(R.id.recycler_view_approval_list);

        // The overlay stays in its loading state until the adapter's first callback moves it on.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListeners() {
        mSrlRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        mRvApprovalList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvApprovalList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Only the first row gets an 8dp top gap, and every other offset stays zero.
                if (position == 0) {
                    outRect.top = StaticUtils.dpToPixel(8);
                }
            }
        });
        mApprovalListAdapter = new ApprovalListAdapter(this);
        // getArguments() must be non-null, because setArgument reads from the bundle directly.
        mApprovalListAdapter.setArgument(getArguments());
        mRvApprovalList.setAdapter(mApprovalListAdapter);

        //fetch data
        mApprovalListAdapter.loadData();
    }

    @Override
    public void onRefresh() {
        mApprovalListAdapter.loadData();
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
        mSrlRefreshLayout.setRefreshing(false);
    }

    public void loadSuccessButEmpty() {
        // Passes null as the last argument, while the error states pass a label for their retry
        // action.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "无可提交的申请", null);
        mSrlRefreshLayout.setRefreshing(false);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, "网络链接异常，请稍后再试", "重试");
        mSrlRefreshLayout.setRefreshing(false);
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络链接异常，请稍后再试", "重试");
        mSrlRefreshLayout.setRefreshing(false);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // A retry from the error view sends the request again with the same arguments.
        mApprovalListAdapter.loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mApprovalListAdapter.loadData();
    }

    // adapter
    private static class ApprovalListAdapter extends RecyclerView.Adapter implements RestCallback {

        /**
         * Null until the first non-empty response, and getItemCount counts null as zero rows. Each
         * successful load replaces the list and never merges with it.
         */
        private List<GeneralApprovalDTO> mDtoList;

        private ApprovalListFragment fragment;

        /**
         * By default the owner is the current entity context, typed as an organization. Bundle
         * values replace these defaults only when they are present.
         */
        private long mOwnerId = EntityHelper.getEntityContextId();
        private String mOwnerType = EntityType.ORGANIZATIONS.getCode();
        private long mModuleId;
        private String mModuleType;
        private long mProjectId;
        private String mProjectType;
        /**
         * setArgument stores -1 when no status is given, and listGeneralApproval sends a status
         * only when it differs from -1.
         */
        private byte mStatus;

        public ApprovalListAdapter(ApprovalListFragment fragment) {
            this.fragment = fragment;
        }

        private void setArgument(Bundle bundle) {
            // -1 marks a missing ownerId, so the EntityHelper default stays; an explicit -1 in the
            // bundle has the same effect as no value.
            long ownerId = bundle.getLong(KEY_OWNER_ID, -1);
            if (ownerId != -1) {
                mOwnerId = ownerId;
            }

            String ownerType = bundle.getString(KEY_OWNER_TYPE);
            if (null != ownerType) {
                mOwnerType = ownerType;
            }

            // -1 means unset for the module and project ids, and unset ids are left out of the
            // command. The type strings may be null and are passed on unchanged.
            mModuleId = bundle.getLong(KEY_MODULE_ID, -1);
            mModuleType = bundle.getString(KEY_MODULE_TYPE);

            mProjectId = bundle.getLong(KEY_PROJECT_ID, -1);
            mProjectType = bundle.getString(KEY_PROJECT_TYPE);

            mStatus = bundle.getByte(KEY_STATUS, (byte) -1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_approval_list, null);
            RecyclerView.ViewHolder holder = new ApprovalListItemViewHolder(fragment.getContext(), itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ApprovalListItemViewHolder itemViewHolder = (ApprovalListItemViewHolder) holder;
            // A position here is always below getItemCount, so mDtoList is non-null whenever this
            // runs.
            itemViewHolder.bindData(mDtoList.get(position));

            // The last row hides its divider. With 3 items, position 2 meets 2 >= 3 - 1. INVISIBLE
            // keeps the divider's space, so every row keeps the same height.
            if (position >= getItemCount() - 1) {
                itemViewHolder.hideDivider();
            } else {
                itemViewHolder.showDivider();
            }
        }

        @Override
        public int getItemCount() {
            return null == mDtoList ? 0 : mDtoList.size();
        }

        public void loadData() {
            listGeneralApproval();
        }

        /**
         * Builds the same command as listGeneralApproval but without the status filter, and
         * returns only the request's api key; nothing is sent.
         */
        public String getApiKey() {
            ListGeneralApprovalCommand cmd = new ListGeneralApprovalCommand();
            cmd.setOwnerId(mOwnerId);
            cmd.setOwnerType(mOwnerType);
            if (mModuleId != -1) {
                cmd.setModuleId(mModuleId);
            }
            cmd.setModuleType(mModuleType);
            if (mProjectId != -1) {
                cmd.setProjectId(mProjectId);
            }
            cmd.setProjectType(mProjectType);
            ListAvailableGeneralApprovalsRequst request = new ListAvailableGeneralApprovalsRequst(TaltevoApp.getContext(), cmd);
            return request.getApiKey();
        }

        public void listGeneralApproval() {
            ListGeneralApprovalCommand cmd = new ListGeneralApprovalCommand();
            cmd.setOwnerId(mOwnerId);
            cmd.setOwnerType(mOwnerType);
            if (mModuleId != -1) {
                cmd.setModuleId(mModuleId);
            }
            cmd.setModuleType(mModuleType);
            if (mProjectId != -1) {
                cmd.setProjectId(mProjectId);
            }
            cmd.setProjectType(mProjectType);
            if (mStatus != -1) {
                cmd.setStatus(mStatus);
            }
            ListAvailableGeneralApprovalsRequst request = new ListAvailableGeneralApprovalsRequst(TaltevoApp.getContext(), cmd);
            request.setRestCallback(this);
            // The request is tagged with the adapter's toString, and its result arrives in one of
            // the three callbacks below.
            RestRequestManager.addRequest(request.call(), this.toString());
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // The callback is cleared first, so this adapter gets no further events from the
            // finished request.
            request.setRestCallback(null);

            ListAvailableGeneralApprovalsRestResponse resp = (ListAvailableGeneralApprovalsRestResponse) response;
            ListGeneralApprovalResponse dto = resp.getResponse();
            updateData(dto);
            return false;
        }

        private void updateData(ListGeneralApprovalResponse response) {
            // Only a non-null response with at least one dto replaces the list. A null or empty
            // result keeps the old list but shows the empty state over it.
            if (null != response && null != response.getDtos() && response.getDtos().size() > 0) {
                mDtoList = response.getDtos();
                notifyDataSetChanged();

                fragment.loadSuccess();
            } else {
                fragment.loadSuccessButEmpty();
            }
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            request.setRestCallback(null);

            // Every error code leads to the same error state, and any list already loaded is kept.
            fragment.error();
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only QUIT is handled here; every other state falls to default and does nothing.
            switch (state) {
                default:
                    break;
                case QUIT:
                    request.setRestCallback(null);
                    // If an earlier load left rows, they stay on screen, and this branch does not
                    // change the overlay or the spinner. With no rows, the network-blocked state
                    // with its retry action is shown.
                    if (null != mDtoList && mDtoList.size() > 0) {
                        // 有可用数据，通知监听器。
                        notifyDataSetChanged();
                    } else {
                        fragment.netwrokBlock();
                    }
                    break;
            }
        }
    }

    private static class ApprovalListItemViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private View mView;

        private NetworkImageView ivApprovalIcon;
        private TextView tvApprovalTitle;
        private View mDivider;

        /**
         * Holders are recycled, so the click listener reads this field to get the dto from the
         * latest bind.
         */
        private GeneralApprovalDTO mGeneralApprovalDTO;

        public ApprovalListItemViewHolder(Context context, View itemView) {
            super(itemView);
            this.mContext = context;
            this.mView = itemView;

            ivApprovalIcon = (NetworkImageView) mView.findViewById(R.id.niv_approval_icon);
            tvApprovalTitle = (TextView) mView.findViewById(R.id.tv_approval_title);
            mDivider = mView.findViewById(R.id.divider);
        }

        public void bindData(final GeneralApprovalDTO dto) {
            mGeneralApprovalDTO = dto;
            // applyPortrait gets a drawable resource along with the icon url.
            RequestManager.applyPortrait(ivApprovalIcon, R.drawable.approval_custom_icon, dto.getIconUrl());
            tvApprovalTitle.setText(dto.getApprovalName());

            // Each bind sets a new listener, which replaces the one from the previous bind.
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Compares the approval name with a fixed literal. Only a matching approval
                    // opens PunchExceptionApprovalFragment. Every other approval opens the
                    // form-creation route with its owner id and type, its id as sourceId,
                    // GENERAL_APPROVE as source type and its name as displayName.
                    if ("打卡异常".equals(mGeneralApprovalDTO.getApprovalName())) {
                        // 跳转到打卡异常页面
                        FragmentLaunch.launch(mContext, PunchExceptionApprovalFragment.class.getName());
                    } else {
                        Route route = new Route.Builder(mContext)
                                .path("zl://form/create")
                                .withParam("ownerId", mGeneralApprovalDTO.getOwnerId())
                                .withParam("ownerType", mGeneralApprovalDTO.getOwnerType())
                                .withParam("sourceId", mGeneralApprovalDTO.getId())
                                .withParam("sourceType", GeneralFormSourceType.GENERAL_APPROVE.getCode())
                                .withParam("displayName", mGeneralApprovalDTO.getApprovalName())
                                .build();
                        Router.open(route);
                    }
                }
            });
        }

        public void hideDivider() {
            mDivider.setVisibility(View.INVISIBLE);
        }

        public void showDivider() {
            mDivider.setVisibility(View.VISIBLE);
        }

    }

}
