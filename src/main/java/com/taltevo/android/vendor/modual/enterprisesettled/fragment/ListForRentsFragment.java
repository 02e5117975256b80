/*
 * Shows a paged list of buildings offered for rent or sale, and lets the user narrow it by project
 * and by area, price and listing type through two drop-down popups anchored under a divider. The
 * fragment lifecycle sets things up in order: onCreate reads the arguments, onCreateView builds
 * the views, onViewCreated creates the adapter and loading footer, and onActivityCreated creates
 * the request handler and fires the first list request (id 10) and the project request (id 6).
 * Paging state lives in mPageAnchor, and mDTOs holds the rows the adapter shows. Each filter
 * change, retry or reload resets the anchor to null, clears mDTOs and requests again;
 * onRequestComplete then appends each page. A local broadcast lets other screens edit, add or
 * remove rows while the list is on screen.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.HouseResourceType;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;
import com.taltevo.rest.techpark.expansion.listLeaseProjectsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 展示可租列表
 */
public class ListForRentsFragment extends BaseFragment implements AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener {

    private LinearLayout mProjectFilterContainer;
    private LinearLayout mFilterContainer;
    private TextView mTvProject;
    private TextView mTvFilter;
    private View mDivider;
    private ListView mListView;
    /**
     * Rows behind mAdapter. They are cleared on each reload, appended page by page in
     * onRequestComplete, and patched in place by mBroadcastReceiver; after each change
     * notifyDataSetChanged must be called.
     */
    private List<BuildingForRentDTO> mDTOs = new ArrayList<>();
    private RentBuildingAdapter mAdapter;
    private LinearLayout mListContainer;
    private ViewStub mViewStub;
    private LinearLayout mPublishLeaseInfoContainer;
    /**
     * Set to true when a touch scroll starts and to false when scrolling goes idle. A fling leaves
     * it true, so a fling that follows a touch can still trigger paging in onScroll, while
     * onScroll calls without a prior touch scroll fetch nothing.
     */
    private boolean isUserOperation;
    private EnterpriseSettledHandler mHandler;
    private LoadingFooter mLoadingFooter;
    /**
     * A null anchor asks for the first page. After a non-empty page it holds that page's
     * nextPageAnchor, and null there means there are no more pages.
     */
    private Long mPageAnchor;
    /**
     * Replaced in onCreate by the "rentType" argument, then sent with every list request and
     * handed to the adapter.
     */
    private String mActionType = "1";
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();//是否显示金额相关的部分，默认不显示
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    private String mRentAmountUnit = "元/㎡/月";
    private FrameLayout mLayoutRoot;
    private UiSceneView mUiSceneView;
    /**
     * Options for the project popup. "全部" is always first, "我发布的" comes next only for lease
     * issuers, and then the projects from request 6 are appended.
     */
    private List<LeaseProjectDTO> projects = new ArrayList<>();
    /**
     * The refresh listener leaves at most one of userId and projectId non-null, so a list request
     * filters either by publisher or by project, never by both.
     */
    private Long userId;
    private Long buildingId;
    private Long projectId = null;
    private Long mCategoryId;

