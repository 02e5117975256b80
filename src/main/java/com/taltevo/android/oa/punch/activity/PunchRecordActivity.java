/*
 * Shows a month of attendance punch records as two calendars, a month grid and a one-week strip,
 * with a list below for the selected day. The app bar's collapse state decides which calendar is
 * visible. At start, and on each month change, the shown month's day statuses are fetched and
 * written into 31 per-day decorators. Selecting a day reads that day's decorator rule type and
 * rule id to choose between showing a shift panel, fetching the day's punch logs, or fetching its
 * punch status. All replies arrive through one callback and are routed by request id. Replies
 * whose query date no longer matches the shown month or the selected day are not applied.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.punch.adapter.PunchRecordAdapter;
import com.taltevo.android.oa.punch.decorator.PunchDefualtRecordDecorator;
import com.taltevo.android.oa.punch.decorator.PunchRecordDecorator;
import com.taltevo.android.oa.punch.rest.CheckAbnormalStatusRequest;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchMonthStatusRequest;
import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.rest.techpark.punch.GetDayPunchLogsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.CheckAbnormalStatusCommand;
import com.taltevo.rest.techpark.punch.CheckAbnormalStatusResponse;
import com.taltevo.rest.techpark.punch.GetDayPunchLogsCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchCheckAbnormalStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchGetDayPunchLogsRestResponse;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that is its own REST callback and the date and month listener for both calendars, so
 * every reply and calendar event comes back to the methods below. Each request is queued under the
 * tag this.toString().
 */
public class PunchRecordActivity extends BaseFragmentActivity implements RestCallback, OnDateSelectedListener, OnMonthChangedListener {

    private static final String TAG = PunchRecordActivity.class.getSimpleName();

    /**
     * Request ids are set on each outgoing request and read back in onRestComplete, onRestError
     * and onRestStateChanged to tell the replies apart; REQUEST_CHECK_ABNORMAL_STATUS is declared
     * further down.
     */
    private static final int REQUEST_LIST_PUNCH_MONTH_STATUS = 1;
    private static final int REQUEST_GET_PUNCH_DAY_STATUS = 2;
    private static final int REQUEST_GET_DAY_PUNCH_LOGS = 3;

    /**
     * Bound to the main looper, because the activity is constructed on the main thread. Background
     * tasks and the app bar timer use it to get back onto the UI thread.
     */
    private Handler mHandler = new Handler();

    private FragmentActivity mActivity;

    /**
     * Starts this screen from the given context.
     */
    public static void actionActivty(Context context, Bundle bundle){
        Intent intent = new Intent(context, PunchRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order matters: initViews creates the views and scene views that initListener and
     * initData use, and initData sends the first month request and the abnormal-status request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_punch_record);
        mActivity = this;
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Every request in this class is added under this same tag, so one call cancels all of
        // them before the activity goes away.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();
    }

    private void parseArgument(){

    }

    private FrameLayout mFlContainer;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAblAppBarLayout;
    private CollapsingToolbarLayout mCtlCollapsingToolbarLayout;
    /**
     * Month grid, visible while the app bar is expanded. The weeks strip below is visible while it
     * is collapsed; getSelectedDate and getCurrentDate read whichever one is visible.
     */
    private MaterialCalendarView mMcvPunchRecordWeeks;
    private MaterialCalendarView mMcvPunchRecordMonth;
    private View mVDivider;
    private FrameLayout mContentContainer;
    private LinearLayout mLlPunchLogsContainer;
    private RecyclerView mRvPunchRecord;
    /**
     * Shift panel: shown for PAIBAN-rule days and hidden for the other cases in onDateSelected.
     */
    private RelativeLayout mRlPaiban;
    private TextView mTvPaibanTitle;
    private TextView mTvPaibanContent;

    private void initViews(){
        mFlContainer = (FrameLayout) findViewById(R.id.container);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mAblAppBarLayout = (AppBarLayout) findViewById(R.id.abl_app_bar_layout);
        mCtlCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.ctl_collapsing_toolbar_layout);
        mMcvPunchRecordWeeks = (MaterialCalendarView) findViewById(R.id.mcv_punch_record_weeks);
        mMcvPunchRecordMonth = (MaterialCalendarView) findViewById(R.id.mcv_punch_record_month);
        mRlPaiban = (RelativeLayout) findViewById(R.id.relative_paiban);
        mTvPaibanTitle = (TextView) findViewById(R.id.tv_paiban_title);
        mTvPaibanContent = (TextView) findViewById(R.id.tv_paiban_content);
        mVDivider = findViewById(R.id.v_divider);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mLlPunchLogsContainer = (LinearLayout) findViewById(R.id.linear_punch_logs_container);
        mRvPunchRecord = (RecyclerView) findViewById(R.id.recycler_view);

        // Scene view for the month request, added to the root container. Its retry listener, set
        // in initListener, sends the month request again.
        mPunchMonthStatusUiSceneView = new UiSceneView(mActivity, mCoordinatorLayout);
        mFlContainer.addView(mPunchMonthStatusUiSceneView.getView());

        mRvPunchRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        mPunchRecordAdapter = new PunchRecordAdapter(mActivity);
        mRvPunchRecord.setAdapter(mPunchRecordAdapter);
        // Adds top spacing per row; see mItemDecoration.
        mRvPunchRecord.addItemDecoration(mItemDecoration);

        // Scene view for the day, wrapping the record list inside the logs container. Its LOADING
        // and LOADING_SUCCESS states are switched by onDateSelected and updateDayStatusSuccess.
        mPunchDayStatusUiSceneView = new UiSceneView(mActivity, mRvPunchRecord);
        mLlPunchLogsContainer.addView(mPunchDayStatusUiSceneView.getView());
        // White while a day is loading; updateDayStatusSuccess switches it to transparent.
        mLlPunchLogsContainer.setBackgroundResource(R.color.bg_white);
    }

    private void initListener(){
        // Drives the swap between the month grid and the weeks strip, and the snap-to-end timer.
        mAblAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);

        mPunchMonthStatusUiSceneView.setOnRetryListener(new UiSceneView.OnUiSceneRetryListener() {
            @Override
            public void onUiSceneRetry() {
                listPunchMonthStatus();
            }
        });

        // Both calendars report to the same handlers. A date picked on one can be reported again
        // when it is copied to the other, so onDateSelected and onMonthChanged filter out repeats.
        mMcvPunchRecordMonth.setOnDateChangedListener(this);
        mMcvPunchRecordMonth.setOnMonthChangedListener(this);
        mMcvPunchRecordWeeks.setOnDateChangedListener(this);
        mMcvPunchRecordWeeks.setOnMonthChangedListener(this);
    }

    /**
     * YYYYMM_FORMAT builds the title. YYYYMMDD_FORMAT both builds the query date sent with the
     * logs request and parses it back in the reply, so the two uses must keep the same pattern.
     */
    private static final SimpleDateFormat YYYYMM_FORMAT = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private static final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private UiSceneView mPunchMonthStatusUiSceneView;
    private PunchRecordAdapter mPunchRecordAdapter;
    /**
     * Time of the latest app bar offset change. The settle timer waits until 300 ms have passed
     * since then.
     */
    private long mRefreshMillis;
    /**
     * Non-null while a settle timer is scheduled; it is cancelled and cleared when the bar rests
     * fully open or fully closed.
     */
    private Timer mTimer = null;
    /**
     * Latest app bar offset: zero when expanded, negative as it collapses. It is read by the
     * timer's main-thread runnable.
     */
    private int mVerticalOffset;
    /**
     * Prevents repeating the calendar swap on every offset event while the bar stays in the same
     * state.
     */
    private int mExpandState = 0; // 0 expand, 1 collapsing
    /**
     * Last month handled by onMonthChanged, compared by year and month only.
     */
    private CalendarDay mSelectedMonth;
    /**
     * Last date handled by onDateSelected. It is null until the first selection passes the filter.
     */
    private CalendarDay mSelectedDate;
    private UiSceneView mPunchDayStatusUiSceneView;
    /**
     * 31 decorators, where index day-1 holds that day's rule type, rule id, month status and day
     * status. parsePunchMonthStatus rewrites all of them for the shown month.
     */
    private List<PunchRecordDecorator> mPunchRecordDecoratorList;
    private List<PunchDefualtRecordDecorator> mPunchDefualtRecordDecoratorList;

    /**
     * Sets up both calendars with the same decorator lists and today's date, then starts loading.
     */
    private void initData(){
        mPunchDefualtRecordDecoratorList = factoryPunchDefualtRecordDecoratorList();
        mPunchRecordDecoratorList = factoryPunchRecordDecoratorList();
        mMcvPunchRecordMonth.addDecorators(mPunchDefualtRecordDecoratorList);
        mMcvPunchRecordWeeks.addDecorators(mPunchDefualtRecordDecoratorList);
        mMcvPunchRecordMonth.addDecorators(mPunchRecordDecoratorList);
        mMcvPunchRecordWeeks.addDecorators(mPunchRecordDecoratorList);

        // Today is selected on both calendars, so they agree before any swap.
        Date date = Calendar.getInstance().getTime();
        mMcvPunchRecordMonth.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mMcvPunchRecordMonth.setSelectedDate(date);
        mMcvPunchRecordMonth.setTopbarVisible(false);
        mMcvPunchRecordMonth.setTileHeight(StaticUtils.dpToPixel(53));
        mMcvPunchRecordWeeks.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mMcvPunchRecordWeeks.setSelectedDate(date);
        mMcvPunchRecordWeeks.setTopbarVisible(false);
        mMcvPunchRecordWeeks.setTileHeight(StaticUtils.dpToPixel(53));
        // Only the weeks calendar is switched to week mode; the month calendar keeps its default
        // mode.
        mMcvPunchRecordWeeks.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();

        // Called directly because mSelectedMonth is still null, so the repeat filter lets it
        // through and the first month request is sent. The title comes from the selected date,
        // while the request uses the visible calendar's current page.
        onMonthChanged(mMcvPunchRecordMonth, getSelectedDate());
        // Sent once per creation. The abnormal status and approval route it returns are handed to
        // the adapter.
        checkAbnormalStatus();
    }

    /**
     * Tile width is one seventh of the screen width less 9 dp of padding on each side. For
     * example, a 1080 px screen at density 3 gives (1080 - 2*27) / 7 = 146 px with integer
     * division.
     */
    private List<PunchDefualtRecordDecorator> factoryPunchDefualtRecordDecoratorList(){
        List<PunchDefualtRecordDecorator> list = new ArrayList<>();

        int padding = StaticUtils.dpToPixel(9);
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int width2 = (width - padding * 2) / 7;

        // One decorator per possible day number, 1 to 31. Year and month are passed as 0 and only
        // the day varies.
        for (int i = 0; i < 31; i++) {
            PunchDefualtRecordDecorator punchDefualtRecordDecorator = new PunchDefualtRecordDecorator(mActivity, new CalendarDay(0, 0, i + 1));
            punchDefualtRecordDecorator.setWidth(width2);
            list.add(punchDefualtRecordDecorator);
        }

        return list;
    }

    /**
     * Same tile width as the default decorators, but each decorator starts on a day of the current
     * year and month. Calendar.MONTH is zero-based and is passed to CalendarDay unchanged.
     * parsePunchMonthStatus later moves each decorator to the shown month.
     */
    private List<PunchRecordDecorator> factoryPunchRecordDecoratorList(){
        List<PunchRecordDecorator> list = new ArrayList<>();

        int padding = StaticUtils.dpToPixel(9);
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int width2 = (width - padding * 2) / 7;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        for (int i = 0; i < 31; i++) {
            PunchRecordDecorator punchRecordDecorator = new PunchRecordDecorator(mActivity, new CalendarDay(currentYear, currentMonth, i + 1));
            punchRecordDecorator.setWidth(width2);
            list.add(punchRecordDecorator);
        }

        return list;
    }

    /**
     * Decides what to load for a picked date from the decorator of its day number. Day 1 to 31
     * maps to index 0 to 30. There are three cases. PAIBAN with no positive rule id shows the
     * shift panel with an empty list. A null rule type, or GUDING with no positive rule id, loads
     * punch logs. Anything else loads day status.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        /** 过滤重复调用 */
        if (mSelectedDate == null || !mSelectedDate.equals(date)) {
            // The date is stored before any work. A second report for the same date, for example
            // from the other calendar, returns at once.
            mSelectedDate = date;
        }else{
            return;
        }

        CalendarDay calendarDay = getSelectedDate();
        setTitle(YYYYMM_FORMAT.format(date.getDate()));

        int day = calendarDay.getDay();
        PunchRecordDecorator decorator = mPunchRecordDecoratorList.get(day - 1);
        PunchRuleType ruleType = decorator.getPunchRuleType();
        Long ruleId = decorator.getTimeRuleId();

        // Shift day without a real rule: the list is cleared and no request is sent. The panel
        // text is 无 when the rule id is null and 休息 when it is zero or negative; for example, rule
        // id 0 gives 休息.
        if (ruleType != null && ruleType == PunchRuleType.PAIBAN && (ruleId == null || ruleId <= 0)) {
            mPunchRecordAdapter.setPunchLogsDay(null);
            mPunchRecordAdapter.notifyDataSetChanged();

            mRlPaiban.setVisibility(View.VISIBLE);
            mTvPaibanTitle.setText(day + "日排班:");
            if (ruleId == null) {
                mTvPaibanContent.setText("无");
            } else {
                mTvPaibanContent.setText("休息");
            }
        }else if(ruleType == null ||
                (ruleType == PunchRuleType.GUDING && (ruleId == null || ruleId <= 0))){// 如果没有这天的记录
            // The flag is still true during the call made from parsePunchMonthStatus after the
            // first month reply, which clears the flag only after this returns. In that case this
            // branch only ends the loading state.
            if (isFirstRequestMonthStatus) {// 监听的月份改变后，默认选中的日期依然有效，第一次请求月打卡状态，默认选中的日期依然有效，所以不用请求天
                updateDayStatusSuccess();
                return;
            }
            /** 若当天没有 ruleId，则返回的 response 为 null，但是上一次的数据依然存在，所以设置默认值 null */
            parsePunchDayStatus(null);
            String queryDate = YYYYMMDD_FORMAT.format(calendarDay.getDate());
            mRlPaiban.setVisibility(View.GONE);
            // The date is sent as yyyy-MM-dd. The reply handler parses the same string back and
            // compares it with the selected day.
            getDayPunchLogs(queryDate);
            mLlPunchLogsContainer.setBackgroundResource(R.color.bg_white);
            mPunchDayStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        }else{
                // A rule with a positive id, or any type other than GUDING and PAIBAN: day status
                // is requested, even on the first pass.
                Date currentDate = calendarDay.getDate();
                Calendar calendarDayTime = Calendar.getInstance();
                calendarDayTime.setTime(currentDate);

                // cache is false, so a query for today goes out without a time; see
                // getPunchDayStatus.
                getPunchDayStatus(calendarDay.getDate().getTime(), false);

                // Rule types are compared by code here, unlike the enum comparisons above.
                if (ruleType.getCode() == PunchRuleType.PAIBAN.getCode()) {
                    mRlPaiban.setVisibility(View.VISIBLE);
                    mTvPaibanTitle.setText(day + "日排班:");
                    String ruleName = decorator.getPunchRuleName();
                    // A null rule name, or a name equal to 无 (ignoring case), is shown as 未安排班次.
                    mTvPaibanContent.setText(ruleName == null || "无".equalsIgnoreCase(ruleName) ? "未安排班次" : ruleName);
                } else {
                    mRlPaiban.setVisibility(View.GONE);
                }

                // Loading stays visible until parsePunchDayStatus's delayed refresh, or the logs
                // reply, calls updateDayStatusSuccess.
                mLlPunchLogsContainer.setBackgroundResource(R.color.bg_white);
                mPunchDayStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        }
    }

    /**
     * Handles a new shown month from either calendar. Pages within the same year and month, such
     * as two week pages of one month, are filtered out by the year and month comparison.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, final CalendarDay date) {
        /** 过滤重复调用 */
        if (mSelectedMonth == null || date == null
                || mSelectedMonth.getYear() != date.getYear()
                || mSelectedMonth.getMonth() != date.getMonth()) {
            // A null date also passes the filter and replaces the stored month.
            mSelectedMonth = date;
        }else{
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getCurrentDate().getDate());
        setTitle(YYYYMM_FORMAT.format(date.getDate()));

        // The request uses the visible calendar's current page, not the date passed in. When the
        // weeks strip is visible that page is a week, and its date's month is the one queried.
        listPunchMonthStatus();
    }

    private Byte mAbnormalStatus;
    private String mApprovalRoute;

    /**
     * Requests the day statuses of the month holding the visible calendar's current page. It is
     * also the retry action of the month scene view.
     */
    private void listPunchMonthStatus(){

        ListPunchMonthStatusCommand command = new ListPunchMonthStatusCommand();
        command.setEnterpriseId(EntityHelper.getEntityContextId());
        // The query time is always set here, so the reply handler can unbox it and compare its
        // year and month with the page shown when the reply arrives.
        Long queryTime = getCurrentDate().getDate().getTime();
        command.setQueryTime(queryTime);
        ListPunchMonthStatusRequest request = new ListPunchMonthStatusRequest(TaltevoApp.getContext(), command);
        request.setId(REQUEST_LIST_PUNCH_MONTH_STATUS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * With cache true, the given time is always sent. Otherwise the time is replaced by null when
     * it falls on today's year, month and day in the default time zone. For example, selecting
     * today sends null, and selecting yesterday sends yesterday's millis.
     */
    private void getPunchDayStatus(Long queryTime, boolean cache){
        GetPunchDayStatusCommand command = new GetPunchDayStatusCommand();
        command.setEnterpriseId(EntityHelper.getEntityContextId());

        // Only onRestComplete passes true, so its follow-up request for today keeps an explicit
        // time.
        if (cache) {
            command.setQueryTime(queryTime);
        }else {
            Calendar calendarNow = Calendar.getInstance();
            int yearNow = calendarNow.get(Calendar.YEAR);
            int mothNow = calendarNow.get(Calendar.MONTH);
            int dayNow = calendarNow.get(Calendar.DATE);

            calendarNow.setTime(new Date(queryTime));
            int yearQuery = calendarNow.get(Calendar.YEAR);
            int mothQuery = calendarNow.get(Calendar.MONTH);
            int dayQuery = calendarNow.get(Calendar.DATE);
            if (yearNow == yearQuery && mothNow == mothQuery && dayNow == dayQuery) {
                command.setQueryTime(null);
            }else {
                command.setQueryTime(queryTime);
            }
        }

        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), command);
        request.setId(REQUEST_GET_PUNCH_DAY_STATUS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * queryDate is the yyyy-MM-dd string built by callers with YYYYMMDD_FORMAT; the reply handler
     * reads it back from the command.
     */
    private void getDayPunchLogs(String  queryDate){
        GetDayPunchLogsCommand command = new GetDayPunchLogsCommand();
        command.setEnterpirseId(EntityHelper.getEntityContextId());
        command.setQueryDate(queryDate);
        GetDayPunchLogsRequest request = new GetDayPunchLogsRequest(TaltevoApp.getContext(), command);
        request.setId(REQUEST_GET_DAY_PUNCH_LOGS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * The organization id sent is the same entity context id that the other requests send as their
     * enterprise id.
     */
    private void checkAbnormalStatus() {
        CheckAbnormalStatusCommand request = new CheckAbnormalStatusCommand();
        request.setOrganizationId(EntityHelper.getEntityContextId());

        CheckAbnormalStatusRequest request2 = new CheckAbnormalStatusRequest(TaltevoApp.getContext(), request);
        request2.setId(REQUEST_CHECK_ABNORMAL_STATUS);
        request2.setRestCallback(this);
        RestRequestManager.addRequest(request2.call(), this.toString());
    }

    private static final int REQUEST_CHECK_ABNORMAL_STATUS = 4;

    /**
     * Routes each reply by request id. The callback is detached from the request before the reply
     * is handled.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        int id = request.getId();
        switch (id) {
            case REQUEST_LIST_PUNCH_MONTH_STATUS:
                // The sent time was the shown page's date. If the user has moved to another month
                // since, the reply is not parsed, but the month scene still leaves the loading
                // state.
                Long queryTimeLong = ((ListPunchMonthStatusCommand)request.getCommand()).getQueryTime();
                Date queryTime = new Date(queryTimeLong);
                Date currentQueryTime = getCurrentDate().getDate();
                if (currentQueryTime.getYear() == queryTime.getYear() && currentQueryTime.getMonth() == queryTime.getMonth()) {
                    ListPunchMonthStatusResponse listPunchMonthStatusResponse = ((PunchListPunchMonthStatusRestResponse)response).getResponse();
                    parsePunchMonthStatus(listPunchMonthStatusResponse);
                }

                mPunchMonthStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case REQUEST_GET_PUNCH_DAY_STATUS:
                // A null sent time stands for now, matching how getPunchDayStatus left today's
                // time out.
                Long sentQueryTime = ((GetPunchDayStatusCommand)request.getCommand()).getQueryTime();
                Date sentDay = new Date(null == sentQueryTime ? System.currentTimeMillis() : sentQueryTime);
                Date selectedDay = getSelectedDate().getDate();

                // A reply for a day other than the one now selected is dropped; the day scene is
                // left as it is.
                if (selectedDay.getYear() != sentDay.getYear() || selectedDay.getMonth() != sentDay.getMonth() || selectedDay.getDate() != sentDay.getDate()) {
                    break;
                }
                GetPunchDayStatusResponse getPunchDayStatusResponse = ((PunchGetPunchDayStatusRestResponse)response).getResponse();

                Long getPunchDayStatusPunchDate = getPunchDayStatusResponse.getPunchDate();
                // If a request sent without a time gets a punch date that is not today, a second
                // request is sent with today's time and cache == true, and this reply is not shown.
                if (getPunchDayStatusPunchDate != null && sentQueryTime == null) {
                    // Dates are compared by local year, month and day, so any punch time on
                    // today's date counts as today.
                    Date punchDate = new Date(getPunchDayStatusPunchDate.longValue());
                    Date currentDate = new Date();
                    if (punchDate.getYear() == currentDate.getYear() && punchDate.getMonth() == currentDate.getMonth() && punchDate.getDate() == currentDate.getDate()) {
                        parsePunchDayStatus(getPunchDayStatusResponse);
                        break;
                    }

                    // The follow-up carries an explicit time, so its reply skips this block and is
                    // parsed below.
                    getPunchDayStatus(currentDate.getTime(), true);
                    break;
                }
                // Reached for replies to requests with an explicit time, and for replies without a
                // punch date.
                parsePunchDayStatus(getPunchDayStatusResponse);

                break;
            case REQUEST_GET_DAY_PUNCH_LOGS:
                // Loading ends before the checks below, so it also ends for stale or unparsable
                // replies.
                updateDayStatusSuccess();
                GetDayPunchLogsCommand getDayPunchLogsCommand = (GetDayPunchLogsCommand)request.getCommand();
                String queryDate = getDayPunchLogsCommand.getQueryDate();
                // An empty query date leaves the list as it was.
                if (Utils.isNullString(queryDate)) {
                    break;
                }
                try {
                    // The string is parsed back with the same pattern that formatted it. A
                    // ParseException is only printed.
                    Date time = YYYYMMDD_FORMAT.parse(queryDate);
                    Date currentTime = getSelectedDate().getDate();
                    if (!(currentTime.getYear() == time.getYear()
                            && currentTime.getMonth() == time.getMonth()
                            && currentTime.getDate() == time.getDate())) {
                        break;
                    }
                    // Rule id and type are read from the selected day's decorator so the adapter
                    // shows the logs under that day's rule.
                    int day = getSelectedDate().getDay();
                    PunchRecordDecorator decorator = mPunchRecordDecoratorList.get(day - 1);
                    PunchRuleType punchRuleType = decorator.getPunchRuleType();
                    Long timeRuleId = decorator.getTimeRuleId();

                    // Only the logs and rule are set here. The day-status response on the adapter
                    // was cleared by the parsePunchDayStatus(null) posted before the request was
                    // sent.
                    mPunchRecordAdapter.setPunchLogsDay(((PunchGetDayPunchLogsRestResponse)response).getResponse());
                    mPunchRecordAdapter.setRuleId(timeRuleId);
                    mPunchRecordAdapter.setPunchRuleType(punchRuleType);
                    mPunchRecordAdapter.notifyDataSetChanged();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;

            case REQUEST_CHECK_ABNORMAL_STATUS:
                // A null response leaves both the stored fields and the adapter unchanged.
                CheckAbnormalStatusResponse checkAbnormalStatusResponse = ((PunchCheckAbnormalStatusRestResponse) response).getResponse();
                if (checkAbnormalStatusResponse != null) {
                    mAbnormalStatus = checkAbnormalStatusResponse.getAbnormalStatus();
                    mApprovalRoute = checkAbnormalStatusResponse.getApprovalRoute();

                    // Stored fields are pushed into the adapter, and the list is redrawn with
                    // them.
                    if (mPunchRecordAdapter != null) {
                        mPunchRecordAdapter.setAbnormalStatus(mAbnormalStatus);
                        mPunchRecordAdapter.setApprovalRoute(mApprovalRoute);
                        mPunchRecordAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Accepts a response or null. null clears the selected day's status, as onDateSelected does
     * before loading logs.
     */
    private void parsePunchDayStatus(final GetPunchDayStatusResponse getPunchDayStatusResponse) {
        // Runs on the main thread, because it reads the calendars and updates the adapter.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no selection, nothing is stored and no refresh is scheduled.
                CalendarDay calendarDay = getSelectedDate();
                if (calendarDay == null) {
                    return;
                }

                Date date = calendarDay.getDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The selection is read again at each use. On the main thread it cannot change
                // between these reads.
                int day = getSelectedDate().getDay();
                PunchRecordDecorator decorator = mPunchRecordDecoratorList.get(day - 1);
                // Stored on the selected day's decorator, replacing any older value, so onResume
                // and the later month pass see it.
                decorator.setGetPunchDayStatusResponse(getPunchDayStatusResponse);
                PunchRuleType punchRuleType = decorator.getPunchRuleType();
                Long timeRuleId = decorator.getTimeRuleId();

                // Year, month and day are taken from the selected date, then checked against the
                // selected date again before the adapter is changed.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date1 = calendar.get(Calendar.DATE);
                CalendarDay selectedDate = getSelectedDate();

                // Both branches give the adapter the same rule id, type and Date; only the
                // response differs, the real one or null.
                if (null != getPunchDayStatusResponse) {
                    if (year == selectedDate.getYear() && month == selectedDate.getMonth() && date1 == selectedDate.getDay()) {
                        mPunchRecordAdapter.setGetPunchDayStatusResponse(getPunchDayStatusResponse);
                        mPunchRecordAdapter.setRuleId(timeRuleId);
                        mPunchRecordAdapter.setPunchRuleType(punchRuleType);
                        mPunchRecordAdapter.setDate(date);
                    }
                }else {
                    if (year == selectedDate.getYear() && month == selectedDate.getMonth() && date1 == selectedDate.getDay()) {
                        mPunchRecordAdapter.setGetPunchDayStatusResponse(null);
                        mPunchRecordAdapter.setRuleId(timeRuleId);
                        mPunchRecordAdapter.setPunchRuleType(punchRuleType);
                        mPunchRecordAdapter.setDate(date);
                    }
                }
                // The list refresh is posted with a 300 ms delay. The list jumps back to the top.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the day loading state set before the request was sent.
                        updateDayStatusSuccess();
                        mRvPunchRecord.scrollToPosition(0);
                        mPunchRecordAdapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        });
    }

    /**
     * Runs in a background task tagged with this activity. For each of the 31 decorators, it looks
     * for a day status whose punch date has the same day of month. It then moves the decorator to
     * the shown month, and after 300 ms redraws both calendars on the main thread.
     */
    private void parsePunchMonthStatus(final ListPunchMonthStatusResponse listPunchMonthStatusResponse){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.toString()) {
            @Override
            protected Object doInBackground(Object o, Object... objects) {
                Date date = getCurrentDate().getDate();
                Calendar calendar = Calendar.getInstance();
                int yearNow1 = calendar.get(Calendar.YEAR);
                int mothNow1 = calendar.get(Calendar.MONTH);
                int dayNow1 = calendar.get(Calendar.DATE);
                // Year and month are captured as finals before the loop, because the same calendar
                // is reused below for each punch date.
                calendar.setTime(date);
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int dayOfMonth1 = calendar.get(Calendar.DATE);
                // A null day list clears every decorator in the else branch further down.
                List<MonthDayStatusDTO> dayStatus = listPunchMonthStatusResponse.getDayStatus();
                if (dayStatus != null) {
                    /** 安排月 */
                    int listSize = dayStatus.size();

                    int size = mPunchRecordDecoratorList.size();
                    for (int i = 0; i < size; i++) {
                        final PunchRecordDecorator punchRecordDecorator = mPunchRecordDecoratorList.get(i);

                        // An empty list clears the decorator, the same as a null list.
                        if (listSize <= 0) {
                            punchRecordDecorator.setMonthDayStatusDTO(null);
                            punchRecordDecorator.setGetPunchDayStatusResponse(null);
                        }else {
                            // Each entry whose day differs clears the decorator; a match sets it
                            // and stops. For example, with entries for days 3 and 5, decorator
                            // index 4 is cleared by day 3 and then set by day 5.
                            for (int j = 0; j < listSize; j++) {
                                MonthDayStatusDTO monthDayStatusDTO = dayStatus.get(j);
                                Long punchDate = monthDayStatusDTO.getPunchDate();
                                calendar.setTimeInMillis(punchDate);
                                final int dayOfMonth = calendar.get(Calendar.DATE);
                                if (dayOfMonth == i + 1) {
                                    punchRecordDecorator.setMonthDayStatusDTO(monthDayStatusDTO);

                                    // 今天的打卡状态从缓存中读取
                                    if (dayOfMonth == dayNow1) {
                                        // Only the day number is compared with today's. The cache
                                        // is then read with the shown month's year and month in a
                                        // separate background task, and the result is written
                                        // straight onto the decorator.
                                        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
                                            @Override
                                            protected Object doInBackground(Object o, Object... objects) {
                                                GetPunchDayStatusResponse getPunchDayStatusResponse = PunchCacheUtil.getInstance().queryDayStatus(year, month, dayOfMonth);
                                                punchRecordDecorator.setGetPunchDayStatusResponse(getPunchDayStatusResponse);
                                                return null;
                                            }
                                        });
                                    }else {
                                        // Other matched days drop any earlier day status, so a new
                                        // month does not show the old one.
                                        punchRecordDecorator.setGetPunchDayStatusResponse(null);
                                    }
                                    break;
                                }else {
                                    punchRecordDecorator.setMonthDayStatusDTO(null);
                                    punchRecordDecorator.setGetPunchDayStatusResponse(null);
                                }
                            }
                        }
                        // Every decorator moves to the shown month's year and month, whether or
                        // not a status matched.
                        punchRecordDecorator.setCalendarDay(new CalendarDay(year, month, i + 1));
                    }
                }else {
                    // No day list: every decorator is cleared and moved to the shown month.
                    int size = mPunchRecordDecoratorList.size();
                    for (int i = 0; i < size; i++) {
                        PunchRecordDecorator punchRecordDecorator = mPunchRecordDecoratorList.get(i);
                        punchRecordDecorator.setMonthDayStatusDTO(null);
                        punchRecordDecorator.setGetPunchDayStatusResponse(null);
                        punchRecordDecorator.setCalendarDay(new CalendarDay(year, month, i + 1));
                    }
                }

                // The redraw is posted to the main thread with a 300 ms delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMcvPunchRecordMonth.invalidateDecorators();
                        mMcvPunchRecordWeeks.invalidateDecorators();

                        // On the first reply only, the current selection is handled as if it had
                        // just been picked, while the flag is still true. After that, later
                        // replies only refresh the list.
                        if (isFirstRequestMonthStatus) {
                            onDateSelected(mMcvPunchRecordMonth, getSelectedDate(), true);
                            isFirstRequestMonthStatus = false;
                        }else {
                            mPunchRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }, 300);
                return null;
            }
        });
    }

    /**
     * True until the first month reply has been applied. It gates the short path in onDateSelected
     * and the refetch in onResume.
     */
    private boolean isFirstRequestMonthStatus = true;

    /**
     * On a failure, the callback is detached and the failure is handled by request id; other ids
     * are ignored.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String description) {
        request.setRestCallback(null);
        switch (request.getId()) {
            case REQUEST_LIST_PUNCH_MONTH_STATUS:
                // The failed scene offers retry, which sends the month request again.
                mPunchMonthStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case REQUEST_GET_PUNCH_DAY_STATUS:
                switch (errorCode) {
                    // For error code 10010, an empty response object is stored in the day-status
                    // cache under the queried day. The day is taken from the sent time, or from
                    // now when the time was null.
                    case 10010:
                        GetPunchDayStatusCommand getPunchDayStatusCommand = (GetPunchDayStatusCommand) request.getCommand();
                        Long queryTime = getPunchDayStatusCommand.getQueryTime();
                        if (queryTime == null) {
                            queryTime = System.currentTimeMillis();
                        }

                        // Calendar fields are read inside the task from this final calendar, built
                        // from the sent or current time.
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(queryTime);
                        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.toString()) {
                            @Override
                            protected Object doInBackground(Object o, Object... objects) {
                                PunchCacheUtil.getInstance().insertDayStatus(calendar.get(Calendar.YEAR)
                                        , calendar.get(Calendar.MONTH)
                                        , calendar.get(Calendar.DATE)
                                        , new GetPunchDayStatusResponse());
                                return null;
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only the QUIT state is handled. It detaches the callback, and for the month request it also
     * shows the network-unavailable scene. The abnormal-status request has no case here.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REQUEST_LIST_PUNCH_MONTH_STATUS:
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        mPunchMonthStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_GET_PUNCH_DAY_STATUS:
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_GET_DAY_PUNCH_LOGS:
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first resume after onCreate is skipped because the flag is still set. Later resumes
     * fetch the selected day again, using the same rule checks as onDateSelected.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isFirstRequestMonthStatus) {
            CalendarDay calendarDay = getSelectedDate();
            int day = calendarDay.getDay();
            PunchRecordDecorator decorator = mPunchRecordDecoratorList.get(day - 1);
            PunchRuleType ruleType = decorator.getPunchRuleType();
            Long ruleId = decorator.getTimeRuleId();
            // Unlike onDateSelected, a PAIBAN day with no positive rule id falls through to the
            // day-status request.
            if(ruleType == null ||
                    (ruleType == PunchRuleType.GUDING && (ruleId == null || ruleId <= 0))){// 如果没有这天的记录
                String queryDate = YYYYMMDD_FORMAT.format(calendarDay.getDate());
                getDayPunchLogs(queryDate);
            }else {

                getPunchDayStatus(calendarDay.getDate().getTime(), false);
            }
        }
    }

    /**
     * Uses the older position-based getItemOffsets: the first row gets 4 dp of top space and every
     * other row 8 dp.
     */
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            super.onDraw(c, parent);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

            if (itemPosition == 0) {
                outRect.top = StaticUtils.dpToPixel(4);
            }else {
                outRect.top = StaticUtils.dpToPixel(8);
            }

            super.getItemOffsets(outRect, itemPosition, parent);
        }
    };

    /**
     * The bar counts as collapsed when its visible height (layout height plus the negative offset)
     * equals 80 dp. For example, a 400 px layout with 80 dp = 240 px collapses at offset -160. It
     * counts as expanded while more than 80 dp shows.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
            mVerticalOffset = verticalOffset;
            // An exact match is needed, so an offset that skips past the 80 dp point does not
            // trigger the swap.
            if (mExpandState != 1 && mCtlCollapsingToolbarLayout.getHeight() + verticalOffset == StaticUtils.dpToPixel(80)) {

                /** 折叠 */
                mExpandState = 1;

                // The divider and content margin change only on Lollipop and later. On older
                // versions only the calendars swap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mVDivider.setVisibility(View.GONE);

                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mContentContainer.getLayoutParams();
                    layoutParams.setMargins(0, StaticUtils.dpToPixel(4), 0, 0);
                    mContentContainer.setLayoutParams(layoutParams);
                }

                // The month grid is made invisible rather than gone. getSelectedDate and
                // getCurrentDate then read the weeks strip.
                mMcvPunchRecordMonth.setVisibility(View.INVISIBLE);
                mMcvPunchRecordWeeks.setVisibility(View.VISIBLE);
                // The strip is moved to the week of the month grid's selection and selects the
                // same day.
                CalendarDay currentDate = mMcvPunchRecordMonth.getSelectedDate();
                mMcvPunchRecordWeeks.setCurrentDate(currentDate);
                mMcvPunchRecordWeeks.setSelectedDate(currentDate);

                setTitle(YYYYMM_FORMAT.format(currentDate.getDate()));
            }else if (mExpandState != 0 && mCtlCollapsingToolbarLayout.getHeight() + verticalOffset > StaticUtils.dpToPixel(80)) {
                /** 展开 */
                mExpandState = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mVDivider.setVisibility(View.VISIBLE);

                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mContentContainer.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mContentContainer.setLayoutParams(layoutParams);
                }

                // The month grid is shown again, and its page is set to day 15 of the strip's
                // selected month, which puts the grid on that month.
                mMcvPunchRecordMonth.setVisibility(View.VISIBLE);
                mMcvPunchRecordWeeks.setVisibility(View.INVISIBLE);
                CalendarDay currentDate = mMcvPunchRecordWeeks.getSelectedDate();
                mMcvPunchRecordMonth.setCurrentDate(new CalendarDay(currentDate.getYear(), currentDate.getMonth(), 15));
                mMcvPunchRecordMonth.setSelectedDate(mMcvPunchRecordWeeks.getSelectedDate());

                setTitle(YYYYMM_FORMAT.format(currentDate.getDate()));
            }

            // Fully expanded (offset 0) or fully collapsed: any pending settle timer is cancelled.
            if (verticalOffset == 0 || mCtlCollapsingToolbarLayout.getHeight() + verticalOffset == StaticUtils.dpToPixel(80)) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = null;
            }else {
                // Each intermediate offset pushes the 300 ms settle window forward. Only one timer
                // is created while none exists.
                mRefreshMillis = System.currentTimeMillis();
                if (mTimer == null) {
                    mTimer = new Timer();
                    // The timer thread checks every 100 ms and hands the snap to the main thread
                    // through mHandler.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Snaps once no offset change has come for more than 300 ms.
                            if ((System.currentTimeMillis() - mRefreshMillis) > 300) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        /** 滑动到一半时 */
                                        if ((mCtlCollapsingToolbarLayout.getHeight() - StaticUtils.dpToPixel(80)) / 2 > Math.abs(mVerticalOffset)) {
                                            // It expands when less than half of the collapsible
                                            // range has been scrolled, otherwise it collapses. For
                                            // example, with a 160 px range, an offset of -50
                                            // expands (80 > 50) and an offset of -100 collapses.
                                            mAblAppBarLayout.setExpanded(true);
                                        }else {
                                            mAblAppBarLayout.setExpanded(false);
                                        }
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                        }
                                    }
                                });
                            }
                        }
                    }, 0, 100);
                }
            }
        }
    };

    /**
     * Day记录UIScene
     */
    private void updateDayStatusSuccess(){
        // Reverses the white background and LOADING state set before each day request.
        mLlPunchLogsContainer.setBackgroundResource(R.color.bg_transparent);
        mPunchDayStatusUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    /**
     * Reads the visible calendar. The two selections agree only after a swap in the offset
     * listener copies one to the other.
     */
    private CalendarDay getSelectedDate(){
        return mMcvPunchRecordMonth.getVisibility() == View.VISIBLE ? mMcvPunchRecordMonth.getSelectedDate() : mMcvPunchRecordWeeks.getSelectedDate();
    }

    /**
     * Gives the visible calendar's shown page: a month on the grid, or a week on the strip, whose
     * date the month request and month checks use.
     */
    private CalendarDay getCurrentDate(){
        return mMcvPunchRecordMonth.getVisibility() == View.VISIBLE ? mMcvPunchRecordMonth.getCurrentDate() : mMcvPunchRecordWeeks.getCurrentDate();
    }
}
