/*
 * Shows the day's punch-clock intervals as rows and lets the user punch again from the last row.
 * The arguments carry a JSON day-status response, and supportive-address data is read from local
 * preferences. parsePunchLogs rebuilds every row from mPunchIntevalLogDTOList, and it runs again
 * when the abnormal-status check or a day-status refresh returns. The last row's button builds a
 * status-area view chosen by whether Wi-Fi entries, geo points or both exist, then waits for its
 * reports in onStatusChange. An in-range report sends the punch request that view prepared;
 * success refetches the day status, and a failure shows a dialog that restores the button. Every
 * request is tagged with toString(), so onDestroyView can cancel all of them with one call.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.oa.punch.rest.CheckAbnormalStatusRequest;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.ApprovalStatus;
import com.taltevo.rest.general_approval.GeneralApprovalStatus;
import com.taltevo.rest.techpark.punch.CheckAbnormalStatusCommand;
import com.taltevo.rest.techpark.punch.CheckAbnormalStatusResponse;
import com.taltevo.rest.techpark.punch.ClockCode;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchCheckAbnormalStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchStatus;
import com.taltevo.rest.techpark.punch.PunchType;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PunchCompleteFragment extends BaseFragment implements PunchStatusAreaView.OnStatusChangeListener {

    private static final String TAG = "PunchCompleteFragment";

    /**
     * Bit flags that parseListPunchSupportAddress ORs together: 1 for Wi-Fi, 2 for geo points, so
     * 3 means both are configured.
     */
    private static final byte PUNCH_STATUS_AREA_CODE_WIFI = 1;
    private static final byte PUNCH_STATUS_AREA_CODE_GEO_POINT = 2;

    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private FragmentActivity mActivity;

    private LinearLayout mLlPunchLogsContainer;

    private View mContainer;

    /**
     * Holds the latest day status. It is replaced by each successful getPunchDayStatus, and the
     * button handler and punchClock read its punch type, clock status, date and normal time when
     * they run, not when the row was built.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;

    /**
     * Stays null until checkAbnormalStatus succeeds. Rows show approval hints only when this
     * equals GeneralApprovalStatus.RUNNING.
     */
    private Byte mAbnormalStatus;

    /**
     * Base route to which the exception-application query parameters are appended when an "apply"
     * hint is clicked.
     */
    private String mApprovalRoute;

    /**
     * Intervals rendered one row each, taken from mGetPunchDayStatusResponse whenever that field
     * is replaced.
     */
    private List<PunchIntevalLogDTO> mPunchIntevalLogDTOList;

    /**
     * Read once in parseArgument. When null, parseListPunchSupportAddress builds no status-area
     * view.
     */
    private ListPunchSupportiveAddressCommandResponse mListPunchSupportiveAddressCommandResponse;

    /**
     * A new view is created on every parseListPunchSupportAddress call. It is released once it
     * reports an in-range or out-of-range status, and destroyed in onDestroyView.
     */
    private PunchStatusAreaView mPunchStatusAreaView;

    /**
     * These four fields point at views inside the last row built. requestPunchLog reassigns them
     * on every rebuild, so dialogs and callbacks always toggle the row currently on screen.
     */
    private LinearLayout mLlPunchInfoOff;

    private RelativeLayout mRlPunchProgress;

    private TextView mTvPunchProgressHint;

    private Button mBtnPunchRefreshSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container is not used to resolve the root's
        // layout params. The view is kept in mContainer for initViews and for the delayed success
        // toast.
        mContainer = inflater.inflate(R.layout.view_punch_complete, null);
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. parseArgument must fill the interval list and initViews must find the
        // row container before intData draws anything.
        parseArgument();
        initViews();
        initListener();
        intData();
    }

    private void parseArgument() {
        mActivity = getActivity();

        // Requires arguments holding JSON under "get_punch_day_status". If parsing yields null,
        // the interval list stays null and parsePunchLogs draws nothing.
        mGetPunchDayStatusResponse = GsonHelper.fromJson(getArguments().getString("get_punch_day_status"), GetPunchDayStatusResponse.class);
        if (mGetPunchDayStatusResponse != null) {
            mPunchIntevalLogDTOList = mGetPunchDayStatusResponse.getIntervals();
        }

        // The preference key is the API key of a freshly built address-list request for the
        // current entity context, computed by listPunchSupportAddressApiKey.
        mListPunchSupportiveAddressCommandResponse = GsonHelper.fromJson(
                LocalPreferences.getString(mActivity, listPunchSupportAddressApiKey(), ""), ListPunchSupportiveAddressCommandResponse.class);

        setTitle(mActionBarTitle);
    }

    private void initViews() {
        mLlPunchLogsContainer = (LinearLayout) mContainer.findViewById(R.id.linear_punch_logs_container);
    }

    private void initListener() {

    }

    private void intData() {
        // Draws at once while mAbnormalStatus is still null, so every approval hint starts hidden.
        // checkAbnormalStatus redraws the rows if it gets a response.
        parsePunchLogs();
        checkAbnormalStatus();
    }

    /**
     * Fetches the organization's abnormal-status setting and approval route. On a non-null
     * response it stores both and rebuilds the rows so the hints can appear. On an error or a quit
     * it only detaches the callback and keeps the first rendering.
     */
    private void checkAbnormalStatus() {
        CheckAbnormalStatusCommand cmd = new CheckAbnormalStatusCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckAbnormalStatusRequest request = new CheckAbnormalStatusRequest(TaltevoApp.getContext(), cmd);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Clears the callback so this listener is not invoked again for this request
                // object.
                request.setRestCallback(null);
                PunchCheckAbnormalStatusRestResponse restResponse = (PunchCheckAbnormalStatusRestResponse) response;
                CheckAbnormalStatusResponse abnormalResponse = restResponse.getResponse();
                if (abnormalResponse != null) {
                    mAbnormalStatus = abnormalResponse.getAbnormalStatus();
                    mApprovalRoute = abnormalResponse.getApprovalRoute();

                    parsePunchLogs();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                request.setRestCallback(null);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tagging with toString() groups this request with the fragment's others for cancelAll in
        // onDestroyView.
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * Clears and rebuilds the rows in order. It stops at the first interval whose status is empty,
     * so later intervals are not drawn. In that case the punch button is also missing, because it
     * is added only when i reaches maxSize - 1.
     */
    private void parsePunchLogs() {
        mLlPunchLogsContainer.removeAllViews();
        if (mPunchIntevalLogDTOList == null || mPunchIntevalLogDTOList.size() <= 0) {
            return;
        }

        int maxSize = mPunchIntevalLogDTOList.size();
        for (int i = 0; i < maxSize; i++) {
            PunchIntevalLogDTO intevalDto = mPunchIntevalLogDTOList.get(i);
            // 状态为空时停止解析后续时段
            if (!requestPunchLog(i, maxSize, intevalDto)) {
                return;
            }
        }

    }

    /**
     * Inflates and binds one interval row, then appends it to the container. It returns false
     * without adding the row when the interval has no status. i and maxSize only decide whether
     * this row is the last one and gets the punch button.
     */
    private boolean requestPunchLog(final int i, final int maxSize, final PunchIntevalLogDTO intevalDto){
        ImageView ivPunchStateDot;
        TextView tvPunchState;
        ImageView ivPunchOnState;
        LinearLayout llPunchInfoOn;
        TextView tvPunchOnName;
        TextView tvPunchOnTime;
        TextView tvPunchOnState;
        TextView tvPunchOnApprovalHint;
        ImageView ivPunchOffState;
        LinearLayout llPunchInfoOffItem;
        TextView tvPunchOffName;
        TextView tvPunchOffTime;
        TextView tvPunchOffState;
        TextView tvPunchOffApprovalHint;
        RelativeLayout rlPunchProgressItem;
        TextView tvPunchProgressHint;
        ProgressBar pbPunchProgress;
        final Button btnPunchRefreshSubmit;

        View parentView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_punch_log, null);
        ivPunchStateDot = (ImageView) parentView.findViewById(R.id.iv_punch_statedot);
        tvPunchState = (TextView) parentView.findViewById(R.id.tv_punch_state);
        ivPunchOnState = (ImageView) parentView.findViewById(R.id.iv_punch_on_state);
        llPunchInfoOn = (LinearLayout) parentView.findViewById(R.id.linear_punch_info_on);
        tvPunchOnName = (TextView) parentView.findViewById(R.id.tv_punch_on_name);
        tvPunchOnTime = (TextView) parentView.findViewById(R.id.tv_punch_on_time);
        tvPunchOnState = (TextView) parentView.findViewById(R.id.tv_punch_on_state);
        tvPunchOnApprovalHint = (TextView) parentView.findViewById(R.id.tv_punch_on_approval_hint);
        ivPunchOffState = (ImageView) parentView.findViewById(R.id.iv_punch_off_state);
        llPunchInfoOffItem = (LinearLayout) parentView.findViewById(R.id.linear_punch_info_off);
        tvPunchOffName = (TextView) parentView.findViewById(R.id.tv_punch_off_name);
        tvPunchOffTime = (TextView) parentView.findViewById(R.id.tv_punch_off_time);
        tvPunchOffState = (TextView) parentView.findViewById(R.id.tv_punch_off_state);
        tvPunchOffApprovalHint = (TextView) parentView.findViewById(R.id.tv_punch_off_approval_hint);
        rlPunchProgressItem = (RelativeLayout) parentView.findViewById(R.id.relative_punch_progress);
        tvPunchProgressHint = (TextView) parentView.findViewById(R.id.tv_punch_progress_hint);
        pbPunchProgress = (ProgressBar) parentView.findViewById(R.id.pb_punch_progress);
        btnPunchRefreshSubmit = (Button) parentView.findViewById(R.id.btn_punch_refresh_submit);



        Byte punchStatusCode = null;
        if (!Utils.isNullString(intevalDto.getStatus())) {
            // Byte.parseByte throws NumberFormatException for text that is not a decimal number in
            // -128..127.
            punchStatusCode = Byte.parseByte(intevalDto.getStatus());
        }
        if (punchStatusCode == null) {
            return false;
        }

        // NORMAL gets the normal dot and label. Every other code gets the abnormal dot, and the
        // switch picks the label; codes with no case keep the layout's text.
        if (punchStatusCode.byteValue() == PunchStatus.NORMAL.getCode()) {
            ivPunchStateDot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
            tvPunchState.setText("正常");
        } else {
            ivPunchStateDot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
            switch (PunchStatus.fromCode(punchStatusCode)) {
                case NORMAL:
                    tvPunchState.setText("正常");
                    break;
                case BELATE:
                    tvPunchState.setText("迟到");
                    break;
                case LEAVEEARLY:
                    tvPunchState.setText("早退");
                    break;
                case UNPUNCH:
                    tvPunchState.setText("缺勤");
                    break;
                case BLANDLE:
                    tvPunchState.setText("迟到且早退");
                    break;
                case FORGOT:
                    tvPunchState.setText("缺卡");
                    break;
                default:
                    break;
            }
        }

        List<PunchLogDTO> punchLogs = intevalDto.getPunchLogs();
        // 上班打卡
        PunchLogDTO onPunchLog = punchLogs.get(0);

        tvPunchOnName.setText("上班打卡");

        // byteValue() unboxes, so the log's clock status must not be null.
        if (onPunchLog.getClockStatus().byteValue() == PunchStatus.NORMAL.getCode()) {
            ivPunchOnState.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
        } else {
            ivPunchOnState.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
        }

        Long onPunchTimeLong = onPunchLog.getPunchTime();
        if (onPunchTimeLong != null) {
            // PunchUtils formats the punch timestamp relative to the current time. The switch
            // below may overwrite this text.
            tvPunchOnTime.setText(PunchUtils.getPreHHMMByTimestamp(new Date().getTime(), onPunchTimeLong));
        }

        PunchStatus punchStatus = PunchStatus.fromCode(onPunchLog.getClockStatus());
        // Only NORMAL recolors the name, time and state text and hides the hint. UNPUNCH and
        // FORGOT replace any time set above with the placeholder and clear the state text, and
        // codes without a case leave the layout's defaults.
        switch (punchStatus) {
            case NORMAL:
                tvPunchOnState.setText("(正常)");
                int colorNormal = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_gray_dark);
                tvPunchOnName.setTextColor(colorNormal);
                tvPunchOnTime.setTextColor(colorNormal);
                tvPunchOnState.setTextColor(colorNormal);
                tvPunchOnApprovalHint.setVisibility(View.GONE);
                break;
            case BELATE:
                tvPunchOnState.setText("(迟到)");
                break;
            case LEAVEEARLY:
                tvPunchOnState.setText("(早退)");
                break;
            case UNPUNCH:
                tvPunchOnTime.setText("无");
                tvPunchOnState.setText("");
                break;
            case BLANDLE:
                tvPunchOnState.setText("(迟到且早退)");
                break;
            case FORGOT:
                tvPunchOnTime.setText("无");
                tvPunchOnState.setText("");
                break;
            default:
                break;
        }

        // Three outcomes while approval is RUNNING. With no approval status, an "apply" link is
        // shown unless the status is NORMAL, NOTWORKDAY or NONENTRY. With an approval status and a
        // request token, a result text is shown that opens the token as a route. Otherwise the
        // hint is hidden.
        if (mAbnormalStatus != null && mAbnormalStatus.byteValue() == GeneralApprovalStatus.RUNNING.getCode()) {

            final String onPunchLogRouterUrl = onPunchLog.getRequestToken();
            Byte onPunchLogStatus = onPunchLog.getApprovalStatus();

            tvPunchOnApprovalHint.setVisibility(View.VISIBLE);

            if (onPunchLogStatus == null) {
                if (punchStatus == PunchStatus.NORMAL || punchStatus == PunchStatus.NOTWORKDAY || punchStatus == PunchStatus.NONENTRY) {
                    tvPunchOnApprovalHint.setVisibility(View.GONE);
                } else {
                    tvPunchOnApprovalHint.setText("异常申请");
                    tvPunchOnApprovalHint.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            if (!Utils.isNullString(mApprovalRoute)) {
                                StringBuffer routerUrlBuffer = new StringBuffer();
                                // Each pair is joined with "&" and no "?" is added here, so the
                                // result reads
                                // mApprovalRoute&punch_exception_date=D&punch_rule_time=R&punch_type=T&punch_interval_no=N.
                                // The date comes from the response held at click time.
                                routerUrlBuffer.append(mApprovalRoute)
                                        .append("&").append("punch_exception_date").append("=").append(mGetPunchDayStatusResponse.getPunchDate())
                                        .append("&").append("punch_rule_time").append("=").append(onPunchLog.getRuleTime())
                                        .append("&").append("punch_type").append("=").append(onPunchLog.getPunchType())
                                        .append("&").append("punch_interval_no").append("=").append(onPunchLog.getPunchIntervalNo());
                                Router.open(mActivity, routerUrlBuffer.toString());
                            }
                        }
                    });
                }
            } else if (!Utils.isNullString(onPunchLogRouterUrl)) {
                // AGREEMENT and REJECTION each get their own text. Any other approval status gets
                // the generic "view details" text.
                if (onPunchLogStatus.byteValue() == ApprovalStatus.AGREEMENT.getCode()) {
                    tvPunchOnApprovalHint.setText("申请通过，状态已校准");
                } else if (onPunchLogStatus.byteValue() == ApprovalStatus.REJECTION.getCode()) {
                    tvPunchOnApprovalHint.setText("申请不通过，查看详情");
                } else {
                    tvPunchOnApprovalHint.setText("查看申请详情");
                }
                tvPunchOnApprovalHint.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (!Utils.isNullString(onPunchLogRouterUrl)) {
                            Router.open(mActivity, onPunchLogRouterUrl);
                        }
                    }
                });
            } else{
                tvPunchOnApprovalHint.setVisibility(View.GONE);
            }
        } else {
            tvPunchOnApprovalHint.setVisibility(View.GONE);
        }


        // 下班打卡
        PunchLogDTO offPunchLog = punchLogs.get(1);

        // The off-duty half mirrors the on-duty half: the same dot rule, time formatting, status
        // switch and approval-hint logic, applied to punchLogs[1].
        tvPunchOffName.setText("下班打卡");

        // Unboxes the clock status, so it must not be null.
        if (offPunchLog.getClockStatus().byteValue() == PunchStatus.NORMAL.getCode()) {
            ivPunchOffState.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
        } else {
            ivPunchOffState.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
        }

        Long offPunchTimeLong = offPunchLog.getPunchTime();
        if (offPunchTimeLong != null){
            tvPunchOffTime.setText(PunchUtils.getPreHHMMByTimestamp(new Date().getTime(), offPunchTimeLong));
        }
        // As with on-duty, UNPUNCH and FORGOT overwrite the time formatted just above.
        PunchStatus punchOffStatus = PunchStatus.fromCode(offPunchLog.getClockStatus());
        switch (punchOffStatus) {
            case NORMAL:
                tvPunchOffState.setText("(正常)");
                int colorNormal = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_gray_dark);
                tvPunchOffName.setTextColor(colorNormal);
                tvPunchOffTime.setTextColor(colorNormal);
                tvPunchOffState.setTextColor(colorNormal);
                tvPunchOffApprovalHint.setVisibility(View.GONE);
                break;
            case BELATE:
                tvPunchOffState.setText("(迟到)");
                break;
            case LEAVEEARLY:
                tvPunchOffState.setText("(早退)");
                break;
            case UNPUNCH:
                tvPunchOffTime.setText("无");
                tvPunchOffState.setText("");
                break;
            case BLANDLE:
                tvPunchOffState.setText("(迟到且早退)");
                break;
            case FORGOT:
                tvPunchOffTime.setText("无");
                tvPunchOffState.setText("");
                break;
            default:
                break;
        }

        // Uses the same three-way hint rule as the on-duty block, keyed on the off-duty log's
        // approval status and request token.
        if (mAbnormalStatus != null && mAbnormalStatus.byteValue() == GeneralApprovalStatus.RUNNING.getCode()) {
            tvPunchOffApprovalHint.setVisibility(View.VISIBLE);

            final String offPunchLogRouterUrl = offPunchLog.getRequestToken();
            Byte offPunchLogStatus = offPunchLog.getApprovalStatus();

            if (offPunchLogStatus == null) {
                if (punchOffStatus == PunchStatus.NORMAL || punchOffStatus == PunchStatus.NOTWORKDAY || punchOffStatus == PunchStatus.NONENTRY) {
                    tvPunchOffApprovalHint.setVisibility(View.GONE);
                } else {
                    tvPunchOffApprovalHint.setText("异常申请");
                    tvPunchOffApprovalHint.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            if (!Utils.isNullString(mApprovalRoute)) {
                                StringBuffer routerUrlBuffer = new StringBuffer();
                                // Builds the same query string as the on-duty link, but with the
                                // off-duty log's rule time, type and interval number.
                                routerUrlBuffer.append(mApprovalRoute)
                                        .append("&").append("punch_exception_date").append("=").append(mGetPunchDayStatusResponse.getPunchDate())
                                        .append("&").append("punch_rule_time").append("=").append(offPunchLog.getRuleTime())
                                        .append("&").append("punch_type").append("=").append(offPunchLog.getPunchType())
                                        .append("&").append("punch_interval_no").append("=").append(offPunchLog.getPunchIntervalNo());
                                Router.open(mActivity, routerUrlBuffer.toString());
                            }
                        }
                    });
                }
            } else if (!Utils.isNullString(offPunchLogRouterUrl)) {
                if (offPunchLogStatus.byteValue() == ApprovalStatus.AGREEMENT.getCode()) {
                    tvPunchOffApprovalHint.setText("申请通过，状态已校准");
                } else if (offPunchLogStatus.byteValue() == ApprovalStatus.REJECTION.getCode()) {
                    tvPunchOffApprovalHint.setText("申请不通过，查看详情");
                } else {
                    tvPunchOffApprovalHint.setText("查看申请详情");
                }

                tvPunchOffApprovalHint.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (!Utils.isNullString(offPunchLogRouterUrl)) {
                            Router.open(mActivity, offPunchLogRouterUrl);
                        }
                    }
                });
            } else {
                tvPunchOffApprovalHint.setVisibility(View.GONE);
            }
        } else {
            tvPunchOffApprovalHint.setVisibility(View.GONE);
        }

        // Only the last row stores its views in the fields, hides its off-duty approval hint
        // whatever was decided above, and shows the punch button.
        if (i == (maxSize - 1)) { // 最后一项显示打卡按钮

            this.mTvPunchProgressHint = tvPunchProgressHint;
            this.mLlPunchInfoOff = llPunchInfoOffItem;
            this.mRlPunchProgress = rlPunchProgressItem;
            this.mBtnPunchRefreshSubmit = btnPunchRefreshSubmit;

            tvPunchOffApprovalHint.setVisibility(View.GONE);
            btnPunchRefreshSubmit.setVisibility(View.VISIBLE);

            // A press hides the off-duty info, shows the progress area with the "detecting
            // location" text and hides the button, then starts detection. When the current punch
            // type is FINISH and the clock status is LEAVEEARLY, a confirmation dialog comes
            // first. Its negative button proceeds and its positive button only closes it.
            btnPunchRefreshSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // punchNormalTime is unboxed only inside the early-leave dialog, so it must be
                    // non-null on that path.
                    Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
                    if (PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType()) == PunchType.FINISH) {
                        Byte clockStatusTemp = mGetPunchDayStatusResponse.getClockStatus();
                        if (clockStatusTemp != null && clockStatusTemp.byteValue() == PunchStatus.LEAVEEARLY.getCode()) {
                            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                                    .setTitle("未到下班时间")
                                    .setMessage(PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate().longValue(), punchNormalTime.longValue()) + " 下班")
                                    .setNegativeButton("下班打卡", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                                            mRlPunchProgress.setVisibility(View.VISIBLE);
                                            mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                                            mTvPunchProgressHint.setText("检测所在位置...");
                                            parseListPunchSupportAddress();
                                        }
                                    })
                                    .setPositiveButton("取消", null)
                                    .create();
                            alertDialog.show();
                        } else {
                            mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                            mRlPunchProgress.setVisibility(View.VISIBLE);
                            mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                            mTvPunchProgressHint.setText("检测所在位置...");
                            parseListPunchSupportAddress();
                        }
                    } else {
                        mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                        mRlPunchProgress.setVisibility(View.VISIBLE);
                        mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                        mTvPunchProgressHint.setText("检测所在位置...");
                        parseListPunchSupportAddress();
                    }
                }
            });
        }



        // Runs after the label is set, so the smart-alignment suffix is appended to whichever
        // status text was chosen. Any positive value counts.
        Byte smartAlignment = intevalDto.getSmartAlignment();
        if (smartAlignment != null && smartAlignment.byteValue() > 0) {
            tvPunchState.setText(tvPunchState.getText().toString() + "（智能校准）");
        }

        // The row is added only after full binding. An earlier false return leaves the container
        // holding just the rows before it.
        mLlPunchLogsContainer.addView(parentView);
        return true;
    }

    /**
     * Builds an address-list request only to read its API key, which serves as the preferences
     * key. The request is not sent here.
     */
    private String listPunchSupportAddressApiKey() {
        ListPunchSupportiveAddressCommand cmd = new ListPunchSupportiveAddressCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }

    /**
     * Chooses the status-area view from which address kinds exist. Example: two geo points and no
     * Wi-Fi give code 2, the locate view; both give 3, the combined view; neither gives 0, which
     * falls to default and also uses the combined view. Each call replaces the previous view.
     */
    private void parseListPunchSupportAddress() {
        if (mListPunchSupportiveAddressCommandResponse != null) {
            List<PunchGeoPointDTO> geoPointDTOList = mListPunchSupportiveAddressCommandResponse.getGeoPoints();
            List<PunchWiFiDTO> punchWiFiDTOList = mListPunchSupportiveAddressCommandResponse.getWifis();
            byte code = 0;

            if (geoPointDTOList != null && geoPointDTOList.size() > 0) {
                code |= PUNCH_STATUS_AREA_CODE_GEO_POINT;
            }

            if (punchWiFiDTOList != null && punchWiFiDTOList.size() > 0) {
                code |= PUNCH_STATUS_AREA_CODE_WIFI;
            }

            switch (code) {
                case PUNCH_STATUS_AREA_CODE_WIFI:
                    mPunchStatusAreaView = new WifiPunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse);
                    break;
                case PUNCH_STATUS_AREA_CODE_GEO_POINT:
                    mPunchStatusAreaView = new LocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse);
                    break;
                case PUNCH_STATUS_AREA_CODE_WIFI | PUNCH_STATUS_AREA_CODE_GEO_POINT:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse);
                    break;
                default:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse);
                    break;
            }

            // Reports from the view arrive in onStatusChange. The value getView() returns is not
            // used here.
            mPunchStatusAreaView.setOnStatusChangeListener(this);
            mPunchStatusAreaView.getView();
        }
    }

    @Override
    public void onStatusChange(byte status) {

        // 4: 在打卡范围内
        if (status == 4) {
            mPunchStatusAreaView.release();
            mTvPunchProgressHint.setText("在范围内，正在打卡...");
            punchClock();
            return;
        }

        // 5, 1, 3: 不在打卡范围内
        if (status == 5
                || status == 1
                || status == 3) {

            mPunchStatusAreaView.release();

            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("未在打卡范围内")
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry builds a fresh status-area view from the same cached address
                            // data.
                            parseListPunchSupportAddress();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel restores the last row to its pre-press state: info visible,
                            // progress hidden, button shown.
                            mLlPunchInfoOff.setVisibility(View.VISIBLE);
                            mRlPunchProgress.setVisibility(View.GONE);
                            mBtnPunchRefreshSubmit.setVisibility(View.VISIBLE);
                        }
                    })
                    .create();

            alertDialog.show();
            return;
        }
    }

    /**
     * Reuses the request the status-area view prepared and sets the punch type on its
     * PunchClockCommand. FINISH is sent as OFF_DUTY; any other value, including null, is passed
     * through unchanged. Only call this after the view has produced its request, which
     * onStatusChange does on status 4.
     */
    private void punchClock() {
        RestRequestBase punchClockrequest = mPunchStatusAreaView.getRequest();
        PunchClockCommand punchClockCommand = (PunchClockCommand) punchClockrequest.getCommand();
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        if (punchType != null && punchType.byteValue() == PunchType.FINISH.getCode()) {
            punchType = PunchType.OFF_DUTY.getCode();
        }
        punchClockCommand.setPunchType(punchType);

        punchClockrequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                PunchClockRestResponse restResponse = (PunchClockRestResponse) response;
                // Success needs both HTTP-style code 200 and punch code SUCESS; getErrorCode() and
                // getResponse() must be non-null for this check. On success, getPunchDayStatus
                // rebuilds the rows, which replaces the progress row with a fresh one.
                if (restResponse.getErrorCode().intValue() == 200 && restResponse.getResponse().getPunchCode() == ClockCode.SUCESS.getCode()) {
                    getPunchDayStatus();
                    // The vibration and toast wait 1000 ms after the refresh request is queued.
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator();
                            ToastManager.show(mActivity, "打卡成功");
                        }
                    }, 1000);
                } else {
                    showErrorDialog();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                request.setRestCallback(null);
                showErrorDialog();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        // Unlike the other requests here, a quit during the punch is reported to
                        // the user like an error.
                        showErrorDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        RestRequestManager.addRequest(punchClockrequest.call(), toString());
    }

    /**
     * Vibrates, then shows a dialog whose button returns the last row to the info-and-button state
     * left when the punch started.
     */
    public void showErrorDialog() {
        vibrator();
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("发生异常，请稍后再试")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLlPunchInfoOff.setVisibility(View.VISIBLE);
                        mRlPunchProgress.setVisibility(View.GONE);
                        mBtnPunchRefreshSubmit.setVisibility(View.VISIBLE);
                    }
                })
                .create();
        alertDialog.show();
    }

    public void vibrator() {
        FragmentActivity activity = getActivity();
        // Skips the vibration once the fragment is detached or its activity is finishing, because
        // a delayed or late callback can reach here then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Pattern {100, 400} with repeat -1 means wait 100 ms, vibrate 400 ms, and do not
            // repeat.
            vibrator.vibrate(new long[]{100, 400}, -1);
        }
    }

    /**
     * Refetches the day status for the current entity. On success it replaces both the response
     * and the interval list, then rebuilds the rows. On an error or a quit it rebuilds from the
     * existing data, which still resets the last row out of its progress state.
     */
    private void getPunchDayStatus() {

        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                PunchGetPunchDayStatusRestResponse restResponse = (PunchGetPunchDayStatusRestResponse) response;
                mGetPunchDayStatusResponse = restResponse.getResponse();
                // Replaces the list only from the new response, so the redraw shows the refreshed
                // intervals.
                mPunchIntevalLogDTOList = mGetPunchDayStatusResponse.getIntervals();
                parsePunchLogs();

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                request.setRestCallback(null);
                parsePunchLogs();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        parsePunchLogs();
                        break;
                    default:
                        break;
                }
            }
        });

        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public void onResume() {
        // Refetches on every resume, including the first one, so the rows drawn from the arguments
        // are soon redrawn from server data.
        getPunchDayStatus();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroys any status-area view, then cancels every request tagged with this fragment's
        // toString() before the views go away.
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.onDestroy();
        }
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }
}