    private SectionSelectView mSectionSelectView;
    private PopupWindow mPopupWindow;
    private PopupWindow mFilterPopupWindow;
    private EditText etMinimumArea;//最小面积
    private EditText etMaximumArea;//最大面积
    private EditText etLowestPrice;//租赁价格
    private EditText etHighestPrice;//租赁价格
    /**
     * Filter bounds sent with every list request, where null means no bound. They change only when
     * the submit button is pressed, not while the user types.
     */
    private BigDecimal minimumArea;
    private BigDecimal maximumArea;
    private BigDecimal lowestPrice;
    private BigDecimal highestPrice;
    private TextView tvAmountUnit;
    private CheckBox cbRent;
    private CheckBox cbSell;
    /**
     * Null until the first submit or reset. After that it is either "" or a JSON array string of
     * house resource codes built in the tv_submit case.
     */
    private String houseResourceType;
    /**
     * Called when the user picks an entry in the project popup. It maps the entry to
     * userId/projectId, relabels mTvProject and reloads from the first page.
     */
    private SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<LeaseProjectDTO>() {
        @Override
        public void refresh(LeaseProjectDTO oldSelectedDTO, LeaseProjectDTO newSelectedDTO) {
            // Closes the popup and resets the project label styling first, so the text set below
            // is the one that remains.
            collapse();
            // The branch is chosen by the name of the DTO passed as the first argument. For
            // example "我发布的" sets userId to the cached user's id and clears projectId, while any
            // other name uses that DTO's projectId.
            if ("全部".equals(oldSelectedDTO.getName())) {
                userId = null;
                projectId = null;
                mTvProject.setText("项目");
                userId = null;
            } else if ("我发布的".equals(oldSelectedDTO.getName())) {
                userId = UserCacheSupport.get(getContext()).getId();
                mTvProject.setText("我发布的");
                projectId = null;
            } else {
                projectId = oldSelectedDTO.getProjectId();
                mTvProject.setText(oldSelectedDTO.getName());

                userId = null;
            }
            // Starts paging over. The list is emptied at once so stale rows from the previous
            // filter are not shown while the new request runs.
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
        }
    };
    /**
     * Shared click handler for the project filter, the attribute filter, the publish button and
     * the filter popup's submit button; each is dispatched by its view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.project_filter_container:
                    // The popup is built lazily on the first click and then reused, so its height
                    // is measured only once, from the divider's position at that moment.
                    if (mSectionSelectView == null) {
                        mSectionSelectView = new SectionSelectView<LeaseProjectDTO>(getActivity());
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                        FrameLayout frameLayout = new FrameLayout(getContext());
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        View view = mSectionSelectView.getRecyclerView();
                        frameLayout.addView(view);

                        // The popup fills the screen below the divider. For example, a display
                        // height of 1920 px, a divider top at 400 px and a divider height of 2 px
                        // give 1920 - 400 - 2 = 1518 px.
                        int[] location = new int[2];
                        mDivider.getLocationOnScreen(location);
                        int height = WidgetUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();
                        mSectionSelectView.setHeight(height);
                        mSectionSelectView.setIsWrapContent(true);

                        // The final true makes the popup focusable, so it takes key events such as
                        // back and can be dismissed by them.
                        mPopupWindow = new PopupWindow(frameLayout, -1, height, true);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                        // Runs however the popup closes (back key, outside touch, or collapse()),
                        // so the project label always returns to its folded style.
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                collapse();
                            }
                        });

                        frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                        // The dimmed area around the list covers the rest of the popup, and
                        // tapping it closes the popup.
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                collapse();
                            }
                        });
                    }

                    // The same click toggles the popup; expand() and collapse() keep the popup,
                    // the section view and the label in step.
                    if (mSectionSelectView.isExpand()) {
                        collapse();
                    } else {
                        // The section list is rebuilt on each opening from the current projects.
                        // Projects that arrive from request 6 after the first opening therefore
                        // appear, and the highlighted position always resets to the first entry.
                        mSectionSelectView.clear();
                        BuildingSectionList list = null;
                        list = EnterpriseUtil.createSectionListRank(getActivity());
                        list.dtoList = projects;
                        list.currentSelectedPosition = 0;
                        mSectionSelectView.addSectionList(list);
                        expand();
                    }
                    break;
                case R.id.filter_container:
                    // Built lazily like the project popup; the EditText and CheckBox fields are
                    // assigned here, so the tv_submit case is reachable only after this block has
                    // run.
                    if (mFilterPopupWindow == null) {
                        LinearLayout frameLayout = new LinearLayout(getContext());
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        View view = View.inflate(getContext(), R.layout.popup_project_filter, null);

                        View amountFilterContainer = view.findViewById(R.id.amount_filter_container);
                        // The price inputs are shown only when the amount flag from the arguments
                        // is TRUE.
                        amountFilterContainer.setVisibility(mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode() ? View.VISIBLE : View.GONE);
                        etMinimumArea = view.findViewById(R.id.et_minimum_area);
                        etMaximumArea = view.findViewById(R.id.et_maximum_area);
                        etLowestPrice = view.findViewById(R.id.et_lowest_price);
                        etHighestPrice = view.findViewById(R.id.et_highest_price);
                        tvAmountUnit = view.findViewById(R.id.tv_amount_unit);
                        tvAmountUnit.setText(mRentAmountUnit);
                        cbRent = view.findViewById(R.id.cb_rent);
                        cbSell = view.findViewById(R.id.cb_sell);
                        TextView tvReset = view.findViewById(R.id.tv_reset);
                        TextView tvSubmit = view.findViewById(R.id.tv_submit);

                        // Centers the minimum-area text as soon as the user types in it; the other
                        // three watchers do nothing.
                        etMinimumArea.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                etMinimumArea.setGravity(Gravity.CENTER);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        etMaximumArea.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        etLowestPrice.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        etHighestPrice.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        // Clears the inputs, the checkboxes and houseResourceType. The BigDecimal
                        // bounds and the list keep their old values until the next submit re-reads
                        // the fields.
                        tvReset.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                etMinimumArea.setText("");
                                etMaximumArea.setText("");
                                etLowestPrice.setText("");
                                etHighestPrice.setText("");
                                if (cbRent.isChecked()) {
                                    cbRent.setChecked(false);
                                }
                                if (cbSell.isChecked()) {
                                    cbSell.setChecked(false);
                                }
                                houseResourceType = "";
                            }
                        });
                        // Submit goes through mMildClickListener, where the tv_submit case parses
                        // the fields and reloads the list.
                        tvSubmit.setOnClickListener(mMildClickListener);
                        frameLayout.addView(view);

                        int[] location = new int[2];
                        mDivider.getLocationOnScreen(location);
                        int height = WidgetUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();

                        mFilterPopupWindow = new PopupWindow(frameLayout, -1, height, true);
                        mFilterPopupWindow.setTouchable(true);
                        mFilterPopupWindow.setOutsideTouchable(true);
                        mFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                        mFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));

                        frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                        // Tapping the backdrop closes the filter popup and restores the label's
                        // grey, folded look.
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFilterPopupWindow.dismiss();
                                Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                                mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                                mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_dark));
                            }
                        });
                    }

                    // Shows the popup only if it is not already open, and marks the filter label
                    // orange with the unfold icon while it is visible.
                    if (mFilterPopupWindow != null && !mFilterPopupWindow.isShowing()) {
                        mFilterPopupWindow.showAsDropDown(mDivider);
                        Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
                        foldDrawable.mutate();
                        Drawable tintDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                        mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
                        mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                    }
                    // The dismiss listener is reassigned on every click of the filter container;
                    // the latest one resets the label to grey and folded.
                    mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mFilterPopupWindow.dismiss();
                            Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
                            mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_dark));
                        }
                    });
                    break;
                case R.id.publish_lease_info_container:
                    // Opens the publish screen with the flags and category this list was created
                    // with.
                    PublishLeaseInfoActivity.actionActivity(getContext(),mRentAmountFlag,mAreaSearchFlag,mCategoryId);
                    break;
                case R.id.tv_submit:
                    // Reads all four inputs into the BigDecimal bounds. Each becomes null when its
                    // field is empty or when parseDecimal rejects the text.
                    String strMinimumArea = etMinimumArea.getText().toString().trim();
                    // An empty field means no bound. Text that is not a number is treated as no
                    // bound as well.
                    if (Utils.isNullString(strMinimumArea)) {
                        minimumArea = null;
                    } else {
                        minimumArea = parseDecimal(strMinimumArea);
                    }

                    String strMaximumArea = etMaximumArea.getText().toString().trim();
                    if (Utils.isNullString(strMaximumArea)) {
                        maximumArea = null;
                    } else {
                        maximumArea = parseDecimal(strMaximumArea);
                    }

                    // When only a maximum area is given, the minimum field is shown as "0". Only
                    // the text changes here, and minimumArea stays null for the request sent
                    // below. The price pair below works the same way.
                    if (minimumArea == null && maximumArea != null) {
                        etMinimumArea.setText("0");
                    }

                    String strLowestPrice = etLowestPrice.getText().toString().trim();
                    if (Utils.isNullString(strLowestPrice)) {
                        lowestPrice = null;
                    } else {
                        lowestPrice = parseDecimal(strLowestPrice);
                    }

                    String strHighestPrice = etHighestPrice.getText().toString().trim();
                    if (Utils.isNullString(strHighestPrice)) {
                        highestPrice = null;
                    } else {
                        highestPrice = parseDecimal(strHighestPrice);
                    }

                    if (lowestPrice == null && highestPrice != null) {
                        etLowestPrice.setText("0");
                    }

                    // Encodes the checkboxes as a JSON array of codes, for example rent only gives
                    // ["<rent code>"] and both give two codes. With neither box checked it is "",
                    // which is the same as after reset.
                    if (cbRent.isChecked() && !cbSell.isChecked()) {
                        houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
                    } else if (!cbRent.isChecked() && cbSell.isChecked()) {
                        houseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
                    } else if (cbRent.isChecked() && cbSell.isChecked()) {
                        houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
                    } else {
                        houseResourceType = "";
                    }


                    // The dismiss triggers the listener that greys the label. The orange styling
                    // is applied after it so that the label still shows that a filter was
                    // submitted, even when every field is empty.
                    if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
                        mFilterPopupWindow.dismiss();
                    }

                    Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
                    foldDrawable.mutate();
                    Drawable tintDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                    mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));

                    // Submitting always restarts from the first page with the new bounds and type.
                    mPageAnchor = null;
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
                    break;
            }
        }
    };

    /**
     * Builds the fragment with the arguments read back in onCreate. The Byte and Long values go in
     * as Serializable, so null values are stored too and come back as null.
     */
    public static ListForRentsFragment newInstance(String rentType, Byte rentAmountFlag, Byte isLeaseIssuerFlag,Byte areaSearchFlag, String rentAmountUnit, Long categoryId) {
        ListForRentsFragment fragment = new ListForRentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rentType", rentType);
        bundle.putSerializable("rentAmountFlag", rentAmountFlag);
        bundle.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        bundle.putSerializable("areaSearchFlag", areaSearchFlag);
        bundle.putString("rentAmountUnit", rentAmountUnit);
        bundle.putSerializable("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so list updates are received for
        // the fragment's whole life, even while its view is gone.
        initReceiver();

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        mActionType = bundle.getString("rentType");
        mRentAmountFlag = (Byte) bundle.getSerializable("rentAmountFlag");
        mIsLeaseIssuerFlag = (Byte) bundle.getSerializable("isLeaseIssuerFlag");
        mAreaSearchFlag = (Byte) bundle.getSerializable("areaSearchFlag");
        mRentAmountUnit = bundle.getString("rentAmountUnit");
        mCategoryId = (Long) bundle.getSerializable("categoryId");
    }

    private void initReceiver() {
        // Listens only for this local action; mBroadcastReceiver reads the row from the "json"
        // extra.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("com.taltevo.android.shumiyuan.park.localaction.sync_rent_list"));
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; without it the LocalBroadcastManager would keep a
        // reference to this fragment's receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Returns null instead of throwing for text that is not a number. For example "12.5" gives
     * 12.5, "1e3" gives 1000 because BigDecimal accepts exponents, and "abc" gives null.
     */
    private static BigDecimal parseDecimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initListener, because the listeners are attached to the views
        // it looks up.
        View view = inflater.inflate(R.layout.fragment_rents_list, container, false);
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates mAdapter and mLoadingFooter here, before onActivityCreated, whose handler
        // callbacks and first response use both.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Routes all requests through this handler. Only request id 10, the list, drives the
        // footer and counts as handled on error.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Footer state follows only the list request; the project request (id 6) does not
                // touch it.
                if (request.getId() != 10) {
                    return;
                }
                switch (state) {
                    case RUNNING:
                        // The Loading state also makes onScroll skip further page requests while
                        // this one runs.
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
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
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errno, String desc) {
                // For the list request the footer shows its error state and true marks the error
                // as handled; for any other id false is returned.
                boolean handled = false;
                switch (request.getId()) {
                    case 10:
                        mLoadingFooter.setState(LoadingFooter.State.Error);
                        handled = true;
                        break;
                }
                return handled;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
        // First page with no filters set: all bounds, userId, projectId and the anchor are still
        // null at this point.
        mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor, mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);

        // Seeds the fixed project options before the server's projects are appended in
        // onRequestComplete, so they always come first.
        LeaseProjectDTO project = new LeaseProjectDTO();
        project.setName("全部");
        projects.add(project);

        if (mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode()) {
            project = new LeaseProjectDTO();
            project.setName("我发布的");
            projects.add(project);
        }

        // Requests the project options; its response is handled as id 6 in onRequestComplete.
        mHandler.listAllLeaseProjects(999946, null, null, "", null, mCategoryId);
    }

    /**
     * Dispatches responses by request id: 6 fills the project options, and 10 delivers a page of
     * the list.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 6:
                // Server projects are appended to the seeded entries; a null response or an empty
                // list leaves only "全部" and "我发布的".
                listLeaseProjectsResponse resp = ((EntryListLeaseProjectsRestResponse) response).getResponse();
                if (resp != null && CollectionUtils.isNotEmpty(resp.getProjects())) {
                    projects.addAll(resp.getProjects());
                }
                break;
            case 10:
                //加载完成之后，如果之前的锚点为null表示重新加载，需要做数据的清理
                if (((ListBuildingForRentCommand) request.getCommand()).getPageAnchor() == null) {
                    this.mDTOs.clear();
                }
                // The anchor and footer change only when the page has rows. An empty page keeps
                // the anchor the request was sent with.
                ListBuildingForRentResponse resp2 = ((EntryListForRentsRestResponse) response).getResponse();
                if (resp2 != null) {
                    List<BuildingForRentDTO> dtoList = resp2.getDtos();
                    if (CollectionUtils.isNotEmpty(dtoList)) {
                        this.mDTOs.addAll(dtoList);
                        this.mAdapter.notifyDataSetChanged();

                        //获取下一页的锚点
                        this.mPageAnchor = resp2.getNextPageAnchor();

                        // For example, a response with 20 rows and a next anchor leaves the footer
                        // Idle so scrolling can load more, and a response with no next anchor
                        // shows TheEnd, which blocks further paging.
                        if (this.mPageAnchor != null) {
                            this.mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            this.mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                }

                // The empty scene appears only when no further page is expected and the adapter
                // has no rows; otherwise the loaded list is shown.
                if (this.mPageAnchor == null && this.mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                break;
        }
    }


    /**
     * Looks up the views and wraps the list in a UiSceneView for the empty, failed and loading
     * states. The publish button exists only for lease issuers.
     */
    private void initViews(View view) {
        mListView = (ListView) view.findViewById(R.id.list_shots);
        mLayoutRoot = (FrameLayout) view.findViewById(R.id.layout_root);
        // The scene view is added to the root layout; its empty and failed messages show without
        // delay.
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());
        mProjectFilterContainer = (LinearLayout) view.findViewById(R.id.project_filter_container);
        mFilterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
        mTvProject = (TextView) view.findViewById(R.id.tv_project);
        mTvFilter = (TextView) view.findViewById(R.id.tv_filter);
        mDivider = view.findViewById(R.id.divider);
        mListContainer = (LinearLayout) view.findViewById(R.id.list_container);
        mViewStub = (ViewStub) view.findViewById(R.id.view_stub);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // The ViewStub is inflated only for issuers, and the list container gets a bottom margin
        // equal to the button height so the button does not cover the last rows. For other users
        // mPublishLeaseInfoContainer stays null.
        if (mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode()) {
            View viewStub = mViewStub.inflate();
            layoutParams.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
            mPublishLeaseInfoContainer = (LinearLayout) viewStub.findViewById(R.id.publish_lease_info_container);
            mPublishLeaseInfoContainer.setOnClickListener(mMildClickListener);
        } else {
            layoutParams.bottomMargin = 0;
        }
        mListContainer.setLayoutParams(layoutParams);
    }

