/*
 * Runs the screen where a user picks reservation slots for one rental site on a ScheduleView grid,
 * chooses how many units to book, sees a discounted price and submits the choice. Site settings
 * arrive either as JSON in the arguments or from a lookup request. The rental type in those
 * settings decides whether grid rows and columns stand for days, day parts, hours, weeks, months
 * or site numbers. Status responses fill mScheduleMap with one event per cell, and clicks toggle
 * those events through handle or the range logic in onEventClick. Each selection change ends in
 * updateChooseCount, which applies the maxCount limit and reprices the order before the confirm
 * request opens the order screen.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.log.Logger;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleUtils;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusByWeekResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusByWeekRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusByWeekCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusByWeekRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SitePricePackageDTO;
import com.taltevo.rest.rentalv2.admin.DiscountType;
import com.taltevo.rest.rentalv2.admin.PayMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The fragment is its own loader, click, switcher and date-dialog callback, so the ScheduleView
 * pulls its row labels, column labels and cell events from the fields below whenever it is told
 * the data changed.
 */
public class ReserveFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, IScheduleLoader, ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener {

    private static final String TAG = ReserveFragment.class.getSimpleName();

    /**
     * Set to null in onDestroy, so code that can run after destruction must not reach it.
     */
    private ScheduleView mScheduleView;
    private LinearLayout mNextStepContainer;

    private RelativeLayout mChooseCountContainer;

    private TextView mTvDiscount;
    private TextView mTvTotalPrice;
    private RentalSiteDTO mRentalSiteDTO;
    private SubmitButton mBtnNextStep;
    private ResourceReserveHandler mResourceReserveHandler;
    /**
     * Id sent with every status request and passed to the order screen; it is filled from the
     * decoded site DTO on both the argument route and the lookup route.
     */
    private Long mRentalSiteId;
    /**
     * Site id read from the arguments on the lookup route only, where the site has to be fetched
     * before anything can be drawn.
     */
    private Long id;

    /**
     * Amount taken off the total by addDiscountToTotalPrice; copied from the latest status
     * response and left unchanged when a response has no cut price.
     */
    private double mCutPrice;
    /**
     * Threshold the total must reach before the full-money discount applies; copied from status
     * responses like mCutPrice.
     */
    private double mFullPrice;
    /**
     * False when the site has no need-pay flag or the flag differs from the NEED code;
     * updateTotalPrice then always shows a price of 0.
     */
    private boolean mNeedPay;
    private String mRemark;
    private ViewStub mViewStub;
    /**
     * Discount code from the latest status response that carried one; null means
     * addDiscountToTotalPrice leaves the total as it is.
     */
    private Byte mDiscountType;

    private EditText mEtChooseCount;
    private TextView mTvResidueCount;

    /**
     * Unit count applied to every selected rule when pricing; 0 means nothing is chosen, and the
     * next-step button refuses to submit while it is 0.
     */
    private long mSelectedCount;

    /**
     * Rule decoded from the most recently activated or submitted event; the count buttons pass it
     * to updateChooseCount, and deselecting sets it back to null.
     */
    private RentalSiteRulesDTO mRentalSiteRulesDTO;

    private ImageView mIvCountDecrease;
    private ImageView mIvCountIncrease;

