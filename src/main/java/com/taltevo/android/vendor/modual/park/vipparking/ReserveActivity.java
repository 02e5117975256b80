/*
 * Shows a rental site's availability as a ScheduleView grid, lets the user pick slots and a unit
 * count, prices the selection and sends a bill. onCreate reads the site id from the intent and
 * requests the site. Its response sets the rental type and mode flags, builds the period labels
 * and requests the period's status. Status responses fill mScheduleMap with one event per cell,
 * and ScheduleView reads labels and cells back through the IScheduleLoader callbacks, which return
 * this activity's own live collections. Taps go through onEventClick and handle into the selection
 * lists, maxCount, the count field and the total price; the next-step button sends the bill, and
 * its response opens OrderConfirmActivity.
 */
package com.taltevo.android.vendor.modual.park.vipparking;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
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
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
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
import com.taltevo.rest.rentalv2.SitePriceRuleDTO;
import com.taltevo.rest.rentalv2.admin.DiscountType;
import com.taltevo.rest.rentalv2.admin.PayMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The route parameters match the KEY_ constants below, and parseArgument reads rentalSiteID and
 * resourceType. The activity is its own date-set, schedule-loader, cell-click and switcher
 * listener, so grid data and callbacks all meet in this one object and share its fields.
 */
@Router(value = "resource-reservation/booking-v2", stringParams = {"resourceType", "metaObject"}, longParams = "rentalSiteID")
public class ReserveActivity extends BaseFragmentActivity implements DatePickerDialog.OnDateSetListener, IScheduleLoader, ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener {
    // Intent extra names, the same strings as in the route annotation above.
    private final static String KEY_META_OBJECT = "metaObject";
    private final static String KEY_RESOURCE_TYPE = "resourceType";
    private final static String KEY_ID = "rentalSiteID";
    private final static String TAG = ReserveActivity.class.getSimpleName();
    // Column count of the hourly week grid and row count of the month grid.
    private final static int DATE_IN_WEEK = 7;
    private final static int MONTH_IN_YEAR = 12;
    // Prints at most two decimals and drops trailing zeros, so 12.50 prints as 12.5 and 30.0 as
    // 30.
    private final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    // Labels built with these formats also serve as lookup keys: a server date formatted the same
    // way is searched in mArray to find its row. The pattern that builds the rows and the pattern
    // that matches rules must stay identical, or every rule is dropped. This one gives a two-line
    // month-day and weekday label.
    private final SimpleDateFormat FORMAT_MMDD_WEEKDAY = new SimpleDateFormat("MM-dd\nEEEE", Locale.CHINA);//过天
    private final SimpleDateFormat FORMAT_MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);//过小时
    private final SimpleDateFormat FORMAT_MMMM = new SimpleDateFormat("MMMM", Locale.CHINA); //切换详情
    private final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY = new SimpleDateFormat("d\nEEEE", Locale.CHINA); //分段式首行
    private final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD = new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA); //过周
    // Month rows and month cells both use this pattern, for labels and for matching.
    private final SimpleDateFormat FORMAT_M_YYYY = new SimpleDateFormat("M月\nyyyy", Locale.CHINA);//按月
    // Discount settings come from the latest status response, and a null field in a response keeps
    // the earlier value. mPriceType comes from the first site price rule, and calculateTotalPrice
    // treats 1 as tiered pricing.
    private Byte mDiscountType;
    private double mFullPrice;
    private double mCutPrice;
    private Byte mPriceType;
    private String mResourceType;
    private String mRemark;
    private DatePickerDialog mDatePickerDialog;
    // Used only to send the bill from the next-step button; loading the site and its status goes
    // through mResourceReserveHandler.
    private ParkHandler mHandler;
    /**
     * id 有可能是sourceId,也有可能是resourceID
     */
    private Long id, mRentalSiteId;
    // Set by the find-by-id response. initScheduleData, the layout methods and onEventClick all
    // read it, so they must run after that response.
    private RentalSiteDTO mRentalSiteDTO;
    // RentalType code that picks the column, row and layout branch in every switch below.
    private byte mRentalType;
    private ScheduleView mScheduleView;
    private LinearLayout mNextStepContainer;
    // Text for the ScheduleView switcher, recomputed by onContextDisplayLoader each time the view
    // asks for it.
    private String mContextDisplay = "";
    // Row labels keyed by row index, handed as-is to ScheduleView.
    private final SparseArray<String> mIndexArray = new SparseArray<>();
    // Date headers that group several segment rows; only the half-day layouts fill it.
    private final SparseArray<IndexHeader> mIndexHeaderArray = new SparseArray<>();
    // Column labels keyed by column index; single-site layouts use one blank label.
    private final SparseArray<String> mColumnArray = new SparseArray<>();

    // One cloned Calendar per day, month or weekday of the current period, built by
    // initScheduleData. The layout methods rebuild their row labels from it, so rows always match
    // the period on screen.
    private final SparseArray<Calendar> mCurrentCalendar = new SparseArray<>();
    // Cell events by key. The click code splits keys as row,column and builds neighbour keys in
    // the same form.
    private final ArrayMap<String, ScheduleEvent> mScheduleMap = new ArrayMap<>();
    // Selected events. In manual multi-slot mode addAndSortScheduleEvents keeps them in time
    // order, so the first and last entries are the two ends of the selected range.
    private final ArrayList<ScheduleEvent> mScheduleEvents = new ArrayList<>();

    // Bill rules keyed by rule id, one per selected rule. calculateTotalPrice prices them, and the
    // next-step button copies them into mRules before sending the bill.
    private final LongSparseArray<RentalBillRuleDTO> mRulesSparseArray = new LongSparseArray<>();
    private final ArrayList<RentalBillRuleDTO> mRules = new ArrayList<>();
    // Parsed rule of each selected cell keyed by event id; it drives maxCount, the price lookup
    // and the full-day discount grouping.
    private final LongSparseArray<RentalSiteRulesDTO> mSelectedSiteSparseArray = new LongSparseArray<>();
    // Rule of the most recently selected cell, or null right after a deselect; count changes pass
    // it to updateChooseCount.
    private RentalSiteRulesDTO mRentalSiteRulesDTO;
    private double mTotalPrice = 0;

    // Mode flags from the site, kept as byte codes and compared with 0 and 1. Each keeps its
    // default when the site leaves it null.
    private Byte mPayMode = PayMode.ONLINE_PAY.getCode();//线上还是线下支付
    private Byte mAutoAssign = TrueOrFalseFlag.FALSE.getCode();//是否自动分配
    private Byte mExclusiveFlag = TrueOrFalseFlag.FALSE.getCode();//是否排他
    private Byte multiTimeInterval = TrueOrFalseFlag.FALSE.getCode();//是否选择时间段
    private Byte multiUnit = TrueOrFalseFlag.FALSE.getCode();//是否多单位

    // Row labels in row order, parallel to mIndexArray; indexOf on it turns a formatted server
    // date into a row index. Half-day rows hold the date plus the segment, so equal segment names
    // on different days stay distinct.
    private final ArrayList<String> mArray = new ArrayList<>();
    // Upper bound for the unit count: the smallest count among the selected rules, or 1 when none
    // carries a count.
    private long maxCount = 0;

    /**
     * Column view 上面的 Calendar
     */
    private final Calendar mCalendar = Calendar.getInstance();
    // Row and column handed to scrollTo after a redraw. The default-row methods store an index
    // plus one, and period changes reset both to 0 before recomputing.
    private int mDefaultShowRow = 1;
    private int mDefaultShowColumn = 1;
    // Sent with every status load and with the bill; nothing in this class assigns it another
    // value.
    private String mPackageName = "";
    // Whether the site needs payment; when false the total always shows 0.
    private boolean mNeedPay;
    // Holds the remark layout, inflated by initData when the site has a remark.
    private ViewStub mViewStub;

    private SubmitButton mBtnNextStep;
    private RelativeLayout mChooseCountContainer;
    private EditText mEtChooseCount;
    private ImageView mIvCountDecrease, mIvCountIncrease;

    // Keeps the typed count within 1..maxCount. updateChooseCount rewrites the text, which calls
    // this watcher again, and the repeat pass stops once the value no longer changes. Example with
    // maxCount 3: text 1 becomes 15, so the count is clamped to 3 and the text reset to 3. The
    // nested pass sees 15 to 3 and clamps to 3 again, and the third pass sees 3 to 3 and stops.
    private TextWatcher textWatcher = new TextWatcher() {
        // Value before the edit, shared between beforeTextChanged and afterTextChanged.
        long beforeCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String count_s = s.toString();
            // Empty text reads as 0 instead of failing to parse.
            beforeCount = Long.parseLong(Utils.isNullString(count_s) ? "0" : count_s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String count_s = s.toString();
            long afterCount = Long.parseLong(Utils.isNullString(count_s) ? "0" : count_s);
            // Clearing the field resets the count to 0 for the current rule.
            if (Utils.isNullString(count_s)) {
                updateChooseCount(mRentalSiteRulesDTO, 0);
            }
            if (beforeCount != afterCount) {
                // With nothing selected the count is forced to 0 and no rule is added.
                if (CollectionUtils.isEmpty(mScheduleEvents)) {
                    updateChooseCount(null, 0);
                } else {
                    // A selection always books at least one unit and at most maxCount, so typing 0
                    // gives 1.
                    if (afterCount <= 1) {
                        afterCount = 1;
                    }
                    afterCount = afterCount >= maxCount ? maxCount : afterCount;
                    updateChooseCount(mRentalSiteRulesDTO, afterCount);
                }
            }
        }
    };
    // Units booked per selected slot. Pricing multiplies by it, and the full-day discount scales
    // by it.
    private long mSelectedCount;
    // Handles the next-step button and the two count buttons, each by view id.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {

                case R.id.btn_next_step:
                    // Sending needs a selection and a nonzero count, and each failure shows its
                    // own toast.
                    if (checkScheduleEventSelected()) {
                        if (mSelectedCount == 0) {
                            ToastManager.showToastShort(ReserveActivity.this, R.string.resource_reservation_blank_select_count);
                        } else {
                            // mRules is rebuilt from the sparse array, so each selected rule is
                            // sent once. Every entry carries the count set by the last
                            // calculateTotalPrice.
                            mRules.clear();
                            int size = mRulesSparseArray.size();
                            for (int i = 0; i < size; i++) {
                                mRules.add(mRulesSparseArray.valueAt(i));
                            }
                            ArrayList<Long> times = new ArrayList<>();
                            // Parses each selected cell's rule and collects its begin and end
                            // times. mRentalSiteRulesDTO ends as the rule of the last event that
                            // has a jsonTag.
                            for (ScheduleEvent scheduleEvent : mScheduleEvents) {
                                if (!Utils.isNullString(scheduleEvent.jsonTag)) {
                                    mRentalSiteRulesDTO = GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class);
                                    if (mRentalSiteRulesDTO.getBeginTime() != null) {
                                        times.add(mRentalSiteRulesDTO.getBeginTime());
                                    }
                                    if (mRentalSiteRulesDTO.getEndTime() != null) {
                                        times.add(mRentalSiteRulesDTO.getEndTime());
                                    }
                                }
                            }
                            Arrays.sort(times.toArray());
                            // 调用下单接口

                            mHandler.addRentalBill(mRentalSiteDTO.getRentalSiteId(), mRentalSiteDTO.getRentalType(),
                                    mRules, mPackageName, mResourceType);
                        }
                    }
                    break;
                // The count is read back from the text, so a typed value counts. With maxCount 3
                // and text 2 a tap gives 3, and a further tap does nothing.
                case R.id.iv_count_increase: {
                    // 先检测是否有日程选择
                    // 如果选择个数达到剩余个数, 那么什么都不做
                    // 如果没有达到剩余个数, 那么更新预定个数
                    if (checkScheduleEventSelected() && mEtChooseCount.getText() != null) {
                        String count_s = mEtChooseCount.getText().toString();
                        mSelectedCount = Long.parseLong(Utils.isNullString(count_s) ? "0" : count_s);
                        if (mSelectedCount < maxCount) {
                            updateChooseCount(mRentalSiteRulesDTO, ++mSelectedCount);
                        }
                    }
                }
                break;
                // Decrements only above 1, so this button never takes the count below 1: text 2
                // becomes 1, and text 1 stays 1.
                case R.id.iv_count_decrease: {
                    // 先检测是否有日程选择
                    // 如果选择个数大于1, 那么减少预定个数
                    if (checkScheduleEventSelected() && mEtChooseCount.getText() != null) {
                        String count_s = mEtChooseCount.getText().toString();
                        mSelectedCount = Long.parseLong(Utils.isNullString(count_s) ? "0" : count_s);
                        if (mSelectedCount > 1) {
                            updateChooseCount(mRentalSiteRulesDTO, --mSelectedCount);
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_resource_reserve);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            if (!Utils.isNullString(mActionBarTitle)) {
                this.setTitle(mActionBarTitle);
            }
        }
        // The order matters. Views must exist before the handlers and listeners use them, and
        // parseArgument runs last because it sends the first request through the handler built in
        // initHandler.
        initReceiver();
        initView();
        initHandler();
        initListener();
        parseArgument();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_date, menu);
        return true;
    }

    // Opens the date picker from the menu. The dialog is built once, with the date of mCalendar,
    // and shared with onSwitcherClick, so whichever opens it first fixes its initial date.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose_date:
                if (mDatePickerDialog == null) {
                    mDatePickerDialog = new DatePickerDialog(this, this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
                    // A minimum of one second before now keeps today selectable while blocking
                    // past days.
                    mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }
                mDatePickerDialog.show();
                return true;
        }
        // Other menu items go to the base class.
        return super.onOptionsItemMildSelected(item);
    }


    // Reads the site id and resource type from the intent and requests the site; the id is null
    // when the extra is missing.
    private void parseArgument() {

        Intent intent = getIntent();

        // 我们会优先找id参数
        id = (Long) intent.getSerializableExtra(KEY_ID);
        // Both values are passed unchanged to findRentalSites.
        mResourceType = intent.getStringExtra(KEY_RESOURCE_TYPE);
        mResourceReserveHandler.findRentalSites(mResourceType, id);
    }

    /**
     * 初始化各种View来源
     */
    private void initView() {
        mNextStepContainer = (LinearLayout) findViewById(R.id.next_step_container);
        mChooseCountContainer = (RelativeLayout) findViewById(R.id.choose_count_container);
        mScheduleView = (ScheduleView) findViewById(R.id.schedule_view);
        mScheduleView.setEmptyDisplay(getString(R.string.resource_reservation_status_unavailable));
        mViewStub = (ViewStub) findViewById(R.id.view_stub);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mBtnNextStep = (SubmitButton) findViewById(R.id.btn_next_step);
        mTvResidueCount = (TextView) findViewById(R.id.tv_residue_count);
        mEtChooseCount = (EditText) findViewById(R.id.et_choose_count);
        // The count field starts without focus.
        mEtChooseCount.clearFocus();
        mIvCountDecrease = (ImageView) findViewById(R.id.iv_count_decrease);
        mIvCountIncrease = (ImageView) findViewById(R.id.iv_count_increase);
    }

    private void initHandler() {
        // Both handlers pass requests to the activity's executeRequest and results to
        // onRequestComplete. Their own progress hooks stay empty; progress follows the request
        // state in onStateChanged instead.
        mHandler = new ParkHandler(this) {
            @Override
            public void call(Request request) {
                ReserveActivity.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                // Cancelling goes straight to the Volley request.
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

            // A failed bill request only resets the button, while any other failure drops the held
            // bill rules through resetAll. Returns false in every case.
            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                switch (request.getId()) {

                    case ParkHandler.REST_ADD_RENTAL_BILL:
                        mBtnNextStep.updateState(1);
                        break;
                    default:
                        resetAll();
                        break;
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // The next-step button goes to state 2 while the bill request runs and back to 1
                // when it finishes or quits. Every request shows and hides the activity progress.
                switch (state) {
                    case DONE:
                    case QUIT:
                        if (request.getId() == ParkHandler.REST_ADD_RENTAL_BILL) {
                            mBtnNextStep.updateState(1);
                        }
                        hideProgress();
                        break;
                    case RUNNING:
                        if (request.getId() == ParkHandler.REST_ADD_RENTAL_BILL) {
                            mBtnNextStep.updateState(2);
                        }
                        showProgress();
                        break;
                }
            }
        };

        // Loads the site and its status. Its confirm request drives the next-step button the same
        // way the bill request does in mHandler.
        mResourceReserveHandler = new ResourceReserveHandler(this) {
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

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
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                switch (request.getId()) {

                    case RentalConstant.REST_ID_CONFIRM:
                        mBtnNextStep.updateState(1);
                        break;
                    default:
                        resetAll();
                        break;
                }
                return false;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case DONE:
                    case QUIT:
                        if (request.getId() == RentalConstant.REST_ID_CONFIRM) {
                            mBtnNextStep.updateState(1);
                        }
                        hideProgress();
                        break;
                    case RUNNING:
                        if (request.getId() == RentalConstant.REST_ID_CONFIRM) {
                            mBtnNextStep.updateState(2);
                        }
                        showProgress();
                        break;
                }
            }
        };
    }

    // Runs once the site has loaded. The count stepper is shown only for a site that is not
    // exclusive, not auto-assigned and multi-unit, that is flags 0, 0 and 1; every other
    // combination hides it. Next the remark, if any, is shown, and the first period is built with
    // firstLoad true.
    private void initData() {
        //mAutoAssign true automatic false manually
        ELog.d("aaa", mExclusiveFlag + "," + mAutoAssign + "," + multiUnit);
        if (mExclusiveFlag == 0 && mAutoAssign == 0 && multiUnit == 1) {
            mChooseCountContainer.setVisibility(View.VISIBLE);
            mTvResidueCount.setVisibility(View.GONE);
            // Starting at 0 means no unit is booked until a cell is picked, and handle then sets
            // 1. The remaining-count label stays hidden until a rule is held.
            mEtChooseCount.setText("0");
            mEtChooseCount.setSelection(mEtChooseCount.getText().length());
        } else if (mExclusiveFlag == 1) {
            mChooseCountContainer.setVisibility(View.GONE);
        } else if (mExclusiveFlag == 0 && mAutoAssign == 0 && multiUnit == 0) {
            mChooseCountContainer.setVisibility(View.GONE);
        } else if (mExclusiveFlag == 0 && mAutoAssign == 1) {
            mChooseCountContainer.setVisibility(View.GONE);
        } else {
            mChooseCountContainer.setVisibility(View.GONE);
        }

        // if the remark is not null, show it at below(use ViewStub)
        if (!Utils.isNullString(mRemark)) {
            // ViewStub.inflate replaces the stub in the layout, so it can run only once. initData
            // is called only from the find-by-id response.
            View viewStub = mViewStub.inflate();
            TextView tvRemark = (TextView) viewStub.findViewById(R.id.tv_remark);
            tvRemark.setText(mRemark);
        }

        initScheduleData(true);
    }

    /**
     * 刷新合计金额
     *
     * @param totalPrice
     */
    private void updateTotalPrice(String totalPrice) {
        if (mNeedPay) {
            mTvTotalPrice.setText(getString(R.string.reserve_price, totalPrice));
        } else {
            mTvTotalPrice.setText(getString(R.string.reserve_price, "0"));
            findViewById(R.id.divider).setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.GONE);
        }
    }

    // Rebuilds the column and row labels for the period around mCalendar, according to the rental
    // type, and installs the listeners that move the period on a swipe. firstLoad is true only
    // on the first build. It then moves mCalendar forward by the site's rental end offset, in
    // milliseconds converted to seconds, so the grid opens at the earliest bookable date.
    private void initScheduleData(boolean firstLoad) {
        // Starts from empty labels and drops the selected rules and bill rules. mScheduleEvents
        // and mScheduleMap are not cleared here, so every period-change path clears them before
        // calling.
        mColumnArray.clear();
        mCurrentCalendar.clear();
        resetAll();
        mSelectedSiteSparseArray.clear();
        Calendar calendar = Calendar.getInstance();
        if (firstLoad) {
            if (mRentalSiteDTO.getRentalEndTimeFlag() != null && mRentalSiteDTO.getRentalEndTimeFlag().byteValue() == NormalFlag.NEED.getCode() && mRentalSiteDTO.getRentalEndTime() != null) {
                // Example: an end offset of 86,400,000 ms adds 86,400 seconds, one day. Later
                // rebuilds skip this shift, so the anchor moves only once.
                mCalendar.add(Calendar.SECOND, (int) (mRentalSiteDTO.getRentalEndTime() / 1000));
                calendar.setTime(mCalendar.getTime());
            } else {
                calendar.setTime(mCalendar.getTime());
            }
        } else {
            calendar.setTime(mCalendar.getTime());
        }
        // First switch: one entry per period cell, plus the listener that moves the period.
        RentalType type = RentalType.fromCode(mRentalType);
        switch (type) {
            case DAY:
            case HALFDAY:
            case THREETIMEADAY:
                // Reaching the end of the grid moves the anchor one month forward. The selection
                // and cells are cleared and the empty grid redrawn before the rebuild, so no old
                // cells show while the new month loads. Then the new month is requested and the
                // view returns to the top.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        // This text is replaced the next time onContextDisplayLoader runs.
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                        mScheduleEvents.clear();
                        mScheduleMap.clear();
                        mScheduleView.notifyDataChanged();
                        mScheduleMap.clear();
                        mIndexArray.clear();
                        mDefaultShowColumn = 0;
                        mDefaultShowRow = 0;
                        initScheduleData(false);
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                int maxDays;
                // One entry per day of the anchor's month, 29 for a 29-day February. The second
                // switch turns these into rows and leaves one blank column.
                calendar.set(Calendar.DATE, 1);
                maxDays = calendar.getActualMaximum(Calendar.DATE);
                for (int i = 0; i < maxDays; i++) {
                    calendar.set(Calendar.DATE, i + 1);
                    mColumnArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                    // Clones keep each entry fixed while the working calendar moves on.
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }
                break;
            case WEEK:
                // The week type sets only the padding, index height and scroll listener. Neither
                // switch adds labels for it, so mColumnArray stays empty and
                // notifyScheduleViewDataChange skips the redraw.
                mScheduleView.setColumnSectionTextPadding(90);
                mScheduleView.setIndexHeight(220);
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        mContextDisplay = FORMAT_MMMM.format(mCalendar.getTime());
                        mScheduleEvents.clear();
                        mScheduleMap.clear();
                        mScheduleView.notifyDataChanged();
                        mScheduleMap.clear();
                        mIndexArray.clear();
                        mDefaultShowColumn = 0;
                        mDefaultShowRow = 0;
                        initScheduleData(false);
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            case MONTH:
                // Twelve entries, one per month of the anchor's year; the scroll listener below
                // moves a whole year.
                calendar.set(Calendar.MONTH, 0);
                for (int i = 0; i < MONTH_IN_YEAR; i++) {
                    calendar.set(Calendar.MONTH, i);
                    mColumnArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }
                mScheduleView.setOnScrollListener(() -> {
                    mCalendar.add(Calendar.YEAR, 1);
                    mScheduleEvents.clear();
                    mScheduleMap.clear();
                    mScheduleView.notifyDataChanged();
                    mScheduleMap.clear();
                    mIndexArray.clear();
                    mDefaultShowColumn = 0;
                    mDefaultShowRow = 0;
                    initScheduleData(false);
                    loadDataFromRemote();
                    mScheduleView.scrollTo(0, 0);
                });
                break;
            default:
                // Builds Sunday-to-Saturday columns around the anchor. DAY_OF_WEEK runs from
                // Sunday 1 to Saturday 7, the offset lands on the Saturday before, and the loop
                // adds a day before each column. Wednesday (4) steps back 4 days to a Saturday, so
                // column 0 is the previous Sunday; a Sunday steps back 1 day, so column 0 is that
                // Sunday.
                int firstDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
                int firstDay = firstDayIndex == Calendar.SUNDAY ? -1 : -firstDayIndex;
                calendar.add(Calendar.DATE, firstDay);
                for (int i = 0; i < DATE_IN_WEEK; i++) {
                    calendar.add(Calendar.DATE, 1);
                    mColumnArray.put(i, FORMAT_WEEKDAY_TAB_MMDD.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }
                // Horizontal swipes move the week by seven days in either direction, only in
                // manual-assign mode, with the same reset as the month listeners.
                if (mAutoAssign == 0) {
                    mScheduleView.setOnHorizontalRightScrollListener(new ScheduleView.HorizontalRightScrollListener() {
                        @Override
                        public void onHorizontalRightScrollListener() {
                            mCalendar.add(Calendar.DATE, 7);
                            mScheduleEvents.clear();
                            mScheduleMap.clear();
                            mScheduleView.notifyDataChanged();
                            mScheduleMap.clear();
                            mIndexArray.clear();
                            mDefaultShowColumn = 0;
                            mDefaultShowRow = 0;
                            initScheduleData(false);
                            loadDataFromRemote();
                            mScheduleView.scrollTo(0, 0);
                        }
                    });
                    mScheduleView.setOnHorizontalLeftScrollListener(new ScheduleView.HorizontalLeftScrollListener() {
                        @Override
                        public void onHorizontalLeftScrollListener() {
                            mCalendar.add(Calendar.DATE, -7);
                            mScheduleEvents.clear();
                            mScheduleMap.clear();
                            mScheduleView.notifyDataChanged();
                            mScheduleMap.clear();
                            mIndexArray.clear();
                            mDefaultShowColumn = 0;
                            mDefaultShowRow = 0;
                            initScheduleData(false);
                            loadDataFromRemote();
                            mScheduleView.scrollTo(0, 0);
                        }
                    });
                }
        }

        // Second switch: row labels and the default row. The blank-key entry keeps mScheduleMap
        // non-empty, so isEmpty lets the grid draw before any cell arrives.
        RentalType rentalType = RentalType.fromCode(mRentalType);
        mScheduleMap.put("", null);
        switch (rentalType) {
            case MONTH:
                // Month and day grids move the periods into rows under one blank column.
                mColumnArray.clear();
                mColumnArray.put(0, "");
                mIndexArray.clear();
                mArray.clear();
                // Rows are formatted from mCurrentCalendar with the same pattern the month layouts
                // use, so a later status response matches them.
                for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
                    Calendar calendar1 = mCurrentCalendar.get(i);
                    mIndexArray.put(i, FORMAT_M_YYYY.format(calendar1.getTime()));
                    mArray.add(i, FORMAT_M_YYYY.format(calendar1.getTime()));
                }

                initDefaultRowForMonthLayout();
                break;
            case WEEK:
                break;
            case DAY:
                mColumnArray.clear();
                mColumnArray.put(0, "");
                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
                    Calendar calendar1 = mCurrentCalendar.get(i);
                    mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar1.getTime()));
                    mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar1.getTime()));
                }

                initDefaultRowForDayLayout();
                break;
            case HALFDAY:
            case THREETIMEADAY:
                mColumnArray.clear();
                mColumnArray.put(0, "");

                // 分段式 Column 第二行
                String[] paths = RentalUtils.generateSeparateDayPath(mRentalType);
                // Each day spans pathLen rows, and tap is its first row. With 3 segments, day 0
                // covers rows 0-2 and day 1 rows 3-5, and IndexHeader gets i, tap, pathLen and the
                // day label.
                int pathLen = paths.length;
                mIndexHeaderArray.clear();
                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, size = mCurrentCalendar.size(), tap = 0; i < size; i++, tap += pathLen) {
                    Calendar calendar1 = mCurrentCalendar.get(i);//ScheduleHeader
                    mIndexHeaderArray.put(i, new IndexHeader(i, tap, pathLen, FORMAT_MMDD_TAB_WEEKDAY.format(calendar1.getTime())));
                    String dateStr = FORMAT_MMDD.format(calendar1.getTime());
                    for (int j = 0; j < pathLen; j++) {
                        // Row i * pathLen + j is segment j of day i, so day 2 with 3 segments owns
                        // rows 6, 7 and 8.
                        mIndexArray.put(i * pathLen + j, paths[j]);
                        //用于锁定日程位置
                        mArray.add(i * pathLen + j, dateStr + " " + paths[j]);
                    }
                }
                initDefaultRowForHalfDayLayout();
                break;
            case HOUR:
                // Hour rows come from the site's day begin, end and step. The columns keep the
                // seven weekdays built by the first switch's default branch.
                String[] hourArray = RentalUtils.generateHourArray(mRentalSiteDTO.getDayBeginTime(), mRentalSiteDTO.getDayEndTime(), mRentalSiteDTO.getTimeStep());
                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, size = hourArray.length; i < size; i++) {
                    mIndexArray.put(i, hourArray[i]);
                    mArray.add(i, hourArray[i]);
                }
                // Hour grids target both a column and a row; the other layouts target only a row.
                initDefaultColumnForHourLayout();
                break;
            default:
        }
        notifyScheduleViewDataChange();
    }

    // Wires the grid and the count controls, so it must run after initView.
    private void initListener() {
        mScheduleView.setEventClickListener(this);
        mScheduleView.setScheduleLoader(this);

        mBtnNextStep.setOnClickListener(mMildClickListener);
        mIvCountDecrease.setOnClickListener(mMildClickListener);
        mIvCountIncrease.setOnClickListener(mMildClickListener);
        mEtChooseCount.addTextChangedListener(textWatcher);
    }

    /**
     * 确保用户至少选择一个日程表
     *
     * @return 日程选择成功
     */
    private boolean checkScheduleEventSelected() {
        if (CollectionUtils.isEmpty(mScheduleEvents)) {
            ToastManager.showToastShort(this, R.string.resource_reservation_blank_time);
            return false;
        }
        return true;
    }

    /**
     * 用于更新预定个数、剩余个数与合计金额(对应mRulesSparseArray mEtChooseCount mTotalPrice的处理)
     *
     * @param dto             正在被选择或者取消的资源
     * @param selectedCount   总的预定个数
     */
    private void updateChooseCount(RentalSiteRulesDTO dto, long selectedCount) {
        mSelectedCount = selectedCount;
        if (null != mEtChooseCount) {
            mEtChooseCount.setText(String.valueOf(selectedCount));
            mEtChooseCount.setSelection(mEtChooseCount.getText().length());
            if (selectedCount <= 1) {
                mIvCountDecrease.setImageResource(R.drawable.ic_count_decrease_gray);
            } else {
                mIvCountDecrease.setImageResource(R.drawable.ic_count_decrease_orange);
            }
            if (selectedCount >= maxCount) {
                mIvCountIncrease.setImageResource(R.drawable.ic_count_increase_gray);
            } else {
                mIvCountIncrease.setImageResource(R.drawable.ic_count_increase_orange);
            }
        }

        if (dto != null) {
            // 更新List
            if (dto.getId() != null && mRulesSparseArray.indexOfKey(dto.getId()) < 0) {
                RentalBillRuleDTO billDto = new RentalBillRuleDTO();
                billDto.setRuleId(dto.getId());
                mRulesSparseArray.put(billDto.getRuleId(), billDto);
            }
        }
        // The remaining count is shown only while at least one rule is held.
        mTvResidueCount.setVisibility(mRulesSparseArray == null || mRulesSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
        //更新剩余个数
        mTvResidueCount.setText(getString(R.string.resource_reservation_remain_count, maxCount - mSelectedCount));
        // update total price
        calculateTotalPrice(mSelectedCount);
        updateTotalPrice(DECIMAL_FORMAT.format(mTotalPrice));
    }

    /**
     * 计算总价
     *
     * @param selectedCount 每个colum的预定个数
     */
    private void calculateTotalPrice(long selectedCount) {
        mTotalPrice = 0;
        Log.d("aaa", "size: " + mRulesSparseArray.size());
        for (int i = 0; i < mRulesSparseArray.size(); i++) {
            RentalBillRuleDTO billDto = mRulesSparseArray.valueAt(i);
            if (billDto != null) {
                // The count is set on the bill rule itself, which is the value later sent with the
                // bill.
                billDto.setRentalCount((double) selectedCount);
                double total;
                Log.d("aaa", mPriceType + "");
                if (billDto.getRuleId() != null) {
                    RentalSiteRulesDTO siteRulesDTO = mSelectedSiteSparseArray.get(billDto.getRuleId());
                    if (siteRulesDTO != null && siteRulesDTO.getPrice() != null) {
                        if (mPriceType == 1) {//阶梯定价
                            if (i == 0) {
                                mTotalPrice = siteRulesDTO.getPrice().doubleValue();
                            } else if (siteRulesDTO.getInitiatePrice() != null) {
                                total = billDto.getRentalCount();
                                mTotalPrice = DoubleUtils.add(mTotalPrice, siteRulesDTO.getInitiatePrice().doubleValue() * total);
                            }
                        } else {
                            total = billDto.getRentalCount();
                            mTotalPrice = DoubleUtils.add(mTotalPrice, siteRulesDTO.getPrice().doubleValue() * total);
                        }
                    }
                }
            }
        }
        addDiscountToTotalPrice();
    }

    /**
     * 如果优惠，计算优惠后的总价
     */
    private void addDiscountToTotalPrice() {
        if (mDiscountType != null) {
            switch (DiscountType.fromCode(mDiscountType)) {
                case FULL_MOENY_CUT_MONEY:
                    if (mTotalPrice >= mFullPrice) {
                        mTotalPrice = DoubleUtils.sub(mTotalPrice, mCutPrice);
                    }
                    break;
                case FULL_DAY_CUT_MONEY:
                    int cutTimes = 0;
                    // FULL_DAY_CUT_MONEY counts whole days, only for half-day and three-per-day
                    // rentals with a positive cut. Selected rules are grouped by site number plus
                    // rule date and their segment tags joined. A group whose joined string reaches
                    // 2 characters (half-day) or 3 counts as one full day and is removed. With
                    // one-character tags, half-day a then b gives ab, one day; for three-per-day,
                    // a and b store aab, and c then makes aabc, one day.
                    if (mCutPrice > 0
                            && (mRentalType == RentalType.HALFDAY.getCode() || mRentalType == RentalType.THREETIMEADAY.getCode())
                            ) {
                        HashMap map = new HashMap<>();
                        //如果按半天租金：需要两个半天 如果按三个半天租金：需要三个半天
                        int value = mRentalType == RentalType.THREETIMEADAY.getCode() ? 3 : 2;
                        for (int i = 0; i < mSelectedSiteSparseArray.size(); i++) {
                            RentalSiteRulesDTO siteRulesDTO = mSelectedSiteSparseArray.valueAt(i);
                            // Groups by site plus date, so segments of the same date on different
                            // sites never combine.
                            String key = siteRulesDTO.getSiteNumber() + siteRulesDTO.getRuleDate();
                            String amPmtag = siteRulesDTO.getAmorpm().toString();
                            if (map.containsKey(key)) {
                                String strTag = (String) map.get(key) + amPmtag;
                                if (strTag.length() >= value) {
                                    map.remove(key);
                                    cutTimes++;
                                } else {
                                    map.put(key, map.get(key) + strTag);
                                }
                            } else {
                                map.put(key, amPmtag);
                            }
                        }
                    }
                    // Each full day takes off the cut times the unit count: one day with cut 20
                    // and count 2 removes 40. With no full day the subtraction is 0.
                    mTotalPrice = DoubleUtils.sub(mTotalPrice, cutTimes * mCutPrice * mSelectedCount);
                    break;
                default:
                    break;
            }
            // A cut larger than the total gives 0 rather than a negative amount.
            if (mTotalPrice < 0) {
                mTotalPrice = 0;
            }
        }
    }

    /**
     * 更新剩余个数最大值，只有剩余个数列上重新选择规格才能最新更新剩余个数最小值
     */
    private void updateResourceMaxCount() {
        maxCount = 1;
        boolean isUpdate = true;
        for (int i = 0; i < mSelectedSiteSparseArray.size(); i++) {
            RentalSiteRulesDTO rulesDTO = mSelectedSiteSparseArray.valueAt(i);
            if (rulesDTO != null && rulesDTO.getCounts() != null) {
                if (isUpdate) {
                    //初始化资源最大个数为第一个资源的个数
                    maxCount = rulesDTO.getCounts().longValue();
                    isUpdate = false;
                } else {
                    //更新最大个数为资源的最小个数
                    if (rulesDTO.getCounts() < maxCount) {
                        maxCount = rulesDTO.getCounts().longValue();
                    }
                }

            }
        }
    }

    //  ScheduleView.EventClickListener
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        // A missing or FALSE unauthVisible flag requires the AccessController check to pass.
        if ((mRentalSiteDTO.getUnauthVisible() == null || mRentalSiteDTO.getUnauthVisible().equals(TrueOrFalseFlag.FALSE.getCode())) && !AccessController.verify(this, new Access[]{Access.AUTH, Access.SERVICE})) {
            return;
        }
        // Disabled and conflicting cells ignore taps. A null event is an empty cell and goes on.
        if (event != null && event.status != null && (event.status == ScheduleEvent.Status.DISABLE || event.status == ScheduleEvent.Status.CONFLICT)) {
            //失效或者冲突
            return;
        }
        // An empty key is ignored; any other tap shows the next-step bar, even when the event is
        // null. Manual assign splits into single-slot and multi-slot handling, and auto assign
        // splits by multi-unit.
        if (!Utils.isNullString(key)) {
            mNextStepContainer.setVisibility(View.VISIBLE);
            //判断自动分配资源,时间段，多单位
            if (mAutoAssign == 0) {
                if (multiTimeInterval == 0) {
                    // Single-slot mode: handle() on the current selection toggles it back to IDLE
                    // before the tapped cell is toggled. Tapping the selected cell again only
                    // deselects it.
                    if (CollectionUtils.isNotEmpty(mScheduleEvents) && mScheduleEvents.get(0) != event) {
                        handle(mScheduleEvents.get(0));
                    }
                    if (event != null) {
                        // The returned event is stored back under its key, so the map holds the
                        // toggled status.
                        mScheduleMap.put(key, handle(event));
                        mScheduleView.notifyDataChanged();
                    }
                } else if (event != null) {
                    // Multi-slot mode reads the tapped cell's rule from its jsonTag. Taps on empty
                    // cells are ignored here.
                    RentalSiteRulesDTO temp = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                    // The range cases below need an existing selection; the first pick is handled
                    // at the end.
                    if (CollectionUtils.isNotEmpty(mScheduleEvents)) {
                        RentalSiteRulesDTO rulesTempfirst = GsonHelper.fromJson(mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
                        RentalSiteRulesDTO rulesTemplast = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                        // tem, tf and tl are the row and column of the tapped cell and of the
                        // first and last selected cells.
                        String tem[] = key.split(",");
                        String tf[] = mScheduleEvents.get(0).key.split(",");
                        String tl[] = mScheduleEvents.get(mScheduleEvents.size() - 1).key.split(",");
                        int defaultRow = 0;
                        // A single selected cell tapped again is deselected.
                        if (mScheduleEvents.size() == 1 && mScheduleEvents.contains(event)) {
                            //重复点击
                            cancelScheduleEventAfterIndex();
                            mScheduleView.notifyDataChanged();
                        } else {
                            RentalType type = RentalType.fromCode(mRentalType);
                            // The label lets the loops below leave the whole switch; a plain break
                            // inside them would end only the loop.
                            selection:
                            switch (type) {
                                case DAY:
                                case WEEK:
                                case MONTH:
                                    if (mScheduleEvents.get(0) != null && mScheduleEvents.get(mScheduleEvents.size() - 1) != null) {
                                        // First and last on different rows of one column means a
                                        // multi-row range already exists. Any tap then restarts
                                        // the selection at the tapped cell.
                                        if (!tl[0].equals(tf[0]) && tl[1].equals(tf[1])) {
                                            //更改选择的时间段
                                            cancelScheduleEventAfterIndex();
                                            mScheduleMap.put(key, handle(event));
                                            mScheduleView.notifyDataChanged();
                                            break;
                                        }
                                        // When isDayBigger(temp, last) holds and the tap is in the
                                        // last cell's column, every cell from the last row to the
                                        // tapped row is selected; last at row 2 and a tap at row 5
                                        // select rows 2-5. A missing or CONFLICT cell on the way
                                        // drops them all and selects only the tapped cell. The
                                        // selection is cancelled first, so the walk selects the
                                        // last cell again.
                                        if (RentalUtils.isDayBigger(temp, rulesTemplast)) {
                                            cancelScheduleEventAfterIndex();
                                            //最后一个点击的与value第一条日程选择的key比较
                                            if (tl[1].equals(tem[1])) {
                                                //同一列的
                                                defaultRow = Integer.parseInt(tl[0]);
                                                int size = Integer.parseInt(tem[0]);
                                                for (; defaultRow <= size; ++defaultRow) {
                                                    // Neighbour keys are built as row,column using the
                                                    // last cell's column.
                                                    ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tl[1]);
                                                    if (event_temp != null && !event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                        mScheduleMap.put(defaultRow + "," + tl[1], handle(event_temp));
                                                    } else {
                                                        cancelScheduleEventAfterIndex();
                                                        mScheduleMap.put(key, handle(event));
                                                        mScheduleView.notifyDataChanged();
                                                        break selection;
                                                    }
                                                }
                                            }
                                        }
                                        // The mirror case: when isDayBigger(first, temp) holds in
                                        // the first cell's column, the walk runs from the tapped
                                        // row to the first row.
                                        if (RentalUtils.isDayBigger(rulesTempfirst, temp)) {
                                            cancelScheduleEventAfterIndex();
                                            //同一列的
                                            if (tf[1].equals(tem[1])) {
                                                defaultRow = Integer.parseInt(tem[0]);
                                                int size = Integer.parseInt(tf[0]);
                                                for (; defaultRow <= size; ++defaultRow) {
                                                    ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tf[1]);
                                                    if (event_temp != null && !event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                        mScheduleMap.put(defaultRow + "," + tf[1], handle(event_temp));
                                                    } else {
                                                        cancelScheduleEventAfterIndex();
                                                        mScheduleMap.put(key, handle(event));
                                                        mScheduleView.notifyDataChanged();
                                                        break selection;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    mScheduleView.notifyDataChanged();
                                    break;
                                case THREETIMEADAY:
                                case HALFDAY:
                                    if (mScheduleEvents.get(0) != null && mScheduleEvents.get(mScheduleEvents.size() - 1) != null) {
                                        if (!tl[0].equals(tf[0]) && tl[1].equals(tf[1])) {
                                            //更改选择的时间段
                                            cancelScheduleEventAfterIndex();
                                            mScheduleMap.put(key, handle(event));
                                            mScheduleView.notifyDataChanged();
                                            break;
                                        }
                                        //最后一个点击的与value第一条日程选择的key比较
                                        if (RentalUtils.isHalfDayTimeBigger(temp, rulesTemplast)) {
                                            // Same range rules as the day branch, with the order
                                            // decided by isHalfDayTimeBigger.
                                            cancelScheduleEventAfterIndex();
                                            //同一列的
                                            if (tl[1].equals(tem[1])) {
                                                defaultRow = Integer.parseInt(tl[0]);
                                                int size = Integer.parseInt(tem[0]);
                                                for (; defaultRow <= size; ++defaultRow) {
                                                    ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tl[1]);
                                                    if (event_temp != null && !event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                        mScheduleMap.put(defaultRow + "," + tl[1], handle(event_temp));
                                                    } else {
                                                        cancelScheduleEventAfterIndex();
                                                        mScheduleMap.put(key, handle(event));
                                                        mScheduleView.notifyDataChanged();
                                                        break selection;
                                                    }
                                                }
                                            }
                                        }
                                        if (RentalUtils.isHalfDayTimeBigger(rulesTempfirst, temp)) {
                                            cancelScheduleEventAfterIndex();
                                            //同一列的
                                            if (tf[1].equals(tem[1])) {
                                                defaultRow = Integer.parseInt(tem[0]);
                                                int size = Integer.parseInt(tf[0]);
                                                for (; defaultRow <= size; ++defaultRow) {
                                                    ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tf[1]);
                                                    if (event_temp != null && !event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                        mScheduleMap.put(defaultRow + "," + tf[1], handle(event_temp));
                                                    } else {
                                                        cancelScheduleEventAfterIndex();
                                                        mScheduleMap.put(key, handle(event));
                                                        mScheduleView.notifyDataChanged();
                                                        break selection;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    mScheduleView.notifyDataChanged();
                                    break;
                                case HOUR:
                                    // Hour ranges use the same restart rule for an existing
                                    // multi-row range.
                                    if (!tl[0].equals(tf[0]) && tl[1].equals(tf[1])) {
                                        //更改选择的时间段
                                        cancelScheduleEventAfterIndex();
                                        mScheduleMap.put(key, handle(event));
                                        mScheduleView.notifyDataChanged();
                                        break;
                                    }
                                    // Hour ranges compare row numbers directly. A tapped row at or
                                    // after the last row extends the range forward, and one at or
                                    // before the first row extends it backward. When such a tap is
                                    // in another column, only the tapped cell ends up selected.
                                    if (Integer.valueOf(tem[0]) >= Integer.valueOf(tl[0])) {
                                        cancelScheduleEventAfterIndex();
                                        //同一列的
                                        if (tl[1].equals(tem[1])) {
                                            defaultRow = Integer.parseInt(tl[0]);
                                            int size = Integer.parseInt(tem[0]);
                                            for (; defaultRow <= size; ++defaultRow) {
                                                ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tl[1]);
                                                // Here a null neighbour ends the walk the same way a
                                                // conflict does.
                                                if (event_temp == null || event_temp != null && event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    cancelScheduleEventAfterIndex();
                                                    mScheduleMap.put(key, handle(event));
                                                    mScheduleView.notifyDataChanged();
                                                    break selection;
                                                } else {
                                                    mScheduleMap.put(defaultRow + "," + tl[1], handle(event_temp));
                                                }
                                            }
                                        } else {
                                            mScheduleMap.put(key, handle(event));
                                            mScheduleView.notifyDataChanged();
                                        }
                                    }
                                    if (Integer.valueOf(tf[0]) >= Integer.valueOf(tem[0])) {
                                        cancelScheduleEventAfterIndex();
                                        //同一列的
                                        if (tf[1].equals(tem[1])) {
                                            defaultRow = Integer.parseInt(tem[0]);
                                            int size = Integer.parseInt(tf[0]);
                                            for (; defaultRow <= size; ++defaultRow) {
                                                ScheduleEvent event_temp = mScheduleMap.get(defaultRow + "," + tf[1]);
                                                if (event_temp == null || event_temp != null && event_temp.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    cancelScheduleEventAfterIndex();
                                                    mScheduleMap.put(key, handle(event));
                                                    mScheduleView.notifyDataChanged();
                                                    break selection;
                                                } else {
                                                    mScheduleMap.put(defaultRow + "," + tf[1], handle(event_temp));
                                                }
                                            }
                                        } else {
                                            mScheduleMap.put(key, handle(event));
                                            mScheduleView.notifyDataChanged();
                                        }
                                    }
                                    mScheduleView.notifyDataChanged();
                                    break;
                            }
                        }
                    } else {
                        // First pick in multi-slot mode.
                        mScheduleMap.put(key, handle(event));
                        mScheduleView.notifyDataChanged();
                    }
                }
            } else if (multiUnit == 0) {
                // Auto assign with one unit keeps a single selection. There is no identity check
                // here, so tapping the selected cell deselects and then reselects it, and it stays
                // selected.
                if (CollectionUtils.isNotEmpty(mScheduleEvents)) {
                    handle(mScheduleEvents.get(0));
                }
                if (event != null) {
                    mScheduleMap.put(key, handle(event));
                    mScheduleView.notifyDataChanged();
                }
            } else {
                // Auto assign with several units: each tap toggles its own cell.
                if (event != null) {
                    mScheduleMap.put(key, handle(event));
                    mScheduleView.notifyDataChanged();
                }
            }
        }
    }

    // Toggles a cell between IDLE and ACTIVE and keeps the selection state in step; other statuses
    // and null pass through. Selecting resets the count to 1 for the new rule. Deselecting removes
    // the bill rule whose key equals the event id, if any; only then are maxCount and the totals
    // refreshed, and the count drops to 0 when no rule remains. Returns the same event so callers
    // can put it back under its key.
    private ScheduleEvent handle(ScheduleEvent event) {
        if (event != null && event.status != null) {
            switch (event.status) {
                case IDLE:
                    event.status = ScheduleEvent.Status.ACTIVE;
                    addAndSortScheduleEvents(event);
                    // The rule is parsed from the cell's jsonTag and becomes the current rule for
                    // count changes.
                    mRentalSiteRulesDTO = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                    mSelectedSiteSparseArray.put(event.id, mRentalSiteRulesDTO);
                    // maxCount must be recomputed before updateChooseCount, which grays the
                    // increase icon against it.
                    updateResourceMaxCount();
                    updateChooseCount(mRentalSiteRulesDTO, 1);
                    break;
                case ACTIVE:
                    event.status = ScheduleEvent.Status.IDLE;
                    mScheduleEvents.remove(event);
                    mSelectedSiteSparseArray.remove(event.id);
                    mRentalSiteRulesDTO = null;
                    if (mRulesSparseArray.indexOfKey(event.id) >= 0) {
                        mRulesSparseArray.remove(event.id);

                        // With no rule left the count resets to 0, which also grays the decrease
                        // icon.
                        if (mRulesSparseArray.size() == 0) {
                            mSelectedCount = 0;
                        }
                        // 更新最大可约个数
                        updateResourceMaxCount();
                        updateChooseCount(null, mSelectedCount);
                    }
                    break;
            }
        }
        return event;
    }

    // Deselects every selected event. It loops over a copy because handle removes each event from
    // mScheduleEvents, and looping over the live list would skip entries.
    private void cancelScheduleEventAfterIndex() {
        List<ScheduleEvent> mScheduleCancelList = new ArrayList<>();
        for (int i = 0; i < mScheduleEvents.size(); i++) {
            mScheduleCancelList.add(mScheduleEvents.get(i));
        }
        for (int i = 0; i < mScheduleCancelList.size(); i++) {
            handle(mScheduleCancelList.get(i));
        }
    }


    // Inserts a newly selected event. In manual multi-slot mode the list stays in time order: an
    // event before the first goes to the front and one after the last to the end, while one that
    // is neither is not inserted even though handle has marked it ACTIVE. Other modes append.
    private void addAndSortScheduleEvents(ScheduleEvent event) {
        if (CollectionUtils.isEmpty(mScheduleEvents)) {
            mScheduleEvents.add(event);
        } else {
            //单个资源多时间段
            if (mAutoAssign == 0 && multiTimeInterval == 1) {
                RentalSiteRulesDTO temp = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                RentalSiteRulesDTO rulesTempfirst = GsonHelper.fromJson(mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
                RentalType rentalType = RentalType.fromCode(mRentalType);
                switch (rentalType) {
                    case MONTH:
                    case DAY:
                        // isDayBigger(first, new) puts the new event at the front, and
                        // isDayBigger(new, last) appends it.
                        if (RentalUtils.isDayBigger(rulesTempfirst, temp)) {
                            mScheduleEvents.add(0, event);
                            break;
                        } else {
                            RentalSiteRulesDTO rulesTemp = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isDayBigger(temp, rulesTemp)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                    case HALFDAY:
                    case THREETIMEADAY:
                        if (RentalUtils.isHalfDayTimeBigger(rulesTempfirst, temp)) {
                            mScheduleEvents.add(0, event);
                            break;
                        } else {
                            RentalSiteRulesDTO rulesTemp = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isHalfDayTimeBigger(temp, rulesTemp)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                    case HOUR:
                        if (RentalUtils.isHourTimeBigger(rulesTempfirst, temp)) {
                            mScheduleEvents.add(0, event);
                            break;
                        } else {
                            RentalSiteRulesDTO rulesTemp = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                            if (RentalUtils.isHourTimeBigger(temp, rulesTemp)) {
                                mScheduleEvents.add(event);
                            }
                        }
                        break;
                }
            } else {
                mScheduleEvents.add(event);
            }
        }

    }

    // Opens the shared date picker from the switcher. When this call creates the dialog, its
    // initial date is today rather than mCalendar.
    @Override
    public void onSwitcherClick() {
        if (mDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        mDatePickerDialog.show();
    }

    // Switcher text by rental type: a month name for day and half-day grids and nothing for month
    // grids, with a _ prefix when auto assign is on, as in _ plus MM-dd for auto-assigned hours.
    // Manual hours show _ alone, and week and other types show nothing.
    @Override
    public String onContextDisplayLoader() {
        if (mCalendar != null) {

            RentalType type = RentalType.fromCode(mRentalType);

            switch (type) {
                case MONTH:
                    if (mAutoAssign == 0) {
                        mContextDisplay = "";
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_";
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
                case HOUR:
                    if (mAutoAssign == 0) {
                        mContextDisplay = "_";
                    } else if (mAutoAssign == 1) {
                        mContextDisplay = "_" + FORMAT_MMDD.format(mCalendar.getTime());
                    }
                    break;
                default:
                    mContextDisplay = "";
            }
        }
        return mContextDisplay;
    }

    // IScheduleLoader
    @Override
    public SparseArray<String> onIndexLoader() {
        // The loaders hand out the live collections, so clearing or refilling them changes what
        // the view draws on its next redraw.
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
        // Requests the status of the period around mCalendar. mRentalSiteId is null until the site
        // has loaded, so calls must follow the find-by-id response.
        mResourceReserveHandler.loadSiteDataFromRemote(mAutoAssign, mRentalType, mRentalSiteId, mCalendar.getTimeInMillis(), mPackageName, null, mResourceType);
    }

    // Dispatches results by request id. Each status branch acts only when the response carries
    // data and, in most branches, the assign mode matches. It stores the discount settings,
    // updates the discount line, resets the shown total to 0 and lays out the cells.
    private void onRequestComplete(RestRequestBase request, RestResponseBase restResponse) {

        switch (request.getId()) {

            case RentalConstant.REST_FIND_RENTAL_SITE_BY_ID_REQUEST_ID:
                // Copies the site settings; a null flag keeps its default.
                mRentalSiteDTO = ((FindRentalSiteByIdRestResponse) restResponse).getResponse();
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

                // Payment is needed only when the flag equals NormalFlag.NEED; null means no
                // payment.
                mNeedPay = mRentalSiteDTO.getNeedPay() != null && mRentalSiteDTO.getNeedPay().equals(NormalFlag.NEED.getCode());

                if (CollectionUtils.isNotEmpty(mRentalSiteDTO.getSitePriceRules())) {
                    // The price type is taken from the first price rule only.
                    mPriceType = ((SitePriceRuleDTO) mRentalSiteDTO.getSitePriceRules().get(0)).getPriceType();
                }
                // initData reads the flags set above, and loadDataFromRemote needs mRentalSiteId,
                // so both come after the assignments.
                initData();
                loadDataFromRemote();
                break;

            case RentalConstant.REST_FIND_RENTAL_SITE_WEEK_STATUS:
                FindRentalSiteWeekStatusCommandResponse findRentalSiteWeekStatusCommandResponse = ((FindRentalSiteWeekStatusRestResponse) restResponse).getResponse();

                // Week status is laid out only for manual-assign hourly sites.
                if (findRentalSiteWeekStatusCommandResponse != null && CollectionUtils.isNotEmpty(findRentalSiteWeekStatusCommandResponse.getSiteDays()) && CollectionUtils.isNotEmpty(findRentalSiteWeekStatusCommandResponse.getDayTimes())
                        && mAutoAssign == 0 && mRentalType == RentalType.HOUR.getCode()) {
                    if (findRentalSiteWeekStatusCommandResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteWeekStatusCommandResponse.getDiscountType();
                    }
                    if (findRentalSiteWeekStatusCommandResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteWeekStatusCommandResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteWeekStatusCommandResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteWeekStatusCommandResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        // The default case hides the discount line, and the two known types show
                        // their text with the threshold and cut formatted by DECIMAL_FORMAT.
                        switch (DiscountType.fromCode(mDiscountType)) {
                            default:
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                mTvDiscount.setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        findViewById(R.id.divider).setVisibility(View.GONE);
                        mTvDiscount.setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    layoutCellByHour(findRentalSiteWeekStatusCommandResponse.getSiteDays(),
                            findRentalSiteWeekStatusCommandResponse.getDayTimes());
                }
                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_MONTH_STATUS:
                FindRentalSiteMonthStatusCommandResponse findRentalSiteMonthStatusCommandResponse = ((FindRentalSiteMonthStatusRestResponse) restResponse).getResponse();

                // Month status feeds day and half-day grids; other rental types are ignored.
                if (findRentalSiteMonthStatusCommandResponse != null && CollectionUtils.isNotEmpty(findRentalSiteMonthStatusCommandResponse.getSiteDays())
                        && mAutoAssign == 0) {
                    if (findRentalSiteMonthStatusCommandResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteMonthStatusCommandResponse.getDiscountType();
                    }
                    if (findRentalSiteMonthStatusCommandResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteMonthStatusCommandResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteMonthStatusCommandResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteMonthStatusCommandResponse.getCutPrice().doubleValue();
                    }

                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");

                    RentalType rentalType = RentalType.fromCode(mRentalType);

                    switch (rentalType) {
                        case DAY:
                            layoutCellByDay(findRentalSiteMonthStatusCommandResponse.getSiteDays());
                            break;
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDay(mRentalType, findRentalSiteMonthStatusCommandResponse.getSiteDays());
                            break;
                    }
                }

                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_YEAR_STATUS:
                FindRentalSiteYearStatusCommandResponse yearStatusCommandResponse = ((FindRentalSiteYearStatusRestResponse) restResponse).getResponse();

                // Year status feeds the single-site month grid.
                if (yearStatusCommandResponse != null && CollectionUtils.isNotEmpty(yearStatusCommandResponse.getSiteDays())
                        && mAutoAssign.equals(TrueOrFalseFlag.FALSE.getCode())) {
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
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    layoutCellByMonth(yearStatusCommandResponse.getSiteDays());
                }
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_DAY_STATUS:
                FindAutoAssignRentalSiteDayStatusResponse autoAssignRentalSiteDayStatusResponse = ((FindAutoAssignRentalSiteDayStatusRestResponse) restResponse).getResponse();

                // Auto-assigned day status carries per-site hour rules and is laid out with sites
                // as columns; this branch does not check the assign flag.
                if (autoAssignRentalSiteDayStatusResponse != null && CollectionUtils.isNotEmpty(autoAssignRentalSiteDayStatusResponse.getSiteNumbers())
                        && CollectionUtils.isNotEmpty(autoAssignRentalSiteDayStatusResponse.getDayTimes())
                        ) {
                    if (autoAssignRentalSiteDayStatusResponse.getDiscountType() != null) {
                        mDiscountType = autoAssignRentalSiteDayStatusResponse.getDiscountType();
                    }
                    if (autoAssignRentalSiteDayStatusResponse.getFullPrice() != null) {
                        mFullPrice = autoAssignRentalSiteDayStatusResponse.getFullPrice().doubleValue();
                    }
                    if (autoAssignRentalSiteDayStatusResponse.getCutPrice() != null) {
                        mCutPrice = autoAssignRentalSiteDayStatusResponse.getCutPrice().doubleValue();
                    }

                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    layoutCellByHourMultiSite(autoAssignRentalSiteDayStatusResponse.getSiteNumbers(),
                            autoAssignRentalSiteDayStatusResponse.getDayTimes());
                }
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS:
                FindAutoAssignRentalSiteMonthStatusResponse findAutoAssignRentalSiteMonthStatusResponse = ((FindAutoAssignRentalSiteMonthStatusRestResponse) restResponse).getResponse();
                // Auto-assigned month status needs assign flag 1 and lays out day or half-day
                // grids with sites as columns.
                if (findAutoAssignRentalSiteMonthStatusResponse != null && CollectionUtils.isNotEmpty(findAutoAssignRentalSiteMonthStatusResponse.getSiteDays()) && CollectionUtils.isNotEmpty(findAutoAssignRentalSiteMonthStatusResponse.getSiteNames()) && mAutoAssign == 1) {
                    if (findAutoAssignRentalSiteMonthStatusResponse.getDiscountType() != null) {
                        mDiscountType = findAutoAssignRentalSiteMonthStatusResponse.getDiscountType();
                    }
                    if (findAutoAssignRentalSiteMonthStatusResponse.getFullPrice() != null) {
                        mFullPrice = findAutoAssignRentalSiteMonthStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findAutoAssignRentalSiteMonthStatusResponse.getCutPrice() != null) {
                        mCutPrice = findAutoAssignRentalSiteMonthStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> siteNumberDayRulesDTOS = findAutoAssignRentalSiteMonthStatusResponse.getSiteDays();
                    List<String> siteNumbers = findAutoAssignRentalSiteMonthStatusResponse.getSiteNames();
                    RentalType rentalType = RentalType.fromCode(mRentalType);
                    switch (rentalType) {
                        case DAY:
                            layoutCellByDayMultiSite(siteNumbers, siteNumberDayRulesDTOS);
                            break;
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDayMultiSite(siteNumbers, siteNumberDayRulesDTOS, mRentalType);
                            break;
                    }
                }
                break;
            case RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_YEAR_STATUS:

                FindAutoAssignRentalSiteYearStatusResponse findAutoAssignRentalSiteYearStatusResponse = ((FindAutoAssignRentalSiteYearStatusRestResponse) restResponse).getResponse();

                // Auto-assigned year status is used only for month rentals.
                if (findAutoAssignRentalSiteYearStatusResponse != null &&
                        CollectionUtils.isNotEmpty(findAutoAssignRentalSiteYearStatusResponse.getSiteDays()) &&
                        CollectionUtils.isNotEmpty(findAutoAssignRentalSiteYearStatusResponse.getSiteNames()) &&
                        mAutoAssign.equals(TrueOrFalseFlag.TRUE.getCode())) {
                    if (findAutoAssignRentalSiteYearStatusResponse.getDiscountType() != null) {
                        mDiscountType = findAutoAssignRentalSiteYearStatusResponse.getDiscountType();
                    }
                    if (findAutoAssignRentalSiteYearStatusResponse.getFullPrice() != null) {
                        mFullPrice = findAutoAssignRentalSiteYearStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findAutoAssignRentalSiteYearStatusResponse.getCutPrice() != null) {
                        mCutPrice = findAutoAssignRentalSiteYearStatusResponse.getCutPrice().doubleValue();
                    }

                    if (mDiscountType != null) {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            default:
                                mTvDiscount.setVisibility(View.GONE);
                                findViewById(R.id.divider).setVisibility(View.GONE);
                                break;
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
                        }
                    } else {
                        mTvDiscount.setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> rentalSiteDayRulesDTOS = findAutoAssignRentalSiteYearStatusResponse.getSiteDays();
                    List<String> siteNumbers2 = findAutoAssignRentalSiteYearStatusResponse.getSiteNames();
                    RentalType rentalType = RentalType.fromCode(mRentalType);
                    switch (rentalType) {
                        case MONTH:
                            layoutCellByMonthMultiSite(siteNumbers2, rentalSiteDayRulesDTOS);
                            break;
                    }
                }
                break;
            case 2023:
                // The response is read as an AddRentalBillRestResponse, and the bill is passed as
                // JSON, with the rental type, to OrderConfirmActivity.
                RentalBillDTO dto = ((AddRentalBillRestResponse) restResponse).getResponse();
                List<Long> mList = new ArrayList<>();
                for (ScheduleEvent scheduleEvent : mScheduleEvents) {
                    mList.add(scheduleEvent.id);
                }
                OrderConfirmActivity.actionActivity(ReserveActivity.this, GsonHelper.toJson(dto), mRentalType);
                break;
            default:
                return;
        }
    }


    // Replaces the hour rows with the server's day times and places each rule by row and column.
    // The column is the day's position in the list, so the i-th day fills the i-th weekday column.
    // A rule's row is found by matching its generateDuration text against the row labels, and a
    // rule with no matching row is dropped. Empty input returns without touching the grid. Cells
    // are written over mScheduleMap without clearing it.
    private void layoutCellByHour(List<RentalSiteDayRulesDTO> dayRules, List<Long> dayTimes) {
        if (CollectionUtils.isEmpty(dayRules)) {
            return;
        }
        mIndexArray.clear();
        mArray.clear();
        // The row labels come from the response's day times, not from the site's begin, end and
        // step used by initScheduleData.
        String[] hourArray = RentalUtils.generateHourArray(dayTimes);
        for (int i = 0, size = hourArray.length; i < size; i++) {
            mIndexArray.put(i, hourArray[i]);
            mArray.add(i, hourArray[i]);
        }
        int index, column;
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (int i = 0, size = dayRules.size(); i < size; i++) {
                column = i;
                RentalSiteDayRulesDTO rulesDTO = dayRules.get(i);
                if (CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> rulesDTOList = rulesDTO.getSiteRules();
                    for (RentalSiteRulesDTO rulesDTO1 : rulesDTOList) {
                        String hourStr = RentalUtils.generateDuration(FORMAT_HHMM.format(rulesDTO1.getBeginTime()), FORMAT_HHMM.format(rulesDTO1.getEndTime()));
                        index = mArray.indexOf(hourStr);
                        if (index != -1) {
                            String key = ScheduleUtils.generateKey(index, column);
                            mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO1, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                        }
                    }
                }
            }
        }
        initDefaultColumnForHourLayout();
        notifyScheduleViewDataChange();
    }

    /**
     * 按小时多单位
     *
     * @param siteNumberRuleDTOS
     * @param dayTimes
     */
    private void layoutCellByHourMultiSite(List<RentalSiteNumberRuleDTO> siteNumberRuleDTOS, List<Long> dayTimes) {
        if (CollectionUtils.isEmpty(siteNumberRuleDTOS)) {
            return;
        }
        mColumnArray.clear();
        mIndexArray.clear();
        mArray.clear();
        //生成首列
        String[] hourArray = RentalUtils.generateHourArray(dayTimes);
        for (int i = 0, size = hourArray.length; i < size; i++) {
            mIndexArray.put(i, hourArray[i]);
            mArray.add(i, hourArray[i]);
        }
        int index, column;
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (int i = 0, size = siteNumberRuleDTOS.size(); i < size; i++) {
                column = i;
                RentalSiteNumberRuleDTO rulesDTO = siteNumberRuleDTOS.get(i);
                //首行显示
                mColumnArray.put(i, rulesDTO.getSiteNumber());
                if (CollectionUtils.isNotEmpty(rulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> rulesDTOList = rulesDTO.getSiteRules();
                    for (RentalSiteRulesDTO rulesDTO1 : rulesDTOList) {
                        String hourStr = RentalUtils.generateDuration(FORMAT_HHMM.format(rulesDTO1.getBeginTime()), FORMAT_HHMM.format(rulesDTO1.getEndTime()));
                        index = mArray.indexOf(hourStr);
                        if (index != -1) {
                            String key = ScheduleUtils.generateKey(index, column);
                            mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO1, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                        }
                    }
                }
            }
        }
        initDefaultColumnForHourLayout();
        notifyScheduleViewDataChange();
    }

    // Rebuilds the segment rows for the period as initScheduleData does and fills the single
    // column. A rule lands in a row only when generateAmPmKey yields the same text as the row
    // entry, the date plus a space plus the segment.
    private void layoutCellByHalfDay(byte rentalType, List<RentalSiteDayRulesDTO> siteRulesDTOS) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        int column = 0, index;
        mIndexHeaderArray.clear();
        mIndexArray.clear();
        mArray.clear();
        String[] paths = RentalUtils.generateSeparateDayPath(rentalType);
        int pathLen = paths.length;
        for (int i = 0, size = mCurrentCalendar.size(), tap = 0; i < size; i++, tap += pathLen) {
            Calendar calendar = mCurrentCalendar.get(i);//ScheduleHeader
            mIndexHeaderArray.put(i, new IndexHeader(i, tap, pathLen, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime())));
            String dateStr = FORMAT_MMDD.format(calendar.getTime());
            for (int j = 0; j < pathLen; j++) {
                mIndexArray.put(i * pathLen + j, paths[j]);
                mArray.add(i * pathLen + j, dateStr + " " + paths[j]);
            }
        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO dayRulesDTO : siteRulesDTOS) {
                if (CollectionUtils.isNotEmpty(dayRulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> ruleList = dayRulesDTO.getSiteRules();
                    String dateStr = FORMAT_MMDD.format(dayRulesDTO.getRentalDate());
                    for (RentalSiteRulesDTO rulesDTO : ruleList) {
                        String amOrPmDesc = RentalUtils.generateAmPmDescription(rulesDTO.getAmorpm());
                        String value = RentalUtils.generateAmPmKey(dateStr, amOrPmDesc);
                        index = mArray.indexOf(value);
                        if (index != -1) {
                            String key = ScheduleUtils.generateKey(index, column);
                            mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                        }
                    }
                }
            }
        }
        initDefaultRowForHalfDayLayout();
        notifyScheduleViewDataChange();
    }


    // Columns are site names at their list position. Blank names get no label but keep their
    // position, because cells use indexOf on the full list, and a site missing from that list
    // gives column -1.
    private void layoutCellByHalfDayMultiSite(List<String> siteNumbers, List<RentalSiteNumberDayRulesDTO> siteNumberDayRulesDTOS, byte rentalType) {
        mColumnArray.clear();
        for (int i = 0, size = siteNumbers.size(); i < size; i++) {
            String number = siteNumbers.get(i);
            if (!Utils.isNullString(number)) {
                mColumnArray.put(i, number);
            }
        }

        int index, column;
        mIndexHeaderArray.clear();
        mIndexArray.clear();
        mArray.clear();
        String[] paths = RentalUtils.generateSeparateDayPath(rentalType);
        int pathLen = paths.length;
        for (int i = 0, size = mCurrentCalendar.size(), tap = 0; i < size; i++, tap += pathLen) {
            Calendar calendar = mCurrentCalendar.get(i);//ScheduleHeader
            mIndexHeaderArray.put(i, new IndexHeader(i, tap, pathLen, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime())));
            String dateStr = FORMAT_MMDD.format(calendar.getTime());
            for (int j = 0; j < pathLen; j++) {
                mIndexArray.put(i * pathLen + j, paths[j]);
                mArray.add(i * pathLen + j, dateStr + " " + paths[j]);
            }
        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO dayRulesDTO : siteNumberDayRulesDTOS) {
                if (CollectionUtils.isNotEmpty(dayRulesDTO.getSiteNumbers())) {
                    for (RentalSiteNumberRuleDTO siteNumberRuleDTO : dayRulesDTO.getSiteNumbers()) {
                        List<RentalSiteRulesDTO> ruleList = siteNumberRuleDTO.getSiteRules();
                        if (CollectionUtils.isNotEmpty(ruleList)) {
                            column = siteNumbers.indexOf(siteNumberRuleDTO.getSiteNumber());
                            String dateStr = FORMAT_MMDD.format(dayRulesDTO.getRentalDate());
                            for (RentalSiteRulesDTO rulesDTO : ruleList) {
                                String amOrPmDesc = RentalUtils.generateAmPmDescription(rulesDTO.getAmorpm());
                                String value = RentalUtils.generateAmPmKey(dateStr, amOrPmDesc);
                                index = mArray.indexOf(value);
                                if (index != -1) {
                                    String key = ScheduleUtils.generateKey(index, column);
                                    mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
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

    // Day rows with sites as columns; a rule's row comes from its rule date in the day-label
    // format.
    private void layoutCellByDayMultiSite(List<String> siteNumbers, List<RentalSiteNumberDayRulesDTO> siteNumberDayRulesDTOS) {
        mColumnArray.clear();
        for (int i = 0, size = siteNumbers.size(); i < size; i++) {
            String number = siteNumbers.get(i);
            if (!Utils.isNullString(number)) {
                mColumnArray.put(i, number);
            }
        }
        int index, column;
        mIndexArray.clear();
        mArray.clear();
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO dayRulesDTO : siteNumberDayRulesDTOS) {
                for (RentalSiteNumberRuleDTO siteNumberRuleDTO : dayRulesDTO.getSiteNumbers()) {
                    List<RentalSiteRulesDTO> ruleList = siteNumberRuleDTO.getSiteRules();
                    if (CollectionUtils.isNotEmpty(ruleList)) {
                        column = siteNumbers.indexOf(siteNumberRuleDTO.getSiteNumber());
                        String dateStr = FORMAT_MMDD.format(dayRulesDTO.getRentalDate());
                        for (RentalSiteRulesDTO rulesDTO : ruleList) {
                            String value = FORMAT_MMDD_WEEKDAY.format(rulesDTO.getRuleDate());
                            index = mArray.indexOf(value);
                            if (index != -1) {
                                String key = ScheduleUtils.generateKey(index, column);
                                mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForDayLayout();
        notifyScheduleViewDataChange();
    }


    // Month rows with sites as columns; rule dates are matched in the month-year format.
    private void layoutCellByMonthMultiSite(List<String> siteNumbers, List<RentalSiteNumberDayRulesDTO> siteNumberDayRulesDTOS) {
        mColumnArray.clear();
        for (int i = 0, size = siteNumbers.size(); i < size; i++) {
            String number = siteNumbers.get(i);
            if (!Utils.isNullString(number)) {
                mColumnArray.put(i, number);
            }
        }
        int index, column;
        mIndexArray.clear();
        mArray.clear();
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {

            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
            mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));

        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO dayRulesDTO : siteNumberDayRulesDTOS) {
                for (RentalSiteNumberRuleDTO siteNumberRuleDTO : dayRulesDTO.getSiteNumbers()) {
                    List<RentalSiteRulesDTO> ruleList = siteNumberRuleDTO.getSiteRules();
                    if (CollectionUtils.isNotEmpty(ruleList)) {
                        column = siteNumbers.indexOf(siteNumberRuleDTO.getSiteNumber());
                        for (RentalSiteRulesDTO rulesDTO : ruleList) {
                            String value = FORMAT_M_YYYY.format(rulesDTO.getRuleDate());
                            index = mArray.indexOf(value);
                            if (index != -1) {
                                String key = ScheduleUtils.generateKey(index, column);
                                mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForMonthLayout();
        notifyScheduleViewDataChange();
    }

    // Single-column day grid. All rules of one date share one key, so the last rule in the list is
    // the one shown.
    private void layoutCellByDay(List<RentalSiteDayRulesDTO> dayRulesDTOList) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        int index;
        mIndexArray.clear();
        mArray.clear();
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO dayRulesDTO : dayRulesDTOList) {
                if (dayRulesDTO != null && CollectionUtils.isNotEmpty(dayRulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> ruleList = dayRulesDTO.getSiteRules();
                    String value = FORMAT_MMDD_WEEKDAY.format(dayRulesDTO.getRentalDate());
                    index = mArray.indexOf(value);
                    if (index != -1) {
                        // The column is fixed at 0 in the single-site grid.
                        String key = ScheduleUtils.generateKey(index, 0);
                        for (RentalSiteRulesDTO rulesDTO : ruleList) {
                            mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                        }
                    }
                }
            }
        }
        initDefaultRowForDayLayout();
        notifyScheduleViewDataChange();
    }

    // Single-column month grid; as in layoutCellByDay, the last rule of a month fills its cell.
    private void layoutCellByMonth(List<RentalSiteDayRulesDTO> dayRulesDTOList) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        int index;
        mIndexArray.clear();
        mArray.clear();
        for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
            Calendar calendar = mCurrentCalendar.get(i);
            mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
            mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));
        }
        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO dayRulesDTO : dayRulesDTOList) {
                if (dayRulesDTO != null && CollectionUtils.isNotEmpty(dayRulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> ruleList = dayRulesDTO.getSiteRules();
                    String value = FORMAT_M_YYYY.format(dayRulesDTO.getRentalDate());
                    index = mArray.indexOf(value);
                    if (index != -1) {
                        String key = ScheduleUtils.generateKey(index, 0);
                        for (RentalSiteRulesDTO rulesDTO : ruleList) {
                            mScheduleMap.put(key, RentalUtils.generateScheduleEvent(ReserveActivity.this, rulesDTO, mNeedPay, mPriceType, key, mRentalSiteDTO.getUnauthVisible()));
                        }
                    }
                }
            }
        }
        initDefaultRowForMonthLayout();
        notifyScheduleViewDataChange();
    }


    /**
     * 初始化分半天的默认值
     */
    private void initDefaultRowForHalfDayLayout() {
        // Finds the date header that matches the anchor day and targets its schedule row index
        // plus one. Without a match the previous target stays.
        if (mIndexHeaderArray != null && mIndexHeaderArray.size() > 0) {
            String nowDate = FORMAT_MMDD_TAB_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(nowDate)) {
                for (int i = 0, size = mIndexHeaderArray.size(); i < size; i++) {
                    if (mIndexHeaderArray.get(i).getHeader().equals(nowDate)) {
                        mDefaultShowRow = mIndexHeaderArray.get(i).getScheduleRowIndex() + 1;
                    }
                }
            }
        }
    }

    /**
     * 初始化分天的默认值
     */
    private void initDefaultRowForDayLayout() {
        // Targets the anchor's day row. indexOf gives -1 when the anchor is outside the listed
        // days, so the target becomes 0.
        if (CollectionUtils.isNotEmpty(mArray)) {
            String nowDate = FORMAT_MMDD_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(nowDate)) {
                mDefaultShowRow = mArray.indexOf(nowDate) + 1;
            }
        }
    }

    /**
     * 初始化小时的默认值
     */
    private void initDefaultColumnForHourLayout() {
        // The column is the weekday label that matches the anchor's date. The row is the slot
        // holding the current clock time, compared as HHmm numbers: at 14:35, 1435 lies strictly
        // between 1400 and 1500 in a 14:00~15:00 row. At exactly 14:00 no row matches and the
        // earlier target stays. Columns that are site numbers never match the weekday label.
        if (mColumnArray != null && mColumnArray.size() > 0) {
            if (CollectionUtils.isNotEmpty(mArray)) {
                String nowDate = FORMAT_WEEKDAY_TAB_MMDD.format(mCalendar.getTime());
                Calendar nowTime = Calendar.getInstance();
                // Removing the colon turns HH:mm into a number, so 09:05 becomes 905.
                String nowTimeString = FORMAT_HHMM.format(nowTime.getTime()).replace(":", "");
                int nowTimeInt = Integer.parseInt(nowTimeString);

                if (!Utils.isNullString(nowDate)) {
                    for (int i = 0, size = mColumnArray.size(); i < size; i++) {
                        if (mColumnArray.get(i).equals(nowDate)) {
                            mDefaultShowColumn = i + 1;
                        }
                    }
                    for (int i = 0, size = mArray.size(); i < size; i++) {
                        String shuffle = mArray.get(i);
                        if (!Utils.isNullString(shuffle)) {
                            // Row labels are read as start~end.
                            String[] split = shuffle.split("~");
                            int start = Integer.parseInt(split[0].replace(":", ""));
                            int end = Integer.parseInt(split[1].replace(":", ""));
                            if (nowTimeInt > start && nowTimeInt < end) {
                                mDefaultShowRow = i + 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化按月的默认值
     */
    private void initDefaultRowForMonthLayout() {
        // Targets the anchor's month row, or 0 when the month is not listed.
        if (CollectionUtils.isNotEmpty(mArray)) {
            String nowDate = FORMAT_M_YYYY.format(mCalendar.getTime());
            if (!Utils.isNullString(nowDate)) {
                mDefaultShowRow = mArray.indexOf(nowDate) + 1;
            }
        }
    }

    private void initDefaultRowForWeekLayout() {

    }

    // Drops the bill rules only; the selected events and their statuses stay as they are.
    private void resetAll() {
        mRulesSparseArray.clear();
        mRules.clear();
    }

    // Redraws only when rows, columns and cells all exist, then scrolls to the default target.
    private void notifyScheduleViewDataChange() {
        if (!isEmpty()) {
            mScheduleView.setScheduleType(ScheduleView.Type.AUTO);
            mScheduleView.notifyDataChanged();
            mScheduleView.scrollTo(mDefaultShowRow, mDefaultShowColumn);
        }
    }

    private boolean isEmpty() {
        // The blank-key entry counts, so a grid with labels but no real cells still draws.
        return mIndexArray == null || mIndexArray.size() == 0
                || mColumnArray == null || mColumnArray.size() == 0
                || mScheduleMap == null || mScheduleMap.size() == 0;
    }

    // Ignored until the site has loaded. Month rentals take only the year from the pick; other
    // types take the whole date and show the month from the 0-based month, so March, passed as 2,
    // shows 3. The grid is then reset and rebuilt as on a swipe, and the new period is requested.
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (mRentalSiteDTO != null) {
            if (mRentalType == RentalType.MONTH.getCode()) {
                mCalendar.set(Calendar.YEAR, year);
                mDatePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
            } else {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DATE, dayOfMonth);
                mDatePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
                mContextDisplay = getString(R.string.calendar_month, monthOfYear + 1);
            }

            mScheduleEvents.clear();
            mScheduleMap.clear();
            mScheduleView.notifyDataChanged();
            mScheduleMap.clear();
            mIndexArray.clear();
            mDefaultShowColumn = 0;
            mDefaultShowRow = 0;
            initScheduleData(false);
            loadDataFromRemote();
        }

    }

    // Unregisters the local receiver that initReceiver registered in onCreate.
    @Override
    public void onDestroy() {
        mScheduleView = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUploadFinishReceiver);
        super.onDestroy();
    }

    // Closes the screen when the local finish broadcast arrives, unless it is already finishing.
    private BroadcastReceiver mUploadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            finish();
        }
    };

    // Registered in onCreate and removed in onDestroy through the same LocalBroadcastManager.
    private void initReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mUploadFinishReceiver, new IntentFilter("com.taltevo.android.shumiyuan.park.upload.finish"));
    }


    // Remaining-count label, visible only while some rule is held.
    private TextView mTvResidueCount;//剩余个数
    private TextView mTvDiscount;
    private TextView mTvTotalPrice;
    // Built in initHandler. parseArgument uses it, so initHandler must run first.
    private ResourceReserveHandler mResourceReserveHandler;
}