    /**
     * All filter clicks share mMildClickListener, and a retry from the scene view reloads the list
     * through onUiSceneRetry.
     */
    private void initListener() {
        mProjectFilterContainer.setOnClickListener(mMildClickListener);
        mFilterContainer.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }


    /**
     * Assumes the project popup has been built by the first click on the project filter, because
     * mSectionSelectView and mPopupWindow are dereferenced directly.
     */
    public void expand() {
        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(mDivider);
        Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        // mutate() gives this drawable its own state, so the orange tint does not leak into other
        // users of the same resource.
        foldDrawable.mutate();
        Drawable tintDrawable = TintUtils.tintDrawable(foldDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
    }

    /**
     * Reverses expand(). It is called from the refresh listener, the popup's dismiss listener and
     * the backdrop click, so it may run when the popup is already closed.
     */
    public void collapse() {
        mSectionSelectView.collapse();
        mPopupWindow.dismiss();
        Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, foldDrawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    private void initData() {
        // The adapter is given mDTOs; every later change goes through that list followed by
        // notifyDataSetChanged.
        mAdapter = new RentBuildingAdapter(this.mDTOs,mActionType,this.mRentAmountFlag);

        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added as not selectable, so item clicks only reach real rows.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the click position is also the adapter index.
                BuildingForRentDTO buildingForRentDTO = mAdapter.getItem(position);
                BuildingSpaceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(buildingForRentDTO),mRentAmountFlag,mAreaSearchFlag);
            }
        });
    }


    /**
     * Tracks whether the user started the current scroll. Only touch scrolling sets the flag, and
     * only idle clears it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:// 滚动停止
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指触摸滚动
                isUserOperation = true;
                break;
        }
    }


    /**
     * Loads the next page with the current filters and mPageAnchor. For example, with 20 rows plus
     * the footer, totalItemCount is 21; when first visible 15 and visible 6 are reached, 15 + 6 >=
     * 21 fires. The count check keeps a list that holds only the footer from paging.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滚动到最后一条item
        // 状态为CanLoadMore且用户加载更多，请求服务器获取数据
        if (isUserOperation
                && mLoadingFooter.getState() != LoadingFooter.State.Loading
                && mLoadingFooter.getState() != LoadingFooter.State.TheEnd
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && (totalItemCount != 0 && totalItemCount != mListView
                .getHeaderViewsCount() + mListView.getFooterViewsCount())
                && mAdapter.getCount() > 0) {
            mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor,mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
        }
    }

    @Override
    public void onUiSceneRetry() {
        // A retry restarts from the first page with the current filters.
        this.mPageAnchor = null;
        this.mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor,mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
    }

    /**
     * Applies changes from other screens to the shown rows without a full reload. Nothing happens
     * while mDTOs is empty, which also means mAdapter and mHandler already exist when it runs.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.taltevo.android.shumiyuan.park.localaction.sync_rent_list")) {
                String json = intent.getStringExtra("json");
                // With neither flag in the intent, isEdit defaults to true, so the intent is
                // treated as an edit.
                boolean isEdit = intent.getBooleanExtra("isEdit", true);
                boolean isRemove = intent.getBooleanExtra("isRemove", false);
                BuildingForRentDTO buildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);

                int size;
                if (CollectionUtils.isNotEmpty(mDTOs)) {
                    if (isEdit) {
                        size = mDTOs.size();
                        // Every row whose id matches is replaced, and the loop goes on after a
                        // match. If nothing matches, the list stays unchanged.
                        for (int i = 0; i < size; i++) {
                            if (mDTOs.get(i).getId().equals(buildingForRentDTO.getId())) {
                                mDTOs.set(i, buildingForRentDTO);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (isRemove){
                        // Re-sends the list request with the current filters and anchor.
                        // onRequestComplete clears the rows first only when that anchor is null.
                        mHandler.listBuildingForRent(minimumArea,maximumArea,lowestPrice,highestPrice,mPageAnchor,mActionType, userId, buildingId, projectId, mCategoryId, houseResourceType);
                    } else {
                        // A row that is neither an edit nor a removal is treated as new and put at
                        // the top of the list.
                        mDTOs.add(0, buildingForRentDTO);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