    /**
     * Prints at most two decimals and drops trailing zeros, so 320.0 shows as "320" and 320.456 as
     * "320.46".
     */
    private final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Each format produces both the label of a grid row or column and the lookup text for incoming
     * rules; the layout methods find a rule's row with indexOf, so both sides must use the same
     * format or the rule is dropped.
     */
    private final SimpleDateFormat FORMAT_MMDD_WEEKDAY = new SimpleDateFormat("MM-dd\nEEEE", Locale.CHINA);
    private final SimpleDateFormat FORMAT_MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private final SimpleDateFormat FORMAT_MMMM = new SimpleDateFormat("MMMM", Locale.CHINA);
    private final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY = new SimpleDateFormat("d\nEEEE", Locale.CHINA);
    private final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD = new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA);
    private final SimpleDateFormat FORMAT_M_YYYY = new SimpleDateFormat("M月\nyyyy", Locale.CHINA);

    /**
     * Rental type code from the site DTO; it picks the grid shape in initScheduleData, the request
     * made by loadDataFromRemote and the layout method used for each response.
     */
    private byte mRentalType;

    /**
     * Number of month rows the MONTH layout builds for one calendar year.
     */
    private static final int MONTHS_IN_YEAR = 12;
    /**
     * Number of day columns the default hour layout builds, and the step used when paging that
     * layout left or right.
     */
    private static final int DATES_IN_WEEK = 7;

    private String mResourceType;
    /**
     * Header text returned by onContextDisplayLoader; the scroll and date handlers set it as well,
     * but the loader overwrites it on each call for the known rental types.
     */
    private String mContextDisplay = "";

    /**
     * Row labels keyed by row position; the view reads the live object through onIndexLoader, so
     * clearing it empties the view's rows on the next refresh.
     */
    private final SparseArray<String> mIndexArray = new SparseArray<>();
    /**
     * Groups of rows that share one day header in the day-part layouts; each header records its
     * first row and how many rows it spans.
     */
    private final SparseArray<IndexHeader> mIndexHeaderArray = new SparseArray<>();

    /**
     * Column labels keyed by column position; single-column layouts keep one blank entry, and
     * multi-site layouts hold site names.
     */
    private final SparseArray<String> mColumnArray = new SparseArray<>();
    /**
     * Calendar for each date position built by initScheduleData; the layout methods reuse it to
     * rebuild row labels without recomputing dates.
     */
    private final SparseArray<Calendar> mCurrentCalendar = new SparseArray<>();

    /**
     * Cell key to event for every cell on the grid; clicks read and write it, and the view reads
     * it through onOriginLoader, so events changed here show up after notifyDataChanged.
     */
    private final ArrayMap<String, ScheduleEvent> mScheduleMap = new ArrayMap<>();
    /**
     * Selected events in grid order; the range selection in onEventClick depends on the first and
     * last entries being the two ends of the selected run.
     */
    private final LinkedList<ScheduleEvent> mScheduleEvents = new LinkedList<>();

    /**
     * Bill rules keyed by rule id, one per selected rule; calculateTotalPrice stamps the unit
     * count on each, and the confirm request is built from them.
     */
    private final LongSparseArray<RentalBillRuleDTO> mRulesSparseArray = new LongSparseArray<>();
    /**
     * List copy of mRulesSparseArray made just before submitting, because the confirm call takes a
     * list rather than the sparse array.
     */
    private final ArrayList<RentalBillRuleDTO> mRules = new ArrayList<>();
    /**
     * Decoded rule for each selected event, keyed by event id; it supplies prices, counts, dates
     * and day parts for pricing and the maxCount limit.
     */
    private final LongSparseArray<RentalSiteRulesDTO> mSelectedSiteSparseArray = new LongSparseArray<>();

    /**
     * Result of the latest calculateTotalPrice run, after discount and after the clamp at 0.
     */
    private double mTotalPrice = 0;

    /**
     * Price type code from the arguments or from the site's first price rule; 1 switches
     * calculateTotalPrice to first-rule-full-price mode.
     */
    private Byte mPriceType;
    /**
     * Pay mode passed to the order screen; stays ONLINE_PAY unless the site DTO supplies one.
     */
    private Byte mPayMode = PayMode.ONLINE_PAY.getCode();

    /**
     * Which way the selected run last grew on its row: negative toward lower columns, positive
     * toward higher ones, empty after a fresh single selection.
     */
    private enum Direction {
        positive, negative, empty
    }

    /**
     * Null until the first range click; the trim step in onEventClick treats null the same as
     * negative and empty.
     */
    private Direction mCurrentDirection;

    /**
     * The code compares these flags with the literals 0 and 1, so a site value outside 0 and 1
     * matches neither branch in several places.
     */
    private Byte mAutoAssign = TrueOrFalseFlag.FALSE.getCode();
    private Byte mExclusiveFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte multiTimeInterval = TrueOrFalseFlag.FALSE.getCode();
    private Byte multiUnit = TrueOrFalseFlag.FALSE.getCode();
    /**
     * Row labels in row order, kept beside mIndexArray so indexOf can turn a formatted date or
     * time into a row number.
     */
    private final ArrayList<String> mArray = new ArrayList<>();
    /**
     * Smallest available count among the selected rules, or 1 when none report a count; the count
     * field and both count buttons are limited to it.
     */
    private long maxCount = 0;
    /**
     * Date the grid is built around and the anchor sent with every status request; paging, date
     * picking and the first-load end-time offset all move it.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Created once on the first menu or switcher tap and reused, so its initial date comes from
     * whichever path created it first.
     */
    private DatePickerDialog mDatePickerDialog;
    /**
     * Position stored as index plus one by the default-position helpers, and handed to scrollTo
     * after each refresh; resetAll sets it to 0.
     */
    private int mDefaultShowRow = 1;
    private int mDefaultShowColumn = 1;
    /**
     * Name of the chosen price package, empty when there is none; sent with status requests and
     * with the confirm request.
     */
    private String mPackageName = "";
    private SitePricePackageDTO mSitePricePackageDTO;

    /**
     * Starts the fragment through FragmentLaunch; the bundle keys must match the ones
     * parseArgument reads, and key_extras must hold the site DTO as JSON.
     */
    public static void actionActivity(Context context, String key_extras, String packageExtra, Byte priceType, String resourceType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_extras", key_extras);
        bundle.putString("key_package_extra", packageExtra);
        bundle.putSerializable("price_type", priceType);
        bundle.putString("resourceType", resourceType);
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), bundle);
    }

    /**
     * Builds the same argument bundle as actionActivity but returns the fragment so a caller can
     * attach it itself.
     */
    public static ReserveFragment newInstance(String key_extras, String packageExtra, Byte priceType, String resourceType) {
        ReserveFragment fragment = new ReserveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_extras", key_extras);
        bundle.putString("key_package_extra", packageExtra);
        bundle.putSerializable("price_type", priceType);
        bundle.putString("resourceType", resourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The setup steps below run in a fixed order: views and the request handler must exist
        // before parseArgument, because it may draw the grid and start requests right away.
        View view = inflater.inflate(R.layout.fragment_resource_reserve, container, false);
        // A title set by the launcher wins; otherwise a default title resource-free string is
        // used.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        } else {
            setTitle("选择预订时间");
        }
        // The progress shown here is hidden by the handler's DONE or QUIT state once the first
        // request finishes.
        showProgress();
        initReceiver();
        initView(view);
        initHandler();
        initListener();
        parseArgument();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_choose_date, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Unhandled items fall through to the base class, whose result is returned.
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.action_choose_date:
                if (mDatePickerDialog == null) {
                    // The dialog is seeded from mCalendar, so it opens on the date the grid is
                    // currently built around.
                    mDatePickerDialog = new DatePickerDialog(getContext(), this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    // The minimum is one second before the current time, so days before today
                    // cannot be picked.
                    mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }
                // A dialog created earlier is shown again as it is; onDateSet keeps its date in
                // step with the last pick through updateDate.
                mDatePickerDialog.show();
                break;
            default:
                handle = super.onOptionsItemMildSelected(item);
                break;
        }
        return handle;
    }

    private void parseArgument() {
        // Two routes: with key_extras present the site is decoded locally and drawn at once;
        // without it, a lookup request fetches the site and onRequestComplete takes the same steps
        // when it answers.
        Bundle bundle = getArguments();
        if (!Utils.isNullString(bundle.getString("key_extras"))) {

            String packageExtra = bundle.getString("key_package_extra");
            if (!Utils.isNullString(packageExtra)) {
                // The package JSON is optional; its name is kept only when it decodes and is
                // non-empty, otherwise mPackageName stays empty.
                mSitePricePackageDTO = GsonHelper.fromJson(packageExtra, SitePricePackageDTO.class);
                if (mSitePricePackageDTO != null && !Utils.isNullString(mSitePricePackageDTO.getName())) {
                    mPackageName = mSitePricePackageDTO.getName();
                }
            }

            // Stored with putSerializable by the launchers, so it comes back as a Byte and may be
            // null when the caller passed null.
            mPriceType = (Byte) bundle.getSerializable("price_type");
            mResourceType = bundle.getString("resourceType");
            // Not checked for null after decoding, so key_extras must be a valid site DTO JSON on
            // this route.
            mRentalSiteDTO = GsonHelper.fromJson(bundle.getString("key_extras"), RentalSiteDTO.class);
            mRentalSiteId = mRentalSiteDTO.getRentalSiteId();
            mRemark = mRentalSiteDTO.getNotice();

            // Each flag overwrites its default only when the DTO carries a value, so a missing
            // flag keeps the FALSE or ONLINE_PAY default set on the field.
            if (mRentalSiteDTO.getRentalType() != null) {
                mRentalType = mRentalSiteDTO.getRentalType();
            }
            if (mRentalSiteDTO.getAutoAssign() != null) {
                mAutoAssign = mRentalSiteDTO.getAutoAssign();
            }
            if (mRentalSiteDTO.getExclusiveFlag() != null) {
                mExclusiveFlag = mRentalSiteDTO.getExclusiveFlag();
            }
            if (mRentalSiteDTO.getMultiTimeInterval() != null) {
                multiTimeInterval = mRentalSiteDTO.getMultiTimeInterval();
            }
            if (mRentalSiteDTO.getMultiUnit() != null) {
                multiUnit = mRentalSiteDTO.getMultiUnit();
            }
            if (mRentalSiteDTO.getPayMode() != null) {
                mPayMode = mRentalSiteDTO.getPayMode();
            }

            // Payment counts as needed only when the flag is present and equals the NEED code.
            mNeedPay = mRentalSiteDTO.getNeedPay() != null && mRentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode();

            // initData draws the empty grid for the current date before loadDataFromRemote asks
            // for the cell statuses that fill it.
            initData();
            loadDataFromRemote();

        } else {
            // Lookup route: the id key is not written by actionActivity or newInstance, so a
            // caller using this route has to add it itself.
            id = (Long) bundle.getSerializable("rentalSiteID");
            mResourceType = bundle.getString("resourceType");
            mResourceReserveHandler.findRentalSites(mResourceType, id);
        }
    }

    private void initView(View view) {
        // Only binds views; no listeners are set here, as initListener does that after the handler
        // exists.
        mNextStepContainer = (LinearLayout) view.findViewById(R.id.next_step_container);
        mChooseCountContainer = (RelativeLayout) view.findViewById(R.id.choose_count_container);
        mScheduleView = (ScheduleView) view.findViewById(R.id.schedule_view);
        // 空单元格显示为不可用
        mScheduleView.setEmptyDisplay(getString(R.string.resource_reservation_status_unavailable));
        mViewStub = (ViewStub) view.findViewById(R.id.view_stub);
        mTvDiscount = (TextView) view.findViewById(R.id.tv_discount);
        mTvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        mBtnNextStep = (SubmitButton) view.findViewById(R.id.btn_next_step);

        mTvResidueCount = (TextView) view.findViewById(R.id.tv_residue_count);
        mEtChooseCount = (EditText) view.findViewById(R.id.et_choose_count);
        // Keeps the count field from taking focus when the screen opens.
        mEtChooseCount.clearFocus();
        mIvCountDecrease = (ImageView) view.findViewById(R.id.iv_count_decrease);
        mIvCountIncrease = (ImageView) view.findViewById(R.id.iv_count_increase);
    }

    private void initHandler() {
        // The handler's callbacks route requests through the fragment and turn request states into
        // button and progress changes.
        mResourceReserveHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Requests run through the fragment's executeRequest, tying them to the fragment's
                // request handling.
                ReserveFragment.this.executeRequest(request);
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
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // A failed confirm only resets the button, leaving the selection in place so the
                // user can retry.
                switch (request.getId()) {
                    case RentalConstant.REST_ID_CONFIRM:
                        mBtnNextStep.updateState(1);
                        break;
                    default:// 查询接口报错时清空已选规则
                        // Any other failed request drops the chosen bill rules, so a stale
                        // selection is not priced or submitted.
                        mRulesSparseArray.clear();
                        mRules.clear();
                        break;
                }
                return false;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState requestState) {
                // Running and finished states drive the progress indicator for every request; the
                // next-step button changes state only for the confirm request.
                switch (requestState) {
                    case QUIT:
                    case DONE:
                        if (request.getId() == RentalConstant.REST_ID_CONFIRM) {
                            mBtnNextStep.updateState(1);
                        }
                        hideProgress();
                        break;
                    case RUNNING:
                        if (request.getId() == RentalConstant.REST_ID_CONFIRM) {
                            // The button gets state 2 while the confirm request runs and state 1
                            // again on DONE, QUIT or error.
                            mBtnNextStep.updateState(2);
                        }
                        showProgress();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initData() {
        // Debug output of the three flags that decide which count controls appear.
        ELog.d("aaa", mExclusiveFlag + "," + mAutoAssign + "," + multiUnit);
        // The count picker is shown only for a non-exclusive, non-auto-assign site that allows
        // several units; every other flag combination hides it.
        if (mExclusiveFlag == 0 && mAutoAssign == 0 && multiUnit == 1) { // 独占：否 自动分配：否 可预订多个资源：是
            // 配置可用的数量
            mChooseCountContainer.setVisibility(View.VISIBLE);
            mTvResidueCount.setVisibility(View.GONE);
            // Starting at "0" matches mSelectedCount before anything is picked; the text change
            // runs the watcher, which finds no selection and keeps the count at 0.
            mEtChooseCount.setText("0");
            mEtChooseCount.setSelection(mEtChooseCount.getText().length());
        } else if (mExclusiveFlag == 1) {// 独占：是
            mChooseCountContainer.setVisibility(View.GONE);
        } else if (mExclusiveFlag == 0 && mAutoAssign == 0 && multiUnit == 0) {// 独占：否 自动分配：否 可预订多个资源：否
            mChooseCountContainer.setVisibility(View.GONE);
        } else if (mExclusiveFlag == 0 && mAutoAssign == 1) {// 独占：否 自动分配：是
            mChooseCountContainer.setVisibility(View.GONE);
        } else {
            mChooseCountContainer.setVisibility(View.GONE);
        }

        // The remark view stub is inflated only when the site has a notice; initData runs once per
        // route, which matters because a stub can be inflated a single time.
        if (!Utils.isNullString(mRemark)) {
            TextView tvRemark = (TextView) mViewStub.inflate().findViewById(R.id.tv_remark);
            tvRemark.setText(mRemark);
        }
        // First load passes true so the site's end-time offset is applied to mCalendar.
        initScheduleData(true);
    }

    private void updateTotalPrice(String total) {
        // Without payment the total always reads 0 and the divider and discount banner are hidden.
        if (mNeedPay) {
            mTvTotalPrice.setText(TaltevoApp.getContext().getResources().getString(R.string.reserve_price, total));
        } else {
            mTvTotalPrice.setText(TaltevoApp.getContext().getResources().getString(R.string.reserve_price, "0"));
            findViewById(R.id.divider).setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * @param firstLoad 第一次进入页面根据规则时间初始化,后续操作默认显示当前日期
     */
    private void initScheduleData(boolean firstLoad) {
        // Builds the grid frame in two passes: the first switch fills mCurrentCalendar and the
        // column labels and sets paging listeners; the second turns the dates into row labels for
        // the layouts that list dates down the side.
        mColumnArray.clear();
        mCurrentCalendar.clear();

        final Calendar tempCalendar = Calendar.getInstance();
        // Only on first load, when the site sets an end-time flag of NEED with a value, the end
        // time in milliseconds is added to mCalendar as seconds, e.g. 86400000 becomes 86400
        // seconds, moving the grid one day ahead.
        if (firstLoad && mRentalSiteDTO.getRentalEndTimeFlag() != null && mRentalSiteDTO.getRentalEndTimeFlag().byteValue() == NormalFlag.NEED.getCode() && mRentalSiteDTO.getRentalEndTime() != null) {
            // This moves the shared mCalendar, not just the local copy, so later requests and
            // default positions use the shifted date.
            mCalendar.add(Calendar.SECOND, (int) (mRentalSiteDTO.getRentalEndTime() / 1000));
            tempCalendar.setTime(mCalendar.getTime());
        } else {
            tempCalendar.setTime(mCalendar.getTime());
        }

        // First pass: decides how many date positions exist and what the next-page scroll does for
        // each rental type.
        switch (RentalType.fromCode(mRentalType)) {
            case THREETIMEADAY:
            case HALFDAY: {
                // Day one of the month first, then one entry per day; a 30-day month gives
                // positions 0 to 29 with clones of each day's calendar.
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                final int maxDays = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < maxDays; i++) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, i + 1);
                    mColumnArray.put(i, FORMAT_MMDD_WEEKDAY.format(tempCalendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) tempCalendar.clone());
                }
                // Scrolling past the end moves mCalendar one month on, clears everything, rebuilds
                // the frame, requests the new month and scrolls back to the start.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                        resetAll();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            }
            case DAY: {
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                final int maxDays = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < maxDays; i++) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, i + 1);
                    mColumnArray.put(i, FORMAT_MMDD_WEEKDAY.format(tempCalendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) tempCalendar.clone());
                }
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                        resetAll();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            }
            // Twelve positions, January to December of mCalendar's year, each labelled with the
            // month-year format.
            case MONTH: {
                tempCalendar.set(Calendar.MONTH, 0);
                for (int i = 0; i < MONTHS_IN_YEAR; i++) {
                    tempCalendar.set(Calendar.MONTH, i);
                    mColumnArray.put(i, FORMAT_M_YYYY.format(tempCalendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) tempCalendar.clone());
                }
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        // Month grids page by whole years.
                        mCalendar.add(Calendar.YEAR, 1);
                        resetAll();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            }
            // Week grids build no date positions here; their rows come from generateWeekArray in
            // the second pass, and the scroll still pages by month.
            case WEEK: {
                // 设置按周加载数据
                mScheduleView.setColumnSectionTextPadding(90.0F);
                // Larger header height and padding for the week layout's column labels.
                mScheduleView.setIndexHeight(220.0F);
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                        resetAll();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                // 设置按周加载数据结束
                break;
            }
            default: {
                // Default case, used for hourly rentals: seven columns from Sunday to Saturday of
                // mCalendar's week. On a Wednesday (day 4) the date moves back four days to
                // Saturday, and the loop's first step lands on Sunday; on a Sunday it moves back
                // one day and the first step returns to that Sunday.
                int currentWeekday = tempCalendar.get(Calendar.DAY_OF_WEEK);
                tempCalendar.add(Calendar.DAY_OF_MONTH, currentWeekday == Calendar.SUNDAY ? -1 : (-currentWeekday));//移到本周日的前一天，循环从周日开始
                for (int i = 0; i < DATES_IN_WEEK; i++) {//一周
                    tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    mColumnArray.put(i, FORMAT_WEEKDAY_TAB_MMDD.format(tempCalendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) tempCalendar.clone());
                }
                // Left and right paging by one week is wired only when sites are not
                // auto-assigned.
                if (mAutoAssign == 0) {
                    mScheduleView.setOnHorizontalRightScrollListener(new ScheduleView.HorizontalRightScrollListener() {
                        @Override
                        public void onHorizontalRightScrollListener() {
                            mCalendar.add(Calendar.DAY_OF_MONTH, DATES_IN_WEEK);
                            resetAll();
                            loadDataFromRemote();
                            mScheduleView.scrollTo(0, 0);
                        }
                    });
                    mScheduleView.setOnHorizontalLeftScrollListener(new ScheduleView.HorizontalLeftScrollListener() {
                        @Override
                        public void onHorizontalLeftScrollListener() {
                            mCalendar.add(Calendar.DAY_OF_MONTH, -DATES_IN_WEEK);
                            resetAll();
                            loadDataFromRemote();
                            mScheduleView.scrollTo(0, 0);
                        }
                    });
                }
                break;
            }
        }

        // 初始化data结构，防止滑动时无法获取data抛出空指针异常
        mScheduleMap.put("", null);

        // Second pass: for date-based layouts the dates become rows and a single blank column is
        // used; hourly layouts keep the seven day columns and use time ranges as rows.
        switch (RentalType.fromCode(mRentalType)) {
            case DAY: {
                mColumnArray.clear();
                mColumnArray.put(0, "");

                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
                    Calendar calendar = mCurrentCalendar.get(i);
                    mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                    mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                }
                initDefaultRowForDayLayout();
                break;
            }
            case HALFDAY: // 上下午
            case THREETIMEADAY: // 三次预定
            {
                mColumnArray.clear();
                mColumnArray.put(0, "");

                // Each day gets one row per day part from generateSeparateDayPath; with two parts
                // and a 30-day month this gives 60 rows, and day i's header spans rows 2i and
                // 2i+1.
                final String[] AM_PM = RentalUtils.generateSeparateDayPath(mRentalType);
                final int length = AM_PM.length;

                mIndexHeaderArray.clear();
                mIndexArray.clear();
                mArray.clear();
                int startRow = 0;
                for (int i = 0, restSize = mCurrentCalendar.size(); i < restSize; i++) {
                    Calendar calendar = mCurrentCalendar.get(i);

                    IndexHeader indexHeader = new IndexHeader(i, startRow, length, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
                    mIndexHeaderArray.put(i, indexHeader);
                    String time = FORMAT_MMDD.format(calendar.getTime());
                    for (int j = 0; j < length; j++) {
                        mIndexArray.put(startRow + j, AM_PM[j]);
                        // Row text is the date plus the day-part label, the same text
                        // RentalUtils.generateAmPmKey builds when a response is placed, so indexOf
                        // can find the row.
                        mArray.add(startRow + j, time + " " + AM_PM[j]);
                    }
                    // startRow advances by the number of day parts, so each day's block starts
                    // where the previous one ended.
                    startRow = startRow + length;
                }
                initDefaultRowForHalfDayLayout();
                break;
            }
            case HOUR: {
                // Hour rows come from the site's day begin time, day end time and step; a response
                // later replaces them with rows from the returned day times.
                final String[] HOUR = RentalUtils.generateHourArray(mRentalSiteDTO.getDayBeginTime(), mRentalSiteDTO.getDayEndTime(), mRentalSiteDTO.getTimeStep());
                mIndexArray.clear();
                mArray.clear();
                final int length = HOUR.length;
                for (int i = 0; i < length; i++) {
                    mIndexArray.put(i, HOUR[i]);
                    mArray.add(i, HOUR[i]);
                }
                initDefaultColumnForHourLayout();
                break;
            }
            case MONTH: {
                mColumnArray.clear();
                mColumnArray.put(0, "");

                mIndexArray.clear();
                mArray.clear();
                final int size = mCurrentCalendar.size();
                for (int i = 0; i < size; i++) {
                    Calendar calendar = mCurrentCalendar.get(i);
                    mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
                    mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));
                }
                initDefaultRowForMonthLayout();
                break;
            }
            case WEEK:// 按周获取时，设置索引为规则
                // Week rows are generated from mCalendar; the same generator is used again when a
                // week response is laid out.
                final String[] DAY_TIME = RentalUtils.generateWeekArray(mCalendar);

                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, length = DAY_TIME.length; i < length; i++) {
                    mIndexArray.put(i, DAY_TIME[i]);
                    mArray.add(i, DAY_TIME[i]);
                }
                initDefaultRowForWeekLayout();
                break;
            default:
                break;
        }
        // Refreshes the view only when rows, columns and cells all exist.
        notifyScheduleViewDataChange();
    }

    private void initListener() {
        // The fragment itself answers the view's data and click callbacks; the buttons share the
        // mild click listener.
        mScheduleView.setEventClickListener(this);
        mScheduleView.setScheduleLoader(this);
        mBtnNextStep.setOnClickListener(mMildClickListener);
        mIvCountDecrease.setOnClickListener(mMildClickListener);
        mIvCountIncrease.setOnClickListener(mMildClickListener);
        mEtChooseCount.addTextChangedListener(textWatcher);
    }

    private boolean checkScheduleEventSelected() {
        boolean selected = true;
        // Warns and returns false when no cell is selected; the count buttons and the submit
        // button all check this first.
        if (CollectionUtils.isEmpty(mScheduleEvents)) {
            selected = false;
            ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_time);
        }
        return selected;
    }

    /**
     * Keeps typed counts within 1 and maxCount while cells are selected, and at 0 when nothing is
     * selected.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        // Holds the number shown before the edit; an empty field counts as 0.
        long beforeCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String content = s.toString();
            beforeCount = Long.parseLong(Utils.isNullString(content) ? "0" : content);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // An empty field is read as 0, and Long.parseLong is given the text as typed.
            long afterCount = Long.parseLong(Utils.isNullString(content) ? "0" : content);

            if (Utils.isNullString(content)) {
                // An emptied field first sets the count to 0 through updateChooseCount.
                updateChooseCount(mRentalSiteRulesDTO, 0);
            }

            // Nothing more is done when the number did not change; this also ends the nested call
            // caused by setText inside updateChooseCount, since the second pass sees the same
            // number.
            if (beforeCount != afterCount) {
                // 没有选中的预定单元时，数量置0
                if (CollectionUtils.isEmpty(mScheduleEvents)) {
                    updateChooseCount(null, 0);
                } else {
                    // With a selection the value is held between 1 and maxCount: with maxCount 10,
                    // typing 15 becomes 10 and typing 0 becomes 1.
                    afterCount = afterCount <= 1 ? 1 : afterCount;
                    afterCount = afterCount >= maxCount ? maxCount : afterCount;
                    updateChooseCount(mRentalSiteRulesDTO, afterCount);
                }
            }
        }


    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // One listener serves the submit button and both count buttons, told apart by view id.
            switch (v.getId()) {
                case R.id.btn_next_step:
                    if (checkScheduleEventSelected()) {
                        // Submitting needs at least one selected cell and a count above 0.
                        if (mSelectedCount == 0) {
                            ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_select_count);
                        } else {
                            // mRules is rebuilt from the sparse array right before submitting, so
                            // it holds the rules with the counts set by the last pricing run.
                            mRules.clear();
                            for (int i = 0, size = mRulesSparseArray.size(); i < size; i++) {
                                mRules.add(mRulesSparseArray.valueAt(i));
                            }
                            ArrayList<Long> times = new ArrayList<>();
                            // Decodes each selected event's rule and gathers its begin and end
                            // times; mRentalSiteRulesDTO ends up holding the last event's rule.
                            for (ScheduleEvent event : mScheduleEvents) {
                                if (!Utils.isNullString(event.jsonTag)) {
                                    mRentalSiteRulesDTO = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                                    if (mRentalSiteRulesDTO.getBeginTime() != null) {
                                        times.add(mRentalSiteRulesDTO.getBeginTime());
                                    }
                                    if (mRentalSiteRulesDTO.getEndTime() != null) {
                                        times.add(mRentalSiteRulesDTO.getEndTime());
                                    }
                                }
                            }
                            Arrays.sort(times.toArray());
                            // The confirm request carries the site id, the rules with their
                            // counts, the rental type, the package name and the resource type; its
                            // answer is handled under REST_ID_CONFIRM.
                            mResourceReserveHandler.confirm(mRentalSiteDTO.getRentalSiteId(), mRules, mRentalSiteDTO.getRentalType(), mPackageName, mResourceType);
                        }
                    }
                    break;
                case R.id.iv_count_increase:
                    // Increments by one only while the current number is below maxCount; an empty
                    // field is read as 0 first.
                    if (checkScheduleEventSelected()) {
                        if (mEtChooseCount.getText() != null) {
                            String content = mEtChooseCount.getText().toString();
                            mSelectedCount = Long.parseLong(Utils.isNullString(content) ? "0" : content);
                            if (mSelectedCount < maxCount) {
                                mSelectedCount++;
                                updateChooseCount(mRentalSiteRulesDTO, mSelectedCount);
                            }
                        }
                    }
                    break;
                case R.id.iv_count_decrease:
                    // Decrements only while the number is above 1, so the buttons never take the
                    // count below 1.
                    if (checkScheduleEventSelected()) {
                        if (mEtChooseCount.getText() != null) {
                            String content = mEtChooseCount.getText().toString();
                            mSelectedCount = Long.parseLong(Utils.isNullString(content) ? "0" : content);
                            if (mSelectedCount > 1) {
                                mSelectedCount--;
                                updateChooseCount(mRentalSiteRulesDTO, mSelectedCount);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Central update after any selection or count change: stores the count, refreshes the field
     * and button icons, registers the rule if it is new, and reprices.
     */
    private void updateChooseCount(RentalSiteRulesDTO rulesDTO, long count) {
        mSelectedCount = count;

        if (mEtChooseCount != null) {
            // Setting the text runs the text watcher again; the watcher stops once the text equals
            // the number just written.
            mEtChooseCount.setText(String.valueOf(count));
            mEtChooseCount.setSelection(mEtChooseCount.getText().length());
            // Decrease is grey at 1 or less and increase is grey at maxCount or more, matching the
            // limits the buttons enforce.
            if (count <= 1) {
                mIvCountDecrease.setImageResource(R.drawable.ic_count_decrease_gray);
            } else {
                mIvCountDecrease.setImageResource(R.drawable.ic_count_decrease_orange);
            }
            if (count >= maxCount) {
                mIvCountIncrease.setImageResource(R.drawable.ic_count_increase_gray);
            } else {
                mIvCountIncrease.setImageResource(R.drawable.ic_count_increase_orange);
            }
        }

        // A bill rule is added once per rule id; a null rule or an id already present only
        // refreshes count and price.
        if (rulesDTO != null && rulesDTO.getId() != null && mRulesSparseArray.indexOfKey(rulesDTO.getId()) < 0) {
            RentalBillRuleDTO billRuleDTO = new RentalBillRuleDTO();
            billRuleDTO.setRuleId(rulesDTO.getId());
            mRulesSparseArray.put(billRuleDTO.getRuleId(), billRuleDTO);
        }

        // The remaining-count text shows only while at least one bill rule is registered, and
        // always displays maxCount.
        mTvResidueCount.setVisibility(mRulesSparseArray == null || mRulesSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
        mTvResidueCount.setText(getString(R.string.residue_count, maxCount));

        // The total is recomputed from scratch with the new count and then shown with at most two
        // decimals.
        calculateTotalPrice(count);

        updateTotalPrice(DECIMAL_FORMAT.format(mTotalPrice));
    }

    private void calculateTotalPrice(long count) {
        // Sums over the registered bill rules, pricing each with its selected site rule from
        // mSelectedSiteSparseArray; a rule without a matching site rule or price adds nothing.
        mTotalPrice = 0;

        Log.d("aaa", "size: " + mRulesSparseArray.size());

        // LongSparseArray keeps keys in ascending order, so index 0 is the bill rule with the
        // smallest rule id.
        for (int i = 0, size = mRulesSparseArray.size(); i < size; i++) {
            RentalBillRuleDTO ruleDTO = mRulesSparseArray.valueAt(i);
            if (ruleDTO != null) {
                // The count is written into the bill rule itself, which is the object later sent
                // with the confirm request.
                ruleDTO.setRentalCount((double) count);
                if (ruleDTO.getRuleId() != null) {
                    RentalSiteRulesDTO rulesDTO = mSelectedSiteSparseArray.get(ruleDTO.getRuleId());
                    if (rulesDTO != null && rulesDTO.getPrice() != null) {
                        // With price type 1 the first rule is charged its price and the others
                        // their initiate price: two rules at price 100 and initiate price 60 with
                        // count 2 give 200 + 120 = 320. The first rule's amount is assigned, not
                        // added.
                        if (mPriceType == 1) { // 1 起步价格，其余按单价
                            if (i == 0) {
                                mTotalPrice = ruleDTO.getRentalCount() * rulesDTO.getPrice().doubleValue();
                            } else if (rulesDTO.getInitiatePrice() != null) {
                                mTotalPrice = DoubleUtils.add(mTotalPrice, ruleDTO.getRentalCount() * rulesDTO.getInitiatePrice().doubleValue());
                            }
                        } else {
                            // Any other price type adds price times count for each rule: rules at
                            // 100 and 80 with count 2 give 360.
                            mTotalPrice = DoubleUtils.add(mTotalPrice, ruleDTO.getRentalCount() * rulesDTO.getPrice().doubleValue());
                        }
                    }
                }
            }
        }
        // The discount is applied after all rules are summed.
        addDiscountToTotalPrice();
    }

    /**
     * 满多少元减多少元；上下午（三次）整天选满时按天减多少元
     */
    private void addDiscountToTotalPrice() {
        // A null discount type skips both the discount and the clamp at 0.
        if (mDiscountType != null) {
            switch (DiscountType.fromCode(mDiscountType)) {
                case FULL_MOENY_CUT_MONEY:
                    // Full-money discount: with a total of 320, full price 300 and cut 50, the
                    // total becomes 270; a total of 290 is left unchanged.
                    if (mTotalPrice >= mFullPrice) {
                        mTotalPrice = DoubleUtils.sub(mTotalPrice, mCutPrice);
                    }
                    break;
                case FULL_DAY_CUT_MONEY:
                    // Full-day discount counts whole days; it stays 0 unless a cut is set and the
                    // rental type is half-day or three-times-a-day.
                    int days = 0;
                    if (mCutPrice > 0 && (mRentalType == RentalType.HALFDAY.getCode() || mRentalType == RentalType.THREETIMEADAY.getCode())) {
                        HashMap<String, String> map = new HashMap<>();
                        // Number of day parts that make a full day: 3 for three-times-a-day, 2 for
                        // half-day.
                        int dayCount = mRentalType == RentalType.THREETIMEADAY.getCode() ? 3 : 2;
                        for (int i = 0, size = mSelectedSiteSparseArray.size(); i < size; i++) {
                            RentalSiteRulesDTO ruleDTO = mSelectedSiteSparseArray.valueAt(i);
                            // Units are grouped by site number joined with rule date, so parts of
                            // the same day on different sites are counted apart.
                            String key = ruleDTO.getSiteNumber() + ruleDTO.getRuleDate();
                            String amorpm = ruleDTO.getAmorpm().toString();
                            // The day-part text of each unit is joined onto its group's text; when
                            // the joined text reaches the part count the group is dropped and one
                            // day counted. With one-character parts, a half-day group holding "0"
                            // that then gets "1" forms "01", counting one day.
                            if (map.containsKey(key)) {
                                String str = map.get(key) + amorpm;
                                if (str.length() >= dayCount) {
                                    map.remove(key);
                                    days++;
                                } else {
                                    map.put(key, map.get(key) + str);
                                }
                            } else {
                                map.put(key, amorpm);
                            }
                        }
                    }
                    // The cut is per full day and per unit: one full day, cut 30 and count 2 take
                    // 60 off the total.
                    mTotalPrice = DoubleUtils.sub(mTotalPrice, days * mCutPrice * mSelectedCount);
                    break;
                default:
                    break;
            }
            // A discount larger than the total leaves it at 0 rather than negative.
            if (mTotalPrice < 0) {
                mTotalPrice = 0D;
            }
        }
    }

    private void updateResourceMaxCount() {
        // Starts at 1 and becomes the smallest count among selected rules that report one: counts
        // 5, 3 and 8 give 3.
        maxCount = 1;
        boolean first = true;
        for (int i = 0, size = mSelectedSiteSparseArray.size(); i < size; i++) {
            RentalSiteRulesDTO ruleDTO = mSelectedSiteSparseArray.valueAt(i);
            if (ruleDTO != null && ruleDTO.getCounts() != null) {
                if (first) {
                    maxCount = ruleDTO.getCounts().longValue();
                    first = false;
                } else {
                    if (ruleDTO.getCounts() < maxCount) {
                        maxCount = ruleDTO.getCounts().longValue();
                    }
                }
            }
        }
    }

    /*
    1.当前登录用户无对应所有可发布范围，用户不可预定
    2.用户提交预定的时间会选择多个预定时间段
    3.用户选择的预定多个时间段中，部分时间段已经被用户预定或者处于不可选择状态，不可预定
    4.用户选择的预定多个时间段中，某时间段预定单元已经被占用，不可预定
     */
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        // Clicks are handled when the site is visible to unauthenticated users (flag present and
        // not FALSE) or when AccessController.verify accepts the auth and service access checks.
        if ((mRentalSiteDTO.getUnauthVisible() != null && !TrueOrFalseFlag.FALSE.getCode().equals(mRentalSiteDTO.getUnauthVisible())) || AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
            // Disabled and conflicting cells ignore clicks.
            if (event != null && event.status != null) {
                if (ScheduleEvent.Status.DISABLE.equals(event.status) || ScheduleEvent.Status.CONFLICT.equals(event.status)) {
                    return;
                }
            }
            // A blank key does nothing; otherwise the next-step bar is shown before the selection
            // changes.
            if (!Utils.isNullString(key)) {
                mNextStepContainer.setVisibility(View.VISIBLE);

                ScheduleEvent lastEvent;
                // Non-auto-assign sites either toggle a single cell or build a contiguous run on
                // one row; auto-assign sites toggle cells freely.
                if (mAutoAssign == 0) {// 非自动分配
                    // Single interval: selecting a new cell first deselects the old one, and
                    // clicking the selected cell deselects it.
                    if (multiTimeInterval == 0) { // 0 不允许多时间段预定
                        if (CollectionUtils.isNotEmpty(mScheduleEvents) && mScheduleEvents.get(0) != event) {
                            handle(mScheduleEvents.get(0));
                        }
                        if (event != null) {
                            // handle returns the same event after toggling, so the map entry keeps
                            // the updated status for the view.
                            mScheduleMap.put(key, handle(event));
                            mScheduleView.notifyDataChanged();
                        }
                    } else { // 1 允许多时间段预定
                        if (event != null && !event.status.equals(ScheduleEvent.Status.CONFLICT) && !event.status.equals(ScheduleEvent.Status.DISABLE)) {
                            // First pick of a run: the list is cleared, the cell is activated and
                            // the direction is reset.
                            if (mScheduleEvents.isEmpty()) {// 没有选中预定单元
                                clearScheduleEvent();
                                mScheduleEvents.add(event);
                                activeScheduleEvent(event);
                                mScheduleMap.put(key, event);
                                mScheduleView.notifyDataChanged();
                                mCurrentDirection = Direction.empty;
                            } else {
                                // The head of the list is one end of the run, and new clicks are
                                // measured against its column.
                                lastEvent = mScheduleEvents.getFirst();
                                int x = getEventRowIndex(event);
                                // A run stays on one row; a click on another row starts over with
                                // just that cell.
                                if (x == getEventRowIndex(lastEvent)) {
                                    int y = getEventColumnIndex(event);
                                    int lastY = getEventColumnIndex(lastEvent);

                                    int min = y < lastY ? y : lastY;
                                    int max = y < lastY ? lastY : y;

                                    boolean flag = false;
                                    // Every cell strictly between the head column and the clicked
                                    // column must exist and be selectable; a missing, disabled or
                                    // conflicting cell starts a new run at the clicked cell.
                                    for (int i = min + 1; i < max; i++) { // 判断两点之间的预定单元是否有被预定的状态
                                        ScheduleEvent localEvent = mScheduleMap.get(i + "," + x);
                                        if (localEvent == null || localEvent.status.equals(ScheduleEvent.Status.DISABLE) || localEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                            flag = true;
                                            break;
                                        }
                                    }

                                    if (flag) {// 如果两点之间有不可用的状态,则重新初始
                                        clearScheduleEvent();

                                        activeScheduleEvent(event);
                                        mScheduleEvents.add(event);
                                        mScheduleMap.put(key, event);
                                        mScheduleView.notifyDataChanged();
                                        mCurrentDirection = Direction.empty;
                                    } else {
                                        // With one cell selected, clicking it again clears the
                                        // run, and clicking another column fills every cell
                                        // between them.
                                        if (mScheduleEvents.size() == 1) {
                                            if (y == lastY) {
                                                clearScheduleEvent();
                                                inactiveScheduleEvent(event);
                                                mScheduleMap.put(key, event);
                                                mScheduleView.notifyDataChanged();
                                                mCurrentDirection = Direction.empty;
                                            } else {
                                                // Direction comes from comparing the clicked column
                                                // with the head column; the first extension sets
                                                // whether the run grows left or right.
                                                mCurrentDirection = y < lastY ? Direction.negative : Direction.positive;
                                                switch (mCurrentDirection) {
                                                    case negative: //向负方向滑动
                                                        // Growing left: head at column 5 and a click at 2
                                                        // activates columns 4, 3 and 2 and puts each at the
                                                        // front, giving [2, 3, 4, 5].
                                                        for (int i = lastY - 1; i >= y; i--) {
                                                            ScheduleEvent localEvent = mScheduleMap.get(i + "," + x);
                                                            activeScheduleEvent(localEvent);
                                                            mScheduleEvents.addFirst(localEvent);
                                                            mScheduleMap.put(key, event);
                                                            mScheduleView.notifyDataChanged();
                                                        }
                                                        break;
                                                    case positive: //向正方向滑动
                                                        // Growing right: head at 2 and a click at 5
                                                        // activates 3, 4 and 5 and appends them, giving [2,
                                                        // 3, 4, 5].
                                                        for (int i = lastY + 1; i <= y; i++) {
                                                            ScheduleEvent localEvent = mScheduleMap.get(i + "," + x);
                                                            activeScheduleEvent(localEvent);
                                                            mScheduleEvents.add(localEvent);
                                                            mScheduleMap.put(key, event);
                                                            mScheduleView.notifyDataChanged();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } else {
                                            // A click inside the run trims it. After growing
                                            // right, [2, 3, 4, 5] clicked at 4 keeps [2, 3];
                                            // otherwise, clicked at 3 it keeps [4, 5]. The clicked
                                            // cell is removed as well.
                                            if (mScheduleEvents.contains(event)) {
                                                if (mCurrentDirection == Direction.positive) {
                                                    Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
                                                    while (iterator.hasNext()) {
                                                        ScheduleEvent localEvent = iterator.next();
                                                        int iy = getEventColumnIndex(localEvent);
                                                        if (y <= iy) {
                                                            inactiveScheduleEvent(localEvent);
                                                            mScheduleMap.put(key, event);
                                                            iterator.remove();
                                                        }
                                                    }
                                                    mScheduleView.notifyDataChanged();
                                                } else {
                                                    Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
                                                    while (iterator.hasNext()) {
                                                        ScheduleEvent localEvent = iterator.next();
                                                        int iy = getEventColumnIndex(localEvent);
                                                        if (y >= iy) {
                                                            inactiveScheduleEvent(localEvent);
                                                            mScheduleMap.put(key, event);
                                                            iterator.remove();
                                                        }
                                                    }
                                                    mScheduleView.notifyDataChanged();
                                                }
                                            } else {
                                                // A click outside the run extends it: leftward from
                                                // the head column, rightward from the tail column.
                                                // With [2, 3], a click at 6 adds 4, 5 and 6, and a
                                                // click at 0 adds 1 and 0 at the front.
                                                lastEvent = mScheduleEvents.getLast();
                                                int lay = getEventColumnIndex(lastEvent);
                                                mCurrentDirection = (y < lastY) ? Direction.negative : Direction.positive;
                                                switch (mCurrentDirection) {
                                                    case negative: //向负方向滑动
                                                        for (int i = lastY - 1; i >= y; i--) {
                                                            ScheduleEvent localEvent = mScheduleMap.get(i + "," + x);
                                                            activeScheduleEvent(localEvent);
                                                            mScheduleEvents.addFirst(localEvent);
                                                            mScheduleMap.put(key, event);
                                                        }
                                                        break;
                                                    case positive: //向正方向滑动
                                                        for (int i = lay + 1; i <= y; i++) {
                                                            ScheduleEvent localEvent = mScheduleMap.get(i + "," + x);
                                                            activeScheduleEvent(localEvent);
                                                            mScheduleEvents.add(localEvent);
                                                            mScheduleMap.put(key, event);
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                mScheduleView.notifyDataChanged();
                                            }
                                        }
                                    }
                                } else {
                                    // Click on a different row: the old run is cleared and a new
                                    // one starts at the clicked cell.
                                    clearScheduleEvent();

                                    activeScheduleEvent(event);
                                    mScheduleEvents.add(event);
                                    mScheduleMap.put(key, event);
                                    mScheduleView.notifyDataChanged();
                                    mCurrentDirection = Direction.empty;
                                }
                            }
                        }
                    }
                } else {// 自动分配
                    // Auto-assign, single unit: the first selected cell is toggled off before the
                    // clicked one is toggled.
                    if (multiUnit == 0) { // 0 不允许多预定单元
                        if (CollectionUtils.isNotEmpty(mScheduleEvents)) {
                            handle(mScheduleEvents.get(0));
                        }
                        if (event != null) {
                            mScheduleMap.put(key, handle(event));
                            mScheduleView.notifyDataChanged();
                        }
                    } else { // 1 允许多预定单元
                        // Auto-assign with several units: each click just toggles its own cell.
                        if (event != null) {
                            mScheduleMap.put(key, handle(event));
                            mScheduleView.notifyDataChanged();
                        }
                    }
                }
            }
        }
    }

    private int getEventColumnIndex(ScheduleEvent event) {
        // Reads the first part of a "column,row" key, so "3,5" gives 3; a null event, empty key or
        // unparsable part gives -1.
        int result = -1;
        if (event != null && !TextUtils.isEmpty(event.key)) {
            String[] keys = event.key.split(",");
            if (keys.length >= 1) {
                try {
                    result = Integer.valueOf(keys[0]);
                } catch (NumberFormatException e) {
                    Logger.w("ReserveFragment getEventColumnIndex: the second value of key cannot be parsed as an integer value. ");
                }
            }
        }
        return result;
    }

    private int getEventRowIndex(ScheduleEvent event) {
        // Reads the second part of the key, so "3,5" gives 5; a key without a comma or with an
        // unparsable part gives -1.
        int result = -1;
        if (event != null && !TextUtils.isEmpty(event.key)) {
            String[] keys = event.key.split(",");
            if (keys.length >= 2) {
                try {
                    result = Integer.valueOf(keys[1]);
                } catch (NumberFormatException e) {
                    Logger.w("ReserveFragment getEventColumnIndex: the first value of key cannot be parsed as an integer value. ");
                }
            }
        }
        return result;
    }

    private void clearScheduleEvent() {
        // Deactivates and removes every selected event through the iterator, which allows removal
        // during the loop, and writes each back into the map under its own key.
        if (!mScheduleEvents.isEmpty()) {
            Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
            while (iterator.hasNext()) {
                ScheduleEvent localEvent = iterator.next();
                inactiveScheduleEvent(localEvent);
                mScheduleMap.put(localEvent.key, localEvent);
                iterator.remove();
            }
        }
    }

    private void activeScheduleEvent(ScheduleEvent event) {
        // Only an idle event is activated; it is registered in mSelectedSiteSparseArray and the
        // count is reset to 1. Callers add it to mScheduleEvents themselves, in the order the run
        // needs.
        if (event != null && event.status != null) {
            if (ScheduleEvent.Status.IDLE == event.status) {
                event.status = ScheduleEvent.Status.ACTIVE;
                mRentalSiteRulesDTO = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                mSelectedSiteSparseArray.put(event.id, mRentalSiteRulesDTO);

                updateResourceMaxCount();

                updateChooseCount(mRentalSiteRulesDTO, 1);
            }
        }
    }

    private void inactiveScheduleEvent(ScheduleEvent event) {
        // Only an active event is deactivated. The bill rule is looked up by event id, so this
        // relies on event ids matching the rule ids used as keys in updateChooseCount.
        if (event != null && event.status != null) {
            if (ScheduleEvent.Status.ACTIVE == event.status) {
                event.status = ScheduleEvent.Status.IDLE;
                mSelectedSiteSparseArray.remove(event.id);
                mRentalSiteRulesDTO = null;
                if (mRulesSparseArray.indexOfKey(event.id) >= 0) {
                    mRulesSparseArray.remove(event.id);
                    // The count drops to 0 only when the last bill rule is gone; otherwise it
                    // keeps its value and is repriced against the new maxCount.
                    if (mRulesSparseArray.size() == 0) {
                        mSelectedCount = 0;
                    }
                    updateResourceMaxCount();
                    updateChooseCount(null, mSelectedCount);
                }
            }
        }
    }

    private ScheduleEvent handle(ScheduleEvent event) {
        // Toggles one event between idle and active and keeps the selection list, selected rules,
        // maxCount and price in step; other statuses pass through unchanged.
        if (event != null && event.status != null) {
            switch (event.status) {
                case IDLE:
                    event.status = ScheduleEvent.Status.ACTIVE;
                    // Activated events join mScheduleEvents in order before their rule is decoded;
                    // the count then resets to 1.
                    addAndSortScheduleEvents(event);
                    mRentalSiteRulesDTO = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                    mSelectedSiteSparseArray.put(event.id, mRentalSiteRulesDTO);

                    updateResourceMaxCount();

                    updateChooseCount(mRentalSiteRulesDTO, 1);
                    break;
                case ACTIVE:
                    event.status = ScheduleEvent.Status.IDLE;
                    // A deactivated event leaves the list; its bill rule is dropped the same way
                    // as in inactiveScheduleEvent.
                    mScheduleEvents.remove(event);
                    mSelectedSiteSparseArray.remove(event.id);
                    mRentalSiteRulesDTO = null;
                    if (mRulesSparseArray.indexOfKey(event.id) >= 0) {
                        mRulesSparseArray.remove(event.id);
                        if (mRulesSparseArray.size() == 0) {
                            mSelectedCount = 0;
                        }
                        updateResourceMaxCount();
                        updateChooseCount(null, mSelectedCount);
                    }
                    break;
                default:
                    break;
            }
        }

        return event;
    }

    private void addAndSortScheduleEvents(ScheduleEvent event) {
        // The first event is simply added; later ones are ordered only for non-auto-assign sites
        // with several intervals, all others are appended.
        if (CollectionUtils.isEmpty(mScheduleEvents)) {
            mScheduleEvents.add(event);
        } else {
            if (mAutoAssign == 0 && multiTimeInterval == 1) {
                RentalSiteRulesDTO newRulesDTO = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                RentalSiteRulesDTO lastRuleDTO = GsonHelper.fromJson(mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);

                // The new rule is put at the front when the comparison of the head against it
                // holds, or at the back when the comparison of it against the tail holds; an event
                // that satisfies neither is not added.
                switch (RentalType.fromCode(mRentalType)) {
                    case HALFDAY:
                    case THREETIMEADAY:
                        if (RentalUtils.isHalfDayTimeBigger(lastRuleDTO, newRulesDTO)) {
                            mScheduleEvents.add(0, event);
                        } else {
                            RentalSiteRulesDTO tailRuleDTO = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isHalfDayTimeBigger(newRulesDTO, tailRuleDTO)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                    case DAY:
                    case WEEK:
                    case MONTH:
                        if (RentalUtils.isDayBigger(lastRuleDTO, newRulesDTO)) {
                            mScheduleEvents.add(0, event);
                        } else {
                            RentalSiteRulesDTO tailRuleDTO = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isDayBigger(newRulesDTO, tailRuleDTO)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                    case HOUR:
                        if (RentalUtils.isHourTimeBigger(lastRuleDTO, newRulesDTO)) {
                            mScheduleEvents.add(0, event);
                        } else {
                            RentalSiteRulesDTO tailRuleDTO = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isHourTimeBigger(newRulesDTO, tailRuleDTO)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                mScheduleEvents.add(event);
            }
        }
    }

    @Override
    public void onSwitcherClick() {
        // Same dialog as the menu action, but when created here it is seeded with today's date
        // rather than mCalendar.
        if (mDatePickerDialog == null) {
            final Calendar tempCalendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(getContext(), this, tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));
            mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        mDatePickerDialog.show();
    }

    @Override
    public String onContextDisplayLoader() {
        if (mCalendar != null) {
            switch (RentalType.fromCode(mRentalType)) {
                case HOUR:
                    if (mAutoAssign == 0) {
                        mContextDisplay = "_";
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_" + FORMAT_MMDD.format(mCalendar.getTime());
                    }
                    break;
                case DAY:
                case HALFDAY:
                case THREETIMEADAY:
                    if (mAutoAssign == 0) {
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_" + FORMAT_MMMM.format(mCalendar.getTime());
                    }
                    break;
                case WEEK:
                    if (mAutoAssign == 0) {
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_";
                    }
                    break;
                case MONTH:
                    if (mAutoAssign == 0) {
                        mContextDisplay = "";
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_";
                    }
                    break;
                default:
                    mContextDisplay = "";
                    break;
            }
        }
        return mContextDisplay;
    }

    @Override
    public SparseArray<String> onIndexLoader() {
        return mIndexArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        return mIndexHeaderArray;
    }

    @Override
    public SparseArray<String> onColumnLoader() {
        return mColumnArray;
    }

    @Override
    public ArrayMap<String, ScheduleEvent> onOriginLoader() {
        return mScheduleMap;
    }

    private void loadDataFromRemote() {
        // mCalendar's time is the anchor for the requested period; the handler picks the request
        // from the auto-assign flag and rental type, and its answer comes back to
        // onRequestComplete by request id.
        mResourceReserveHandler.loadSiteDataFromRemote(mAutoAssign, mRentalType, mRentalSiteId, mCalendar.getTimeInMillis(), mPackageName, mPriceType, mResourceType);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches by request id; each status branch updates the discount banner, resets the
        // shown total to 0 and lays the cells out, skipping responses that lack the lists it
        // needs.
        switch (request.getId()) {
            default:
                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_BY_ID_REQUEST_ID:
                // Lookup route: applies the same site settings as parseArgument, then draws the
                // grid and requests statuses.
                mRentalSiteDTO = ((FindRentalSiteByIdRestResponse) response).getResponse();
                mRentalSiteId = mRentalSiteDTO.getRentalSiteId();
                mRemark = mRentalSiteDTO.getNotice();

                if (mRentalSiteDTO.getRentalType() != null) {
                    mRentalType = mRentalSiteDTO.getRentalType();
                }

                if (mRentalSiteDTO.getAutoAssign() != null) {
                    mAutoAssign = mRentalSiteDTO.getAutoAssign();
                }

                if (mRentalSiteDTO.getExclusiveFlag() != null) {
                    mExclusiveFlag = mRentalSiteDTO.getExclusiveFlag();
                }

                if (mRentalSiteDTO.getMultiTimeInterval() != null) {
                    multiTimeInterval = mRentalSiteDTO.getMultiTimeInterval();
                }

                if (mRentalSiteDTO.getMultiUnit() != null) {
                    multiUnit = mRentalSiteDTO.getMultiUnit();
                }
                if (mRentalSiteDTO.getPayMode() != null) {
                    mPayMode = mRentalSiteDTO.getPayMode();
                }

                mNeedPay = (mRentalSiteDTO.getNeedPay() != null && mRentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode());
                // Here the price type comes from the site's first price rule rather than from the
                // arguments.
                if (CollectionUtils.isNotEmpty(mRentalSiteDTO.getSitePriceRules())) {
                    mPriceType = mRentalSiteDTO.getSitePriceRules().get(0).getPriceType();
                }
                initData();
                loadDataFromRemote();
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_DAY_STATUS:
                FindAutoAssignRentalSiteDayStatusResponse dayStatusResponse = ((FindAutoAssignRentalSiteDayStatusRestResponse) response).getResponse();
                // Auto-assign hourly data: one column per site number and one row per time range.
                if (dayStatusResponse != null && CollectionUtils.isNotEmpty(dayStatusResponse.getSiteNumbers()) && CollectionUtils.isNotEmpty(dayStatusResponse.getDayTimes())) {
                    if (dayStatusResponse.getDiscountType() != null) {
                        mDiscountType = dayStatusResponse.getDiscountType();
                    }
                    if (dayStatusResponse.getFullPrice() != null) {
                        mFullPrice = dayStatusResponse.getFullPrice().doubleValue();
                    }
                    if (dayStatusResponse.getCutPrice() != null) {
                        mCutPrice = dayStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    // The shown total is reset to 0 because the previous selection was cleared by
                    // resetAll or has not been made yet.
                    updateTotalPrice("0");
                    layoutCellByHourMultiSite(dayStatusResponse.getSiteNumbers(), dayStatusResponse.getDayTimes());
                }
                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_WEEK_STATUS:
                FindRentalSiteWeekStatusCommandResponse weekStatusCommandResponse = ((FindRentalSiteWeekStatusRestResponse) response).getResponse();
                if (weekStatusCommandResponse != null && CollectionUtils.isNotEmpty(weekStatusCommandResponse.getSiteDays()) && CollectionUtils.isNotEmpty(weekStatusCommandResponse.getDayTimes())) {
                    // A week response is laid out only for non-auto-assign hourly sites; other
                    // combinations ignore it.
                    if (mAutoAssign == 0 && mRentalType == RentalType.HOUR.getCode()) {
                        if (weekStatusCommandResponse.getDiscountType() != null) {
                            mDiscountType = weekStatusCommandResponse.getDiscountType();
                        }
                        if (weekStatusCommandResponse.getFullPrice() != null) {
                            mFullPrice = weekStatusCommandResponse.getFullPrice().doubleValue();
                        }
                        if (weekStatusCommandResponse.getCutPrice() != null) {
                            mCutPrice = weekStatusCommandResponse.getCutPrice().doubleValue();
                        }
                        if (mDiscountType != null) {
                            switch (DiscountType.fromCode(mDiscountType)) {
                                case FULL_MOENY_CUT_MONEY:
                                    mTvDiscount.setVisibility(View.VISIBLE);
                                    findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                    mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                    break;
                                case FULL_DAY_CUT_MONEY:
                                    mTvDiscount.setVisibility(View.VISIBLE);
                                    findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                    mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                    break;
                                default:
                                    mTvDiscount.setVisibility(View.GONE);
                                    findViewById(R.id.divider).setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            mTvDiscount.setVisibility(View.GONE);
                            findViewById(R.id.divider).setVisibility(View.GONE);
                        }
                        updateTotalPrice("0");
                        layoutCellByHour(weekStatusCommandResponse.getSiteDays(), weekStatusCommandResponse.getDayTimes());
                    }
                }
                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_MONTH_STATUS:
                FindRentalSiteMonthStatusCommandResponse monthStatusCommandResponse = ((FindRentalSiteMonthStatusRestResponse) response).getResponse();
                // Month data is used only for non-auto-assign sites and only for the day-part and
                // day rental types.
                if (monthStatusCommandResponse != null && CollectionUtils.isNotEmpty(monthStatusCommandResponse.getSiteDays()) && mAutoAssign == 0) {
                    if (monthStatusCommandResponse.getDiscountType() != null) {
                        mDiscountType = monthStatusCommandResponse.getDiscountType();
                    }
                    if (monthStatusCommandResponse.getFullPrice() != null) {
                        mFullPrice = monthStatusCommandResponse.getFullPrice().doubleValue();
                    }
                    if (monthStatusCommandResponse.getCutPrice() != null) {
                        mCutPrice = monthStatusCommandResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    switch (RentalType.fromCode(mRentalType)) {
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDay(mRentalType, monthStatusCommandResponse.getSiteDays());
                            break;
                        case DAY:
                            layoutCellByDay(monthStatusCommandResponse.getSiteDays());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case RentalConstant.REST_ID_CONFIRM:
                // On success the button is reset and the order screen opens with the bill, the
                // selected event ids, the site id, the pay mode and the rental type.
                mBtnNextStep.updateState(1);
                RentalBillDTO rentalBillDTO = ((AddRentalBillRestResponse) response).getResponse();
                ArrayList<Long> list = new ArrayList<>();
                for (ScheduleEvent event : mScheduleEvents) {
                    list.add(event.id);
                }
                OrderConfirmActivity.actionActivity(getContext(), rentalBillDTO, list, mRentalSiteId, mPayMode, mRentalType);
                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_YEAR_STATUS:
                FindRentalSiteYearStatusCommandResponse yearStatusCommandResponse = ((FindRentalSiteYearStatusRestResponse) response).getResponse();
                // Year data fills month rows for non-auto-assign sites.
                if (yearStatusCommandResponse != null && CollectionUtils.isNotEmpty(yearStatusCommandResponse.getSiteDays()) && TrueOrFalseFlag.FALSE.getCode().equals(mAutoAssign)) {
                    if (yearStatusCommandResponse.getDiscountType() != null) {
                        mDiscountType = yearStatusCommandResponse.getDiscountType();
                    }
                    if (yearStatusCommandResponse.getFullPrice() != null) {
                        mFullPrice = yearStatusCommandResponse.getFullPrice().doubleValue();
                    }
                    if (yearStatusCommandResponse.getCutPrice() != null) {
                        mCutPrice = yearStatusCommandResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    layoutCellByMonth(yearStatusCommandResponse.getSiteDays());
                }
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS: {
                FindAutoAssignRentalSiteMonthStatusResponse autoAssignRentalSiteMonthStatusResponse = ((FindAutoAssignRentalSiteMonthStatusRestResponse) response).getResponse();
                // Auto-assign month data also needs site names, which become the columns.
                if (autoAssignRentalSiteMonthStatusResponse != null && CollectionUtils.isNotEmpty(autoAssignRentalSiteMonthStatusResponse.getSiteDays()) && CollectionUtils.isNotEmpty(autoAssignRentalSiteMonthStatusResponse.getSiteNames()) && mAutoAssign == 1) {
                    if (autoAssignRentalSiteMonthStatusResponse.getDiscountType() != null) {
                        mDiscountType = autoAssignRentalSiteMonthStatusResponse.getDiscountType();
                    }
                    if (autoAssignRentalSiteMonthStatusResponse.getFullPrice() != null) {
                        mFullPrice = autoAssignRentalSiteMonthStatusResponse.getFullPrice().doubleValue();
                    }
                    if (autoAssignRentalSiteMonthStatusResponse.getCutPrice() != null) {
                        mCutPrice = autoAssignRentalSiteMonthStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");

                    List<RentalSiteNumberDayRulesDTO> dayRulesDTOList = autoAssignRentalSiteMonthStatusResponse.getSiteDays();
                    List<String> siteNames = autoAssignRentalSiteMonthStatusResponse.getSiteNames();
                    switch (RentalType.fromCode(mRentalType)) {
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDayMultiSite(siteNames, dayRulesDTOList, mRentalType);
                            break;
                        case DAY:
                            layoutCellByDayMultiSite(siteNames, dayRulesDTOList);
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_YEAR_STATUS: {
                FindAutoAssignRentalSiteYearStatusResponse autoAssignRentalSiteYearStatusResponse = ((FindAutoAssignRentalSiteYearStatusRestResponse) response).getResponse();
                // Auto-assign year data is laid out only for month rental types.
                if (autoAssignRentalSiteYearStatusResponse != null && CollectionUtils.isNotEmpty(autoAssignRentalSiteYearStatusResponse.getSiteDays()) && CollectionUtils.isNotEmpty(autoAssignRentalSiteYearStatusResponse.getSiteNames()) && TrueOrFalseFlag.TRUE.getCode().equals(mAutoAssign)) {
                    if (autoAssignRentalSiteYearStatusResponse.getDiscountType() != null) {
                        mDiscountType = autoAssignRentalSiteYearStatusResponse.getDiscountType();
                    }
                    if (autoAssignRentalSiteYearStatusResponse.getFullPrice() != null) {
                        mFullPrice = autoAssignRentalSiteYearStatusResponse.getFullPrice().doubleValue();
                    }
                    if (autoAssignRentalSiteYearStatusResponse.getCutPrice() != null) {
                        mCutPrice = autoAssignRentalSiteYearStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");

                    List<RentalSiteNumberDayRulesDTO> dayRulesDTOList = autoAssignRentalSiteYearStatusResponse.getSiteDays();
                    List<String> siteNames = autoAssignRentalSiteYearStatusResponse.getSiteNames();
                    switch (RentalType.fromCode(mRentalType)) {
                        case MONTH:
                            layoutCellByMonthMultiSite(siteNames, dayRulesDTOList);
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case RentalConstant.REST_FIND_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST:
                FindRentalSiteMonthStatusByWeekCommandResponse monthStatusByWeekCommandResponse = ((FindRentalSiteMonthStatusByWeekRestResponse) response).getResponse();
                // Week data for non-auto-assign sites uses a single column.
                if (monthStatusByWeekCommandResponse != null && CollectionUtils.isNotEmpty(monthStatusByWeekCommandResponse.getSiteDays()) && TrueOrFalseFlag.FALSE.getCode().equals(mAutoAssign)) {
                    if (monthStatusByWeekCommandResponse.getDiscountType() != null) {
                        mDiscountType = monthStatusByWeekCommandResponse.getDiscountType();
                    }
                    if (monthStatusByWeekCommandResponse.getFullPrice() != null) {
                        mFullPrice = monthStatusByWeekCommandResponse.getFullPrice().doubleValue();
                    }
                    if (monthStatusByWeekCommandResponse.getCutPrice() != null) {
                        mCutPrice = monthStatusByWeekCommandResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    layoutCellByWeek(monthStatusByWeekCommandResponse.getSiteDays());
                }
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST: {
                FindAutoAssignRentalSiteMonthStatusByWeekResponse autoAssignRentalSiteMonthStatusByWeekResponse = ((FindAutoAssignRentalSiteMonthStatusByWeekRestResponse) response).getResponse();
                // Auto-assign week data uses one column per site name.
                if (autoAssignRentalSiteMonthStatusByWeekResponse != null && CollectionUtils.isNotEmpty(autoAssignRentalSiteMonthStatusByWeekResponse.getSiteDays()) && CollectionUtils.isNotEmpty(autoAssignRentalSiteMonthStatusByWeekResponse.getSiteNames()) && TrueOrFalseFlag.TRUE.getCode().equals(mAutoAssign)) {
                    if (autoAssignRentalSiteMonthStatusByWeekResponse.getDiscountType() != null) {
                        mDiscountType = autoAssignRentalSiteMonthStatusByWeekResponse.getDiscountType();
                    }
                    if (autoAssignRentalSiteMonthStatusByWeekResponse.getFullPrice() != null) {
                        mFullPrice = autoAssignRentalSiteMonthStatusByWeekResponse.getFullPrice().doubleValue();
                    }
                    if (autoAssignRentalSiteMonthStatusByWeekResponse.getCutPrice() != null) {
                        mCutPrice = autoAssignRentalSiteMonthStatusByWeekResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case FULL_MOENY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case FULL_DAY_CUT_MONEY:
                                mTvDiscount.setVisibility(View.VISIBLE);
                                findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                mTvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> dayRulesDTOList = autoAssignRentalSiteMonthStatusByWeekResponse.getSiteDays();
                    layoutCellByWeekMultiSite(autoAssignRentalSiteMonthStatusByWeekResponse.getSiteNames(), dayRulesDTOList);
                }
                break;
            }
        }
    }

    private void layoutCellByHour(List<RentalSiteDayRulesDTO> dayRulesDTOList, List<Long> dayList) {
        // Hourly layout: rows come from the returned day times and columns are the seven days
        // built by initScheduleData, matched by list position.
        if (!CollectionUtils.isEmpty(dayRulesDTOList)) {
            mIndexArray.clear();
            mArray.clear();

            final String[] time = RentalUtils.generateHourArray(dayList);
            for (int i = 0, length = time.length; i < length; i++) {
                mIndexArray.put(i, time[i]);
                mArray.add(i, time[i]);
            }
            if (CollectionUtils.isNotEmpty(mArray)) {
                for (int i = 0, restSize = dayRulesDTOList.size(); i < restSize; i++) {
                    RentalSiteDayRulesDTO dayRulesDTO = dayRulesDTOList.get(i);
                    if (CollectionUtils.isNotEmpty(dayRulesDTO.getSiteRules())) {
                        for (RentalSiteRulesDTO rulesDTO : dayRulesDTO.getSiteRules()) {
                            // A rule's begin and end times are formatted as a range;
                            // generateDuration must produce the same text as a row label,
                            // otherwise indexOf gives -1 and the rule is not placed.
                            final String duration = RentalUtils.generateDuration(FORMAT_HHMM.format(rulesDTO.getBeginTime()), FORMAT_HHMM.format(rulesDTO.getEndTime()));

                            final int startRow = mArray.indexOf(duration);
                            if (startRow != -1) {
                                // The column index is the day's position in the response list, so
                                // the list must follow the order of the day columns.
                                String key = ScheduleUtils.generateKey(startRow, i);
                                ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                mScheduleMap.put(key, event);
                            }
                        }
                    }
                }
            }
            // The default position is found again because the rows were rebuilt.
            initDefaultColumnForHourLayout();
            notifyScheduleViewDataChange();
        }
    }

    private void layoutCellByHourMultiSite(List<RentalSiteNumberRuleDTO> ruleDTOList, List<Long> dayTimes) {
        if (!CollectionUtils.isEmpty(ruleDTOList)) {
            // Columns are replaced by site numbers in response order.
            mColumnArray.clear();

            mIndexArray.clear();
            mArray.clear();

            final String[] DAY_TIME = RentalUtils.generateHourArray(dayTimes);
            for (int i = 0, length = DAY_TIME.length; i < length; i++) {
                mIndexArray.put(i, DAY_TIME[i]);
                mArray.add(i, DAY_TIME[i]);
            }
            if (CollectionUtils.isNotEmpty(mArray)) {
                for (int i = 0, size = ruleDTOList.size(); i < size; i++) {
                    RentalSiteNumberRuleDTO ruleDTO = ruleDTOList.get(i);

                    mColumnArray.put(i, ruleDTO.getSiteNumber());

                    if (CollectionUtils.isNotEmpty(ruleDTO.getSiteRules())) {
                        for (RentalSiteRulesDTO rulesDTO : ruleDTO.getSiteRules()) {
                            final String duration = RentalUtils.generateDuration(FORMAT_HHMM.format(rulesDTO.getBeginTime()), FORMAT_HHMM.format(rulesDTO.getEndTime()));

                            final int startRow = mArray.indexOf(duration);
                            if (startRow != -1) {
                                String key = ScheduleUtils.generateKey(startRow, i);
                                ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                // Cells are keyed by the row of the rule's time range and the
                                // column of its site number.
                                mScheduleMap.put(key, event);
                            }
                        }
                    }
                }
            }
            initDefaultColumnForHourLayout();
            notifyScheduleViewDataChange();
        }
    }

    /**
     * 上下午功能 客户端根据上下午的rentType,生成横坐标 03-22 上午 03-22 下午
     */
    private void layoutCellByHalfDay(byte rentalType, List<RentalSiteDayRulesDTO> rulesDTOList) {
        // The rows are rebuilt from the stored dates before placing rules, so a response can only
        // fill days already in mCurrentCalendar.
        mColumnArray.clear();
        mColumnArray.put(0, "");

        mIndexHeaderArray.clear();
        mIndexArray.clear();
        mArray.clear();

        final String[] AM_PM = RentalUtils.generateSeparateDayPath(rentalType);
        final int size = AM_PM.length;

        int startRow = 0;
        for (int i = 0, restSize = mCurrentCalendar.size(); i < restSize; i++) {
            Calendar calendar = mCurrentCalendar.get(i);

            IndexHeader indexHeader = new IndexHeader(i, startRow, size, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
            mIndexHeaderArray.put(i, indexHeader);
            String time = FORMAT_MMDD.format(calendar.getTime());
            for (int j = 0; j < size; j++) {
                mIndexArray.put(startRow + j, AM_PM[j]);
                mArray.add(startRow + j, time + " " + AM_PM[j]);
            }
            startRow = startRow + size;
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO rulesDTO : rulesDTOList) {
                if (CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rulesDTO.getSiteRules();

                    // Date prefix plus day-part text must equal a row label built above; rules for
                    // other dates or unknown day parts are skipped.
                    String prefix = FORMAT_MMDD.format(rulesDTO.getRentalDate());
                    for (RentalSiteRulesDTO siteRule : siteRules) {// 上下午
                        String duration = RentalUtils.generateAmPmKey(prefix, RentalUtils.generateAmPmDescription(siteRule.getAmorpm()));
                        int startRow1 = mArray.indexOf(duration);
                        if (startRow1 != -1) {
                            // Single-site layout, so every cell is in column 0.
                            String key = ScheduleUtils.generateKey(startRow1, 0);
                            ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                            mScheduleMap.put(key, event);
                        }
                    }
                }
            }
        }
        initDefaultRowForHalfDayLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByHalfDayMultiSite(List<String> siteNames, List<RentalSiteNumberDayRulesDTO> ruleDTOList, byte rentalType) {
        mColumnArray.clear();

        // Blank site names get no column label, but the column positions still follow the list
        // order.
        for (int i = 0, size = siteNames.size(); i < size; i++) {
            String siteName = siteNames.get(i);
            if (!Utils.isNullString(siteName)) {
                mColumnArray.put(i, siteName);
            }
        }

        mIndexHeaderArray.clear();
        mIndexArray.clear();
        mArray.clear();

        final String[] AM_PM = RentalUtils.generateSeparateDayPath(rentalType);
        final int size = AM_PM.length;

        int startRow = 0;
        for (int i = 0, restSize = mCurrentCalendar.size(); i < restSize; i++) {
            Calendar calendar = mCurrentCalendar.get(i);

            IndexHeader indexHeader = new IndexHeader(i, startRow, size, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
            mIndexHeaderArray.put(i, indexHeader);
            String time = FORMAT_MMDD.format(calendar.getTime());
            for (int j = 0; j < size; j++) {
                mIndexArray.put(startRow + j, AM_PM[j]);
                mArray.add(startRow + j, time + " " + AM_PM[j]);
            }
            startRow = startRow + size;
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO numberRulesDTO : ruleDTOList) {
                if (CollectionUtils.isNotEmpty(numberRulesDTO.getSiteNumbers())) {
                    for (RentalSiteNumberRuleDTO numberRulesDTO1 : numberRulesDTO.getSiteNumbers()) {

                        List<RentalSiteRulesDTO> ruleDTOList1 = numberRulesDTO1.getSiteRules();

                        if (CollectionUtils.isNotEmpty(ruleDTOList1)) {
                            // The column is the site number's position in siteNames; a site number
                            // missing from the list gives -1.
                            int startColumn = siteNames.indexOf(numberRulesDTO1.getSiteNumber());

                            String prefix = FORMAT_MMDD.format(numberRulesDTO.getRentalDate());
                            for (RentalSiteRulesDTO siteRule : ruleDTOList1) {
                                String duration = RentalUtils.generateAmPmKey(prefix, RentalUtils.generateAmPmDescription(siteRule.getAmorpm()));
                                int startRow1 = mArray.indexOf(duration);
                                if (startRow1 != -1) {
                                    String key = ScheduleUtils.generateKey(startRow1, startColumn);
                                    ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                    mScheduleMap.put(key, event);
                                }
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForHalfDayLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByDayMultiSite(List<String> siteNames, List<RentalSiteNumberDayRulesDTO> siteNumbers) {
        mColumnArray.clear();

        for (int i = 0, size = siteNames.size(); i < size; i++) {
            String siteName = siteNames.get(i);
            if (!Utils.isNullString(siteName)) {
                mColumnArray.put(i, siteName);
            }
        }

        mIndexArray.clear();
        mArray.clear();
        // One row per date of the month, with one column per site name.
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO numberRulesDTO : siteNumbers) {
                for (RentalSiteNumberRuleDTO numberRulesDTO1 : numberRulesDTO.getSiteNumbers()) {
                    List<RentalSiteRulesDTO> ruleDTOList = numberRulesDTO1.getSiteRules();
                    if (CollectionUtils.isNotEmpty(ruleDTOList)) {
                        int startColumn = siteNames.indexOf(numberRulesDTO1.getSiteNumber());

                        for (RentalSiteRulesDTO siteRule : ruleDTOList) {
                            // A rule's date is formatted with the row label format to find its
                            // row.
                            String duration = FORMAT_MMDD_WEEKDAY.format(siteRule.getRuleDate());
                            int startRow = mArray.indexOf(duration);
                            if (startRow != -1) {
                                String key = ScheduleUtils.generateKey(startRow, startColumn);
                                ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                mScheduleMap.put(key, event);
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForDayLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByMonthMultiSite(List<String> sites, List<RentalSiteNumberDayRulesDTO> ruleDTOList) {
        mColumnArray.clear();

        for (int i = 0, size = sites.size(); i < size; i++) {
            String site = sites.get(i);
            if (!Utils.isNullString(site)) {
                mColumnArray.put(i, site);
            }
        }

        mIndexArray.clear();
        mArray.clear();
        // Twelve month rows, one column per site.
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
            mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO rulesDTO : ruleDTOList) {
                for (RentalSiteNumberRuleDTO numberRuleDTO : rulesDTO.getSiteNumbers()) {
                    List<RentalSiteRulesDTO> ruleDTOList1 = numberRuleDTO.getSiteRules();
                    if (CollectionUtils.isNotEmpty(ruleDTOList1)) {
                        int startColumn = sites.indexOf(numberRuleDTO.getSiteNumber());
                        for (RentalSiteRulesDTO siteRule : ruleDTOList1) {
                            // A rule's date formatted as month-year picks its row.
                            String duration = FORMAT_M_YYYY.format(siteRule.getRuleDate());
                            int startRow = mArray.indexOf(duration);
                            if (startRow != -1) {
                                String key = ScheduleUtils.generateKey(startRow, startColumn);
                                ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                mScheduleMap.put(key, event);
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForMonthLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByDay(List<RentalSiteDayRulesDTO> rulesDTOList) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        mIndexArray.clear();
        mArray.clear();

        // One row per date of the month, in a single column.
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO rulesDTO : rulesDTOList) {
                if (rulesDTO != null && CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rulesDTO.getSiteRules();
                    String duration = FORMAT_MMDD_WEEKDAY.format(rulesDTO.getRentalDate());
                    int startRow = mArray.indexOf(duration);
                    if (startRow != -1) {
                        // Every rule of a date uses the same key, so each later rule for that date
                        // replaces the earlier one in the map.
                        String key = ScheduleUtils.generateKey(startRow, 0);
                        for (RentalSiteRulesDTO ruleDTO : siteRules) {
                            ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), ruleDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                            mScheduleMap.put(key, event);
                        }
                    }
                }
            }
        }
        initDefaultRowForDayLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByMonth(List<RentalSiteDayRulesDTO> rulesDTOList) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        mIndexArray.clear();
        mArray.clear();
        // Twelve month rows in a single column.
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
            mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO rulesDTO : rulesDTOList) {
                if (rulesDTO != null && CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rulesDTO.getSiteRules();
                    String duration = FORMAT_M_YYYY.format(rulesDTO.getRentalDate());
                    int startRow = mArray.indexOf(duration);
                    if (startRow != -1) {
                        // As in the day layout, rules of one month share a key and the last one
                        // stays.
                        String key = ScheduleUtils.generateKey(startRow, 0);
                        for (RentalSiteRulesDTO ruleDTO : siteRules) {
                            ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), ruleDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                            mScheduleMap.put(key, event);
                        }
                    }
                }
            }
        }
        initDefaultRowForMonthLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByWeekMultiSite(List<String> sites, List<RentalSiteNumberDayRulesDTO> rulesDTOList) {

        mColumnArray.clear();

        for (int i = 0, size = sites.size(); i < size; i++) {
            String site = sites.get(i);
            if (!Utils.isNullString(site)) {
                mColumnArray.put(i, site);
            }
        }

        mIndexArray.clear();
        mArray.clear();
        // Week rows come from the same generator used in initScheduleData, so generateWeekDuration
        // must give matching text for a rule to be placed.
        final String[] DAY_TIME = RentalUtils.generateWeekArray(mCalendar);
        for (int i = 0, length = DAY_TIME.length; i < length; i++) {
            mIndexArray.put(i, DAY_TIME[i]);
            mArray.add(i, DAY_TIME[i]);
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO rulesDTO : rulesDTOList) {
                for (RentalSiteNumberRuleDTO numberRulesDTO : rulesDTO.getSiteNumbers()) {
                    List<RentalSiteRulesDTO> siteRules = numberRulesDTO.getSiteRules();
                    if (CollectionUtils.isNotEmpty(siteRules)) {
                        int startColumn = sites.indexOf(numberRulesDTO.getSiteNumber());

                        for (RentalSiteRulesDTO ruleDTO : siteRules) {
                            String duration = RentalUtils.generateWeekDuration(ruleDTO.getRuleDate());
                            int startRow = mArray.indexOf(duration);
                            if (startRow != -1) {
                                String key = ScheduleUtils.generateKey(startRow, startColumn);
                                ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), ruleDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                                mScheduleMap.put(key, event);
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForWeekLayout();
        notifyScheduleViewDataChange();
    }

    private void layoutCellByWeek(List<RentalSiteDayRulesDTO> rulesDTOList) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        mIndexArray.clear();
        mArray.clear();
        // Single-column week layout; the rows are rebuilt from mCalendar before placing rules.
        final String[] DAY_TIME = RentalUtils.generateWeekArray(mCalendar);
        for (int i = 0, length = DAY_TIME.length; i < length; i++) {
            mIndexArray.put(i, DAY_TIME[i]);
            mArray.add(i, DAY_TIME[i]);
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO rulesDTO : rulesDTOList) {
                if (rulesDTO != null && CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rulesDTO.getSiteRules();

                    String duration = RentalUtils.generateWeekDuration(rulesDTO.getRentalDate());
                    int startRow = mArray.indexOf(duration);
                    if (startRow != -1) {
                        String key = ScheduleUtils.generateKey(startRow, 0);
                        for (RentalSiteRulesDTO ruleDTO : siteRules) {
                            ScheduleEvent event = RentalUtils.generateScheduleEvent(getActivity(), ruleDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible());
                            mScheduleMap.put(key, event);
                        }
                    }
                }
            }
        }
        initDefaultRowForWeekLayout();
        notifyScheduleViewDataChange();
    }

    private void initDefaultRowForHalfDayLayout() {
        // Finds the day header whose text matches mCalendar's date and stores the first row of
        // that day plus one; when nothing matches, the previous value stays.
        if (mIndexHeaderArray != null && mIndexHeaderArray.size() > 0) {
            String time = FORMAT_MMDD_TAB_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(time)) {
                for (int i = 0, size = mIndexHeaderArray.size(); i < size; i++) {
                    if (mIndexHeaderArray.get(i).getHeader().equals(time)) {
                        // 索引从0开始
                        mDefaultShowRow = mIndexHeaderArray.get(i).getScheduleRowIndex() + 1;
                    }
                }
            }
        }
    }

    private void initDefaultRowForDayLayout() {
        // Stores the row of mCalendar's date plus one; a date not in the rows gives indexOf -1 and
        // so 0.
        if (CollectionUtils.isNotEmpty(mArray)) {
            String time = FORMAT_MMDD_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(time)) {
                mDefaultShowRow = mArray.indexOf(time) + 1;
            }
        }
    }

    private void initDefaultColumnForHourLayout() {
        // Picks the column for mCalendar's day and the row whose time range holds the current
        // clock time.
        if (mColumnArray != null && mColumnArray.size() > 0 && CollectionUtils.isNotEmpty(mArray)) {
            String columnTime = FORMAT_WEEKDAY_TAB_MMDD.format(mCalendar.getTime());
            Calendar calendar = Calendar.getInstance();
            // The clock time becomes a number, so 14:30 gives 1430.
            int indexTime = Integer.parseInt(FORMAT_HHMM.format(calendar.getTime()).replace(":", ""));
            if (!Utils.isNullString(columnTime)) {
                for (int i = 0, size = mColumnArray.size(); i < size; i++) {
                    if (mColumnArray.get(i).equals(columnTime)) {
                        mDefaultShowColumn = i + 1;
                    }
                }
                for (int i = 0, size = mArray.size(); i < size; i++) {
                    String indexArrayTime = mArray.get(i);
                    if (!Utils.isNullString(indexArrayTime)) {
                        // Each row label is read as start and end separated by "~"; with
                        // "14:00~15:00", 1400 < 1430 < 1500 selects that row. The bounds are
                        // exclusive, so exactly 14:00 does not match it.
                        String[] startTime = indexArrayTime.split("~");
                        int startLineTime = Integer.parseInt(startTime[0].replace(":", ""));
                        int endLineTime = Integer.parseInt(startTime[1].replace(":", ""));
                        if (indexTime > startLineTime && indexTime < endLineTime) {// 定位到row
                            mDefaultShowRow = i + 1;
                        }
                    }
                }
            }
        }
    }

    private void initDefaultRowForMonthLayout() {
        // Stores the row of mCalendar's month and year plus one, or 0 when not found.
        if (CollectionUtils.isNotEmpty(mArray)) {
            String time = FORMAT_M_YYYY.format(mCalendar.getTime());
            if (!Utils.isNullString(time)) {
                mDefaultShowRow = mArray.indexOf(time) + 1;
            }
        }
    }

    private void initDefaultRowForWeekLayout() {
    }

    private void resetAll() {
        // Clears the selection, the cells and the rows, resets the default position and drops all
        // chosen rules, then rebuilds the frame without the first-load end-time offset; callers
        // then request fresh statuses.
        mScheduleEvents.clear();
        mScheduleMap.clear();
        // The view is refreshed right after the map is cleared, before the frame is rebuilt.
        mScheduleView.notifyDataChanged();
        mIndexArray.clear();
        mDefaultShowColumn = 0;
        mDefaultShowRow = 0;
        mSelectedSiteSparseArray.clear();
        mRulesSparseArray.clear();
        mRules.clear();
        initScheduleData(false);
    }

    private void notifyScheduleViewDataChange() {
        // Sets automatic layout, refreshes and scrolls to the stored default position; skipped
        // when any of rows, columns or cells is empty.
        if (!isEmpty()) {
            mScheduleView.setScheduleType(ScheduleView.Type.AUTO);
            mScheduleView.notifyDataChanged();
            mScheduleView.scrollTo(mDefaultShowRow, mDefaultShowColumn);
        }
    }

    private boolean isEmpty() {
        // True when rows, columns or cells are missing.
        if (mIndexArray == null || mIndexArray.size() == 0) {
            return true;
        }
        if (mColumnArray == null || mColumnArray.size() == 0) {
            return true;
        }

        if (mScheduleMap == null || mScheduleMap.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month grids take only the picked year and keep mCalendar's month and day; other grids
        // move to the exact picked date.
        if (mRentalType == RentalType.MONTH.getCode()) {
            mCalendar.set(Calendar.YEAR, year);
            mDatePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
        } else {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DATE, dayOfMonth);
            mDatePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
            // The header shows the picked month number, which is the zero-based month plus one.
            mContextDisplay = getString(R.string.calendar_month, monthOfYear + 1);
        }
        // The old grid and selection are dropped before data for the new date is requested.
        resetAll();
        loadDataFromRemote();
    }

    @Override
    public void onDestroy() {
        // Drops the view reference and unregisters the receiver registered in onCreateView, so it
        // no longer fires after the fragment is gone.
        mScheduleView = null;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUploadFinishReceiver);
        super.onDestroy();
    }

    private void initReceiver() {
        // Listens for the finish broadcast through the local broadcast manager for as long as the
        // fragment exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUploadFinishReceiver, new IntentFilter("com.taltevo.android.shumiyuan.park.upload.finish"));
    }

    private BroadcastReceiver mUploadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the broadcast the hosting activity is closed, unless it is already gone or
            // finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    };
}
