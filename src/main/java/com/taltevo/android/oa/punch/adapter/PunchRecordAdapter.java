/*
 * Feeds a RecyclerView that shows one day's punch-clock records in one of three modes: interval
 * cards built from a day-status response, a timeline of historical punch logs, or a single
 * empty-hint row. Callers push state through the setters. A non-null response clears the history
 * logs, and loading history logs clears the interval state. A non-null mPunchLogs always wins.
 * Otherwise getItemCount and getItemViewType test the same conditions on rule type, rule id,
 * expiry time, selected day and interval list, so the list is either all interval cards or exactly
 * one empty row. The inner holders read the adapter's fields directly while binding, and no setter
 * notifies the RecyclerView, so callers refresh it themselves.
 */
package com.taltevo.android.oa.punch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.approval.ApprovalStatus;
import com.taltevo.rest.general_approval.GeneralApprovalStatus;
import com.taltevo.rest.techpark.punch.ExceptionStatus;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogsDay;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchStatus;
import com.taltevo.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Positions index straight into mPunchIntevalLogDTOList or mPunchLogs, so the shown list must not
 * change between getItemCount and binding unless the RecyclerView is refreshed.
 */
public class PunchRecordAdapter extends RecyclerView.Adapter {

    private static final String TAG = PunchRecordAdapter.class.getSimpleName();
    private Context context;
    /**
     * Shared 24-hour formatter for punch times in both the interval cards and the timeline rows; a
     * punch at five past eight local time prints as 08:05.
     */
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Fixed when the adapter is constructed. MyViewHolder compares against this rather than the
     * clock at bind time, so an adapter kept past midnight still treats its construction day as
     * today.
     */
    private Calendar mCalendar;//当前日期
    /**
     * Resolved once when the class loads, through TaltevoApp's context, which must therefore be
     * ready before this adapter class is first used. Applied to a punch time and its status label
     * only when the status resolves to NORMAL.
     */
    private static final int COLOR_NORMAL_STATUS = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_gray_dark);//正常
    /**
     * Default color for punch time and status labels on a recorded side; every status other than
     * NORMAL keeps it.
     */
    private static final int COLOR_ABNORMAL_STATUS = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_orange);//异常


    private PunchRuleType mPunchRuleType;//打卡类型
    private List<PunchIntevalLogDTO> mPunchIntevalLogDTOList;//指定日期打卡日志(多次)
    /**
     * Starts at 1. A non-null response copies its interval number here (1 when absent), and a null
     * response sets it to null. Each card's own interval number is compared with this to decide
     * whether the card is earlier, current or later.
     */
    private Integer mPunchIntervalNo=1;//当前打卡时段序号
    /**
     * Set to ON_DUTY when the response carries no type; it decides how the current interval's card
     * is drawn.
     */
    private PunchType mPunchType;//上下班状态
    /**
     * On a GUDING rule for the current day, a null value makes both getItemCount and
     * getItemViewType fall back to the single empty row.
     */
    private Long mExpiryTime;//交界时间
    private Long mRuleId;//打卡规则ID
    private Long mPunchNormalTime;//正常打卡时间
    private Byte mPunchTimesPerDay;//打卡次数或者班次数
    private String mStatusList;//异常列表

    /**
     * Day the response data belongs to. A selected day earlier than this draws every card with
     * recorded results.
     */
    private Long mPunchDate;
    /**
     * Selected day; null stands for the current day in the day comparisons. It is also sent as
     * punch_exception_date when a new exception request is opened, so it must be non-null by the
     * time such a hint is clicked.
     */
    private Date mDate;

    /**
     * History day as passed in; the rows use the reversed copy in mPunchLogs.
     */
    private PunchLogsDay mPunchLogsDay;
    /**
     * History logs in reverse of the received order. Non-null means timeline mode, which takes
     * priority over any interval data.
     */
    private List<PunchLogDTO> mPunchLogs;
    /**
     * Read only by the PAIBAN branch of the empty-hint choice.
     */
    private ExceptionStatus mExceptionStatus;

    /**
     * Compared with GeneralApprovalStatus.RUNNING. Any other value, including null, hides every
     * approval hint on the cards.
     */
    private Byte mAbnormalStatus;//异常审批状态，判断是否开启
    /**
     * Base route for a new exception request. When Utils.isNullString reports it as null, the 异常申请
     * hint is still shown but clicking it does nothing.
     */
    private String mApprovalRoute;//异常申请地址



    /**
     * Only keeps the context and captures today's calendar; all display data arrives later through
     * the setters.
     */
    public PunchRecordAdapter(Context context) {
        this.context = context;
        mCalendar=Calendar.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the codes from getItemViewType to holders: 1 is the empty hint, 2 the interval
        // card, 3 the timeline row. Any other code returns null. Layouts are inflated without a
        // parent, so the layout root's own layout params from XML are not applied.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1){
            View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_empty,null);
            viewHolder = new EmptyViewHolder(inflate);
        }else if (viewType == 2){
            View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_new, null);
            viewHolder = new MyViewHolder(inflate);
        }else if (viewType == 3){
            View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_old, null);
            viewHolder = new OldViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //判断是空布局还是正常布局
        int itemViewType = getItemViewType(position);
        if (itemViewType==1){
            // Every branch below yields this same text except the final else. That branch blanks
            // the hint when a rule type is set, it is neither GUDING nor PAIBAN, and the punch
            // type is not NOT_WORKDAY. Example: an unlisted rule type with punch type ON_DUTY
            // shows an empty hint; the same rule type with NOT_WORKDAY shows 无打卡记录.
            String emptyHint="无打卡记录";
            if (mPunchRuleType!=null && mPunchRuleType==PunchRuleType.GUDING && (mRuleId==null || mRuleId<=0)){
               emptyHint="无打卡记录";
            } else if (mPunchType!=null && mPunchType==PunchType.NOT_WORKDAY && (mPunchRuleType==null ||mPunchRuleType!=PunchRuleType.PAIBAN)){
                emptyHint="无打卡记录";
            }else if (mPunchRuleType==null){
                emptyHint="无打卡记录";
            }else if (mPunchRuleType==PunchRuleType.GUDING) {
                Calendar calendar=Calendar.getInstance();
                // Midnight of the current day and of mDate (the current day when mDate is null),
                // built with the same Date constructor, so equality and order hold per calendar
                // day.
                Date today=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
                if (mDate!=null) {
                    calendar.setTime(mDate);
                }
                Date choose=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
                if (mExpiryTime==null && today.getTime()==choose.getTime()){
                    emptyHint="无打卡记录";
                }else if ((mPunchTimesPerDay!=null && mPunchTimesPerDay>0) || (mRuleId != null && mRuleId>0)){
                    if (mPunchIntevalLogDTOList==null || mPunchIntevalLogDTOList.size()<=0){
                        emptyHint="无打卡记录";
                    }else {
                        emptyHint="无打卡记录";
                    }
                }else {
                    emptyHint="无打卡记录";
                }
            } else if (mPunchRuleType==PunchRuleType.PAIBAN) {
                if (mRuleId==null){
                    emptyHint="无打卡记录";
                }else if ((mPunchTimesPerDay!=null && mPunchTimesPerDay>0) || mExceptionStatus==null){
                    if (mPunchIntevalLogDTOList==null || mPunchIntevalLogDTOList.size()<=0){
                        emptyHint="无打卡记录";
                    }else {
                        emptyHint="无打卡记录";
                    }
                }else {
                    emptyHint="无打卡记录";
                }
            } else {
                emptyHint="";
            }
            ((EmptyViewHolder)holder).setEmptyText(emptyHint);
        }else if (itemViewType==2){
            // The position indexes the interval list directly; whenever this type is produced,
            // getItemCount has returned that list's size.
            PunchIntevalLogDTO dto=mPunchIntevalLogDTOList.get(position);
            ((MyViewHolder)holder).bindData(dto);
        }else if (itemViewType==3){
            // Timeline rows come from mPunchLogs, already reversed by setPunchLogsDay. The
            // position is passed on so the row can pick its connector lines.
            PunchLogDTO punchLogDTO=mPunchLogs.get(position);
            ((OldViewHolder)holder).bindData(punchLogDTO , position );
        }
    }

    @Override
    public int getItemCount() {
        // History mode shows one row per log. Otherwise there is one row, the empty hint, unless
        // the interval list can be shown. That needs a rule type, a rule id other than null or 0,
        // and a non-empty list. A GUDING rule also needs an expiry time or a selected day other
        // than today. Example: PAIBAN with rule id 7 and three intervals gives 3; the same with
        // rule id 0 gives 1.
        int itemCount=1;
        if (mPunchLogs!=null){
            itemCount=mPunchLogs.size();
        }else {
            Calendar calendar=Calendar.getInstance();
            // Same midnight pair as in onBindViewHolder, recomputed on each call.
            Date today=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            if (mDate!=null) {
                calendar.setTime(mDate);
            }
            Date choose=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            // A GUDING rule with no expiry time on today's date keeps itemCount at 1.
            if (mPunchRuleType!=null && (mPunchRuleType!=PunchRuleType.GUDING || mExpiryTime!=null || today.getTime()!=choose.getTime())){
                if (mRuleId!=null && mRuleId!=0){
                    if (mPunchIntevalLogDTOList==null || mPunchIntevalLogDTOList.size()<=0){
                        itemCount=1;
                    }else {
                        itemCount=mPunchIntevalLogDTOList.size();
                    }
                }else {
                    itemCount=1;
                }
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount. It returns 3 for history rows, and otherwise 2 only under
        // the same conditions that make getItemCount return the interval list size, else 1 for the
        // lone empty row. The position is never consulted, so all rows in one state share a type.
        int itemType=2;
        boolean fillData=true;

        if (mPunchLogs!=null){
            itemType=3;
        }else {
            Calendar calendar=Calendar.getInstance();
            Date today=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            if (mDate!=null) {
                calendar.setTime(mDate);
            }
            Date choose=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
            // Checks run in order, and the first one that fails selects the empty layout.
            if (mPunchIntevalLogDTOList==null || mPunchIntevalLogDTOList.size()<=0 ){
                fillData=false;
            } else if (mPunchRuleType==null){
                fillData=false;
            } else if (mPunchRuleType==PunchRuleType.GUDING && mExpiryTime==null && today.getTime()==choose.getTime()){
                fillData=false;
            }else if (mRuleId==null || mRuleId==0){
                fillData=false;
            }

            itemType=fillData?2:1;
        }
        return itemType;
    }

    /**
     * These setters only store values. setPunchLogsDay clears the rule id and the selected date
     * through setGetPunchDayStatusResponse(null), so set them after loading history logs.
     */
    public void setRuleId(Long ruleId) {
        this.mRuleId=ruleId;
    }

    public void setExceptionStatus(ExceptionStatus exceptionStatus) {
        this.mExceptionStatus=exceptionStatus;
    }

    public void setDate(Date date) {
        this.mDate=date;
    }

    /**
     * A null response wipes the interval state, including the rule id and selected date. It leaves
     * the history logs, rule type, status list, punch date and exception status as they were. A
     * non-null response first clears the history logs so that getItemCount and getItemViewType
     * fall through to interval mode. It then copies the response fields, defaulting to interval 1
     * and ON_DUTY.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse getPunchDayStatusResponse) {
        if (getPunchDayStatusResponse==null){
            ///针对云打卡的数据
            this.mPunchIntevalLogDTOList=null;
            // Null rather than 1. bindData reads it only for type-2 rows, and those cannot appear
            // while the interval list is null.
            this.mPunchIntervalNo=null;
            this.mPunchType=null;
            this.mExpiryTime=null;
            this.mPunchNormalTime=null;
            this.mPunchTimesPerDay=null;
            this.mRuleId=null;
            this.mDate=null;
        }else {
            //重置历史打卡数据
            this.mPunchLogsDay=null;
            this.mPunchLogs=null;
            //云打卡
            this.mPunchIntevalLogDTOList=getPunchDayStatusResponse.getIntervals();
            // The boxed interval number is narrowed with intValue() before it is stored.
            this.mPunchIntervalNo=getPunchDayStatusResponse.getPunchIntervalNo()==null?1:getPunchDayStatusResponse.getPunchIntervalNo().intValue();
            // PunchType.fromCode maps the raw code to the enum used by the switch in
            // MyViewHolder.bindData.
            this.mPunchType=getPunchDayStatusResponse.getPunchType()==null? PunchType.ON_DUTY:PunchType.fromCode(getPunchDayStatusResponse.getPunchType());
            this.mExpiryTime=getPunchDayStatusResponse.getExpiryTime();
            this.mPunchNormalTime=getPunchDayStatusResponse.getPunchNormalTime();
            this.mPunchTimesPerDay=getPunchDayStatusResponse.getPunchTimesPerDay();
            this.mStatusList=getPunchDayStatusResponse.getStatusList();
            this.mPunchDate=getPunchDayStatusResponse.getPunchDate();
        }
    }

    /**
     * 赋值(针对历史数据)
     * @param punchLogsDay
     */
    public void setPunchLogsDay(PunchLogsDay punchLogsDay) {
        //重置云打卡的数据
        setGetPunchDayStatusResponse(null);

        // Reached after the interval state has been cleared, so a null or empty log list leaves
        // only the single empty-hint row.
        this.mPunchLogsDay=punchLogsDay;
        if (this.mPunchLogsDay!=null && mPunchLogsDay.getPunchLogs()!=null && mPunchLogsDay.getPunchLogs().size()>0){
            List<PunchLogDTO> punchLogs = mPunchLogsDay.getPunchLogs();
            // Each log is inserted at index 0, which reverses the order: received [a, b, c]
            // becomes [c, b, a], and timeline number 1 goes to the last received log.
            List<PunchLogDTO> originPunchLogs = new ArrayList<>();
            for (PunchLogDTO punchLogDTO: punchLogs){
                originPunchLogs.add(0, punchLogDTO);
            }
            mPunchLogs = originPunchLogs;
        }else {
            // Null rather than an empty list, so getItemCount and getItemViewType leave history
            // mode.
            mPunchLogs=null;
        }
    }

    public void setPunchRuleType(PunchRuleType punchRuleType) {
        this.mPunchRuleType=punchRuleType;
    }

    public void setAbnormalStatus(Byte abnormalStatus) {
        this.mAbnormalStatus=abnormalStatus;
    }

    public void setApprovalRoute(String approvalRoute) {
        this.mApprovalRoute=approvalRoute;
    }
    /**
     * Card for one interval, with an on-duty side, an off-duty side and an overall status line.
     * bindData chooses for each side whether to draw an unset placeholder or the recorded result,
     * and inflatorApprovalStatus adds the exception-request hint under each recorded side.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rlPunchState;
        private ImageView ivPunchStatedot;
        private TextView tvPunchStateName;
        private TextView tvPunchRuleTimeOn;
        private TextView tvPunchTomorrowOn;
        private ImageView ivPunchStatedotOn;
        private TextView tvPunchNameOn;
        private RelativeLayout rlPunchInfoOn;
        private TextView tvPunchTimeOn;
        private TextView tvPunchStateOn;
        private ImageView ivPunchStatedotOff;
        private TextView tvPunchNameOff;
        private RelativeLayout rlPunchInfoOff;
        private TextView tvPunchTimeOff;
        private TextView tvPunchStateOff;
        private TextView tvPunchRuleTimeOff;
        private TextView tvPunchTomorrowOff;
        private TextView tvPunchOnApprovalHint;
        private TextView tvPunchOffApprovalHint;
        /**
         * Looks up every child view once per holder, so binding a recycled card only restyles
         * existing views.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rlPunchState=itemView.findViewById(R.id.relative_punch_state);
            ivPunchStatedot=itemView.findViewById(R.id.iv_punch_statedot);
            tvPunchStateName=itemView.findViewById(R.id.tv_punch_state_name);
            tvPunchRuleTimeOn=itemView.findViewById(R.id.tv_punch_rule_time_on);
            tvPunchTomorrowOn=itemView.findViewById(R.id.tv_punch_tomorrow_on);
            ivPunchStatedotOn=itemView.findViewById(R.id.iv_punch_statedot_on);
            tvPunchNameOn=itemView.findViewById(R.id.tv_punch_name_on);
            rlPunchInfoOn=itemView.findViewById(R.id.relative_punch_info_on);
            tvPunchTimeOn=itemView.findViewById(R.id.tv_punch_time_on);
            tvPunchStateOn=itemView.findViewById(R.id.tv_punch_state_on);
            ivPunchStatedotOff=itemView.findViewById(R.id.iv_punch_statedot_off);
            tvPunchNameOff=itemView.findViewById(R.id.tv_punch_name_off);
            rlPunchInfoOff=itemView.findViewById(R.id.relative_punch_info_off);
            tvPunchTimeOff=itemView.findViewById(R.id.tv_punch_time_off);
            tvPunchStateOff=itemView.findViewById(R.id.tv_punch_state_off);
            tvPunchRuleTimeOff=itemView.findViewById(R.id.tv_punch_rule_time_off);
            tvPunchTomorrowOff=itemView.findViewById(R.id.tv_punch_tomorrow_off);
            tvPunchOnApprovalHint=itemView.findViewById(R.id.tv_punch_on_approval_hint);
            tvPunchOffApprovalHint=itemView.findViewById(R.id.tv_punch_off_approval_hint);
        }

        /**
         * Chooses the card look from three comparisons: the card's interval number against
         * mPunchIntervalNo, the selected day against today (the adapter's construction day), and
         * the selected day against the response's punch date. Each interval must carry at least
         * two punch logs, index 0 for on duty and index 1 for off duty; with fewer, get throws
         * IndexOutOfBoundsException. A null dto leaves the recycled views as they were.
         */
        public void bindData(PunchIntevalLogDTO dto) {
            if (dto != null) {
                // A missing interval number counts as interval 1.
                Integer punchIntervalNo=dto.getPunchIntervalNo()==null?1:dto.getPunchIntervalNo().intValue();
                rlPunchState.setVisibility(View.VISIBLE);
                //正常与不正常
                Byte aByte = Utils.isNullString(dto.getStatus()) ? null : Byte.parseByte(dto.getStatus());
                if (aByte == null) {
                    rlPunchState.setVisibility(View.GONE);
                } else if (aByte == PunchStatus.NORMAL.getCode()) {
                    ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                    tvPunchStateName.setText("正常");
                } else {
                    // Every status other than NORMAL gets the abnormal dot; the switch then only
                    // picks the label.
                    ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    switch (PunchStatus.fromCode(aByte)) {
                        case NORMAL:
                            tvPunchStateName.setText("正常");
                            break;
                        case BELATE:
                            tvPunchStateName.setText("迟到");
                            break;
                        case LEAVEEARLY:
                            tvPunchStateName.setText("早退");
                            break;
                        case UNPUNCH:
                            tvPunchStateName.setText("缺勤");
                            break;
                        case BLANDLE:
                            tvPunchStateName.setText("迟到且早退");
                            break;
                        case FORGOT:
                            tvPunchStateName.setText("缺卡");
                            break;
                    }
                }
                //智能校准
                Byte smartAlignment=dto.getSmartAlignment();
                Calendar calendar=Calendar.getInstance();
                // today comes from mCalendar, fixed at construction, while choose falls back to
                // the live clock when mDate is null.
                Date today=new Date(mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DAY_OF_MONTH),0,0,0);
                if (mDate!=null) {
                    calendar.setTime(mDate);
                }
                Date choose=new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
                Date punchDate = null;
                if (mPunchDate != null){
                    // Reuses the same calendar, so it must run after choose has been built from
                    // it.
                    calendar.setTime(new Date(mPunchDate));
                    punchDate = new Date(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
                }
                List<PunchLogDTO> punchLogs;
                //setVisibility=4,代表占位隐藏，但会占用view大小
                if (punchIntervalNo>=mPunchIntervalNo && today.getTime()<=choose.getTime() && (punchDate==null || choose.getTime()>= punchDate.getTime())) {
                    // Together with the outer test, this holds only when the interval number
                    // equals mPunchIntervalNo and choose is today.
                    if (punchIntervalNo<=mPunchIntervalNo && today.getTime()>=choose.getTime()) {
                        punchLogs=dto.getPunchLogs();
                        // ON_DUTY and the default case draw both sides unset. OFF_DUTY shows the
                        // on side's result and leaves the off side unset. FINISH shows both
                        // results.
                        switch (mPunchType) {
                            //上班
                            case ON_DUTY:
                                //隐藏状态布局
                                rlPunchState.setVisibility(View.GONE);
                                //上班与上班相关
                                PunchLogDTO punchLogOn=punchLogs.get(0);
                                // A missing rule time shows as empty text and passes 0 to
                                // PunchUtils.getTomorrow. Sides not yet due use sdk_color_106;
                                // sides whose result is shown use sdk_color_gray_dark.
                                String ruleTime=punchLogOn.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOn.getRuleTime());
                                tvPunchRuleTimeOn.setText(ruleTime);//规则时间
                                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLogOn.getRuleTime()==null?0:punchLogOn.getRuleTime()));//明天还是今天
                                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchNameOn.setText("上班");//上班
                                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);//正常或否状态图标
                                rlPunchInfoOn.setVisibility(View.INVISIBLE);//还没开始打卡
                                tvPunchOnApprovalHint.setVisibility(View.GONE);

                                //下班与下班相关
                                PunchLogDTO punchLogOff=punchLogs.get(1);
                                String ruleTime1=punchLogOff.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOff.getRuleTime());
                                tvPunchRuleTimeOff.setText(ruleTime1);//规则时间
                                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogOff.getRuleTime()==null?0:punchLogOff.getRuleTime()));//明天还是今天
                                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchNameOff.setText("下班");//下班
                                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);//正常或否状态图标
                                rlPunchInfoOff.setVisibility(View.INVISIBLE);//还没开始打卡
                                tvPunchOffApprovalHint.setVisibility(View.GONE);
                                break;
                            //下班
                            case OFF_DUTY:
                                // The status line is shown again because the on side now has a
                                // recorded result.
                                rlPunchState.setVisibility(View.VISIBLE);
                                //上班与上班相关
                                PunchLogDTO punchLogOn2=punchLogs.get(0);
                                String ruleTime2=punchLogOn2.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOn2.getRuleTime());
                                tvPunchRuleTimeOn.setText(ruleTime2);
                                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLogOn2.getRuleTime()==null?0:punchLogOn2.getRuleTime()));
                                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchNameOn.setText("上班");
                                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                // Picks the dot from the raw clock status, counting null as
                                // normal; the status switch below sets the dot again.
                                if (punchLogOn2.getClockStatus()!=null && punchLogOn2.getClockStatus()!= PunchStatus.NORMAL.getCode()){
                                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                }else {
                                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                }
                                //打卡信息
                                Long punchTimeOn=punchLogOn2.getPunchTime();
                                if (punchTimeOn != null) {
                                    // Shows the actual punch time, for example 打卡时间 08:05; without
                                    // one, the side reads as not punched.
                                    tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(punchTimeOn)));
                                } else {
                                    tvPunchTimeOn.setText("打卡时间 未打卡");
                                }
                                // A null clock status is treated as UNPUNCH, which the switch
                                // shows as not punched with an empty state label.
                                PunchStatus instanceOn = PunchStatus.fromCode(punchLogOn2.getClockStatus()==null? PunchStatus.UNPUNCH.getCode():punchLogOn2.getClockStatus());
                                // The abnormal look is the default. Only the NORMAL case switches
                                // the dot and both text colors back to the normal look.
                                ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                tvPunchTimeOn.setTextColor(COLOR_ABNORMAL_STATUS);
                                tvPunchStateOn.setTextColor(COLOR_ABNORMAL_STATUS);
                                switch (instanceOn) {
                                    case NORMAL:
                                        tvPunchStateOn.setText("(正常)");
                                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                        tvPunchTimeOn.setTextColor(COLOR_NORMAL_STATUS);
                                        tvPunchStateOn.setTextColor(COLOR_NORMAL_STATUS);
                                        break;
                                    case BELATE:
                                        tvPunchStateOn.setText("(迟到)");
                                        break;
                                    case LEAVEEARLY:
                                        tvPunchStateOn.setText("(早退)");
                                        break;
                                    // UNPUNCH and FORGOT replace the time text with 未打卡 even when
                                    // a punch time was set above.
                                    case UNPUNCH:
                                        tvPunchTimeOn.setText("打卡时间 未打卡");
                                        tvPunchStateOn.setText("");
                                        break;
                                    case BLANDLE:
                                        tvPunchStateOn.setText("(迟到且早退)");
                                        break;
                                    case FORGOT:
                                        tvPunchTimeOn.setText("打卡时间 未打卡");
                                        tvPunchStateOn.setText("");
                                        break;
                                }
                                rlPunchInfoOn.setVisibility(View.VISIBLE);
                                // Shows, labels or hides the approval hint for this side; it needs
                                // the resolved status to skip the normal cases.
                                inflatorApprovalStatus(punchLogOn2,tvPunchOnApprovalHint, instanceOn);

                                //下班与下班相关
                                PunchLogDTO punchLogOff2=punchLogs.get(1);
                                String ruleTime3=punchLogOff2.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOff2.getRuleTime());
                                tvPunchRuleTimeOff.setText(ruleTime3);//规则时间
                                // In OFF_DUTY the off side is not due yet, so it gets the pending
                                // color, the unset dot and a hidden approval hint.
                                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogOff2.getRuleTime()==null?0:punchLogOff2.getRuleTime()));//明天还是今天
                                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchNameOff.setText("下班");//下班
                                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);//正常或否状态图标
                                rlPunchInfoOff.setVisibility(View.INVISIBLE);//还没开始打卡
                                tvPunchOffApprovalHint.setVisibility(View.GONE);
                                break;
                            //完整
                            case FINISH:
                                // Both sides follow the same result drawing as the on side in
                                // OFF_DUTY, and the off side also gets its own approval hint.
                                rlPunchState.setVisibility(View.VISIBLE);
                                //上班与上班相关
                                PunchLogDTO punchLogOn3=punchLogs.get(0);
                                String ruleTime4=punchLogOn3.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOn3.getRuleTime());
                                tvPunchRuleTimeOn.setText(ruleTime4);
                                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLogOn3.getRuleTime()==null?0:punchLogOn3.getRuleTime()));
                                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchNameOn.setText("上班");
                                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                if (punchLogOn3.getClockStatus()!=null && punchLogOn3.getClockStatus()!= PunchStatus.NORMAL.getCode()){
                                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                }else {
                                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                }
                                //打卡信息
                                Long punchTimeOn3=punchLogOn3.getPunchTime();
                                if (punchTimeOn3 != null) {
                                    tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(punchTimeOn3)));
                                } else {
                                    tvPunchTimeOn.setText("打卡时间 未打卡");
                                }
                                PunchStatus instanceOn3 = PunchStatus.fromCode(punchLogOn3.getClockStatus()==null? PunchStatus.UNPUNCH.getCode():punchLogOn3.getClockStatus());
                                ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                tvPunchTimeOn.setTextColor(COLOR_ABNORMAL_STATUS);
                                tvPunchStateOn.setTextColor(COLOR_ABNORMAL_STATUS);
                                switch (instanceOn3) {
                                    case NORMAL:
                                        tvPunchStateOn.setText("(正常)");
                                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                        tvPunchTimeOn.setTextColor(COLOR_NORMAL_STATUS);
                                        tvPunchStateOn.setTextColor(COLOR_NORMAL_STATUS);
                                        break;
                                    case BELATE:
                                        tvPunchStateOn.setText("(迟到)");
                                        break;
                                    case LEAVEEARLY:
                                        tvPunchStateOn.setText("(早退)");
                                        break;
                                    case UNPUNCH:
                                        tvPunchTimeOn.setText("打卡时间 未打卡");
                                        tvPunchStateOn.setText("");
                                        break;
                                    case BLANDLE:
                                        tvPunchStateOn.setText("(迟到且早退)");
                                        break;
                                    case FORGOT:
                                        tvPunchTimeOn.setText("打卡时间 未打卡");
                                        tvPunchStateOn.setText("");
                                        break;
                                }
                                rlPunchInfoOn.setVisibility(View.VISIBLE);
                                inflatorApprovalStatus(punchLogOn3,tvPunchOnApprovalHint, instanceOn3);

                                //下班与下班相关
                                PunchLogDTO punchLogOff3=punchLogs.get(1);
                                String ruleTime5=punchLogOff3.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOff3.getRuleTime());
                                tvPunchRuleTimeOff.setText(ruleTime5);//规则时间
                                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogOff3.getRuleTime()==null?0:punchLogOff3.getRuleTime()));//明天还是今天
                                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                tvPunchNameOff.setText("下班");//下班
                                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                                if (punchLogOff3.getClockStatus()!=null && punchLogOff3.getClockStatus()!= PunchStatus.NORMAL.getCode()){
                                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                }else {
                                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                }
                                //打卡信息
                                Long punchTimeOff3=punchLogOff3.getPunchTime();
                                if (punchTimeOff3 != null) {
                                    tvPunchTimeOff.setText("打卡时间 " + HHMM_FORMAT.format(new Date(punchTimeOff3)));
                                } else {
                                    tvPunchTimeOff.setText("打卡时间 未打卡");
                                }
                                // Off-side status resolved with the same null-to-UNPUNCH rule as
                                // the on side.
                                PunchStatus instanceOff3 = PunchStatus.fromCode(punchLogOff3.getClockStatus()==null? PunchStatus.UNPUNCH.getCode():punchLogOff3.getClockStatus());
                                ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                                tvPunchTimeOff.setTextColor(COLOR_ABNORMAL_STATUS);
                                tvPunchStateOff.setTextColor(COLOR_ABNORMAL_STATUS);
                                switch (instanceOff3) {
                                    case NORMAL:
                                        tvPunchStateOff.setText("(正常)");
                                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                                        tvPunchTimeOff.setTextColor(COLOR_NORMAL_STATUS);
                                        tvPunchStateOff.setTextColor(COLOR_NORMAL_STATUS);
                                        break;
                                    case BELATE:
                                        tvPunchStateOff.setText("(迟到)");
                                        break;
                                    case LEAVEEARLY:
                                        tvPunchStateOff.setText("(早退)");
                                        break;
                                    case UNPUNCH:
                                        tvPunchTimeOff.setText("打卡时间 未打卡");
                                        tvPunchStateOff.setText("");
                                        break;
                                    case BLANDLE:
                                        tvPunchStateOff.setText("(迟到且早退)");
                                        break;
                                    case FORGOT:
                                        tvPunchTimeOff.setText("打卡时间 未打卡");
                                        tvPunchStateOff.setText("");
                                        break;
                                }
                                rlPunchInfoOff.setVisibility(View.VISIBLE);
                                inflatorApprovalStatus(punchLogOff3,tvPunchOffApprovalHint, instanceOff3);
                                break;
                            //默认
                            default:
                                // Any other punch type, including NOT_WORKDAY, draws both sides
                                // unset with the status line hidden.
                                rlPunchState.setVisibility(View.GONE);
                                // Re-reads the same list already fetched before the switch.
                                punchLogs = dto.getPunchLogs();
                                //上班
                                PunchLogDTO punchLogOn4 = punchLogs.get(0);
                                String ruleTime6=punchLogOn4.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOn4.getRuleTime());
                                tvPunchRuleTimeOn.setText(ruleTime6);
                                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLogOn4.getRuleTime() == null ? 0 : punchLogOn4.getRuleTime()));
                                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchNameOn.setText("上班");
                                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                                rlPunchInfoOn.setVisibility(View.INVISIBLE);
                                tvPunchOnApprovalHint.setVisibility(View.GONE);

                                //下班
                                PunchLogDTO punchLogOff4 = punchLogs.get(1);
                                String ruleTime7=punchLogOff4.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogOff4.getRuleTime());
                                tvPunchRuleTimeOff.setText(ruleTime7);
                                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogOff4.getRuleTime() == null ? 0 : punchLogOff4.getRuleTime()));
                                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                tvPunchNameOff.setText("下班");
                                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                                ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                                rlPunchInfoOff.setVisibility(View.INVISIBLE);
                                tvPunchOffApprovalHint.setVisibility(View.GONE);
                                break;
                        }
                    } else  {
                        // Upcoming card: the status line is hidden and both sides are drawn as not
                        // yet punched, each with its approval hint hidden.
                        rlPunchState.setVisibility(View.GONE);
                        punchLogs = dto.getPunchLogs();
                        //上班
                        PunchLogDTO punchLog = punchLogs.get(0);
                        String ruleTime8=punchLog.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLog.getRuleTime());
                        tvPunchRuleTimeOn.setText(ruleTime8);
                        tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLog.getRuleTime() == null ? 0 : punchLog.getRuleTime()));
                        tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOn.setText("上班");
                        tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        rlPunchInfoOn.setVisibility(View.INVISIBLE);
                        tvPunchOnApprovalHint.setVisibility(View.GONE);

                        //下班
                        PunchLogDTO punchLogDTO = punchLogs.get(1);
                        String ruleTime9=punchLogDTO.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogDTO.getRuleTime());
                        tvPunchRuleTimeOff.setText(ruleTime9);
                        tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogDTO.getRuleTime() == null ? 0 : punchLogDTO.getRuleTime()));
                        tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOff.setText("下班");
                        tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        rlPunchInfoOff.setVisibility(View.INVISIBLE);
                        tvPunchOffApprovalHint.setVisibility(View.GONE);
                    }

                } else {
                    // Finished card: the status line keeps the visibility chosen from the interval
                    // status, and both sides show their recorded results and approval hints.
                    punchLogs = dto.getPunchLogs();
                    //上班
                    PunchLogDTO punchLog = punchLogs.get(0);
                    String ruleTime10=punchLog.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLog.getRuleTime());
                    tvPunchRuleTimeOn.setText(ruleTime10);
                    tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(punchLog.getRuleTime() == null ? 0 : punchLog.getRuleTime()));
                    tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    tvPunchNameOn.setText("上班");
                    tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    if (punchLog.getClockStatus()!=null && punchLog.getClockStatus()!= PunchStatus.NORMAL.getCode()){
                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    }else {
                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                    }
                    //打卡信息
                    Long punchTime=punchLog.getPunchTime();
                    if (punchTime != null) {
                        tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(punchTime)));
                    } else {
                        tvPunchTimeOn.setText("打卡时间 未打卡");
                    }
                    PunchStatus instanceOn = PunchStatus.fromCode(punchLog.getClockStatus()==null? PunchStatus.UNPUNCH.getCode():punchLog.getClockStatus());
                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    tvPunchTimeOn.setTextColor(COLOR_ABNORMAL_STATUS);
                    tvPunchStateOn.setTextColor(COLOR_ABNORMAL_STATUS);
                    switch (instanceOn) {
                        case NORMAL:
                            tvPunchStateOn.setText("(正常)");
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                            tvPunchTimeOn.setTextColor(COLOR_NORMAL_STATUS);
                            tvPunchStateOn.setTextColor(COLOR_NORMAL_STATUS);
                            break;
                        case BELATE:
                            tvPunchStateOn.setText("(迟到)");
                            break;
                        case LEAVEEARLY:
                            tvPunchStateOn.setText("(早退)");
                            break;
                        case UNPUNCH:
                            tvPunchTimeOn.setText("打卡时间 未打卡");
                            tvPunchStateOn.setText("");
                            break;
                        case BLANDLE:
                            tvPunchStateOn.setText("(迟到且早退)");
                            break;
                        case FORGOT:
                            tvPunchTimeOn.setText("打卡时间 未打卡");
                            tvPunchStateOn.setText("");
                            break;
                    }
                    rlPunchInfoOn.setVisibility(View.VISIBLE);
                    inflatorApprovalStatus(punchLog,tvPunchOnApprovalHint, instanceOn);

                    //下班
                    PunchLogDTO punchLogDTO = punchLogs.get(1);
                    String ruleTime11=punchLogDTO.getRuleTime() == null ? "" : PunchUtils.getHHMMByMillisecond(punchLogDTO.getRuleTime());
                    tvPunchRuleTimeOff.setText(ruleTime11);
                    tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(punchLogDTO.getRuleTime() == null ? 0 : punchLogDTO.getRuleTime()));
                    tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    tvPunchNameOff.setText("下班");
                    tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                    if (punchLogDTO.getClockStatus()!=null && punchLogDTO.getClockStatus()!= PunchStatus.NORMAL.getCode()){
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    }else {
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                    }
                    //打卡信息
                    Long punchTimeOff=punchLogDTO.getPunchTime();
                    if (punchTimeOff != null) {
                        tvPunchTimeOff.setText("打卡时间 " + HHMM_FORMAT.format(new Date(punchTimeOff)));
                    } else {
                        tvPunchTimeOff.setText("打卡时间 未打卡");
                    }
                    PunchStatus instanceOff = PunchStatus.fromCode(punchLogDTO.getClockStatus()==null? PunchStatus.UNPUNCH.getCode():punchLogDTO.getClockStatus());
                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    tvPunchTimeOff.setTextColor(COLOR_ABNORMAL_STATUS);
                    tvPunchStateOff.setTextColor(COLOR_ABNORMAL_STATUS);
                    switch (instanceOff) {
                        case NORMAL:
                            tvPunchStateOff.setText("(正常)");
                            ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                            tvPunchTimeOff.setTextColor(COLOR_NORMAL_STATUS);
                            tvPunchStateOff.setTextColor(COLOR_NORMAL_STATUS);
                            break;
                        case BELATE:
                            tvPunchStateOff.setText("(迟到)");
                            break;
                        case LEAVEEARLY:
                            tvPunchStateOff.setText("(早退)");
                            break;
                        case UNPUNCH:
                            tvPunchTimeOff.setText("打卡时间 未打卡");
                            tvPunchStateOff.setText("");
                            break;
                        case BLANDLE:
                            tvPunchStateOff.setText("(迟到且早退)");
                            break;
                        case FORGOT:
                            tvPunchTimeOff.setText("打卡时间 未打卡");
                            tvPunchStateOff.setText("");
                            break;
                    }
                    rlPunchInfoOff.setVisibility(View.VISIBLE);
                    inflatorApprovalStatus(punchLogDTO,tvPunchOffApprovalHint, instanceOff);
                }
                //智能校准
                if (smartAlignment != null && smartAlignment > 0){
                    tvPunchStateName.setText(tvPunchStateName.getText().toString() + "（智能校准）");
                }
            }
        }

        /**
         * 异常申请布局
         * @param punchLogDTO    打卡日志
         * @param tvPunchApprovalHint      异常审批提示TextView
         * @param punctStatus    打卡状态
         */
        private void inflatorApprovalStatus(final PunchLogDTO punchLogDTO, TextView tvPunchApprovalHint, PunchStatus punctStatus){
            // The hint can appear only when exception requests are enabled, that is, when
            // mAbnormalStatus equals the RUNNING code.
            if (mAbnormalStatus!=null && mAbnormalStatus==GeneralApprovalStatus.RUNNING.getCode()){//启用异常申请
                tvPunchApprovalHint.setVisibility(View.VISIBLE);
                final String punchRequestToken=punchLogDTO.getRequestToken();
                Byte approvalStatus=punchLogDTO.getApprovalStatus();
                // With no approval yet, a new request is offered unless the status is NORMAL,
                // NOTWORKDAY or NONENTRY.
                if (approvalStatus==null){

                    if (punctStatus==PunchStatus.NORMAL || punctStatus==PunchStatus.NOTWORKDAY || punctStatus==PunchStatus.NONENTRY){
                        tvPunchApprovalHint.setVisibility(View.GONE);
                    }else {
                        tvPunchApprovalHint.setText("异常申请");
                        // Each labelled branch installs a fresh listener, replacing any listener a
                        // recycled view held for another log.
                        tvPunchApprovalHint.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                // Builds the request route by appending four key=value pairs to
                                // mApprovalRoute, each after an &: the selected day in
                                // milliseconds, and this log's rule time, punch type and interval
                                // number. mDate must be non-null here, or getTime throws
                                // NullPointerException.
                                if (!Utils.isNullString(mApprovalRoute)){
                                    StringBuffer stringBuffer=new StringBuffer();
                                    stringBuffer.append(mApprovalRoute)
                                                .append("&").append("punch_exception_date").append("=").append(mDate.getTime())
                                                .append("&").append("punch_rule_time").append("=").append(punchLogDTO.getRuleTime())
                                                .append("&").append("punch_type").append("=").append(punchLogDTO.getPunchType())
                                                .append("&").append("punch_interval_no").append("=").append(punchLogDTO.getPunchIntervalNo());
                                                Router.open(context,stringBuffer.toString());
                                }
                            }
                        });
                    }
                }else if (!Utils.isNullString(punchRequestToken)){
                    // AGREEMENT and REJECTION get their own texts; any other approval code gets
                    // the generic view-details text.
                    if (approvalStatus==ApprovalStatus.AGREEMENT.getCode()){
                        tvPunchApprovalHint.setText("申请通过，状态已校准");
                    }else if (approvalStatus==ApprovalStatus.REJECTION.getCode()){
                        tvPunchApprovalHint.setText("申请不通过，查看详情");
                    }else {
                        tvPunchApprovalHint.setText("查看申请详情");
                    }

                    tvPunchApprovalHint.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            if (!Utils.isNullString(punchRequestToken)){
                                Router.open(context,punchRequestToken);
                            }
                        }
                    });
                }else {
                    tvPunchApprovalHint.setVisibility(View.GONE);
                }
            }else {
                tvPunchApprovalHint.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Timeline row for one historical punch: a 1-based number, the punch time, and connector lines
     * beside the circle that are hidden at the ends of the list.
     */
    private class OldViewHolder extends RecyclerView.ViewHolder {

        private View mHeaderSpan, mFooterSpan;

        private TextView mTvNumber;
        private View mLine1;
        private ImageView mCircle;
        private View mLine2;
        private TextView mTvPunchTime, mTvPunchStation;

        public OldViewHolder(View view) {
            super(view);

            mHeaderSpan = view.findViewById(R.id.header_span);
            mFooterSpan = view.findViewById(R.id.footer_span);

            mTvNumber = (TextView) view.findViewById(R.id.tv_number);
            mLine1 = view.findViewById(R.id.line1);
            mCircle = (ImageView) view.findViewById(R.id.circle);
            mLine2 = view.findViewById(R.id.line2);
            mTvPunchTime = (TextView) view.findViewById(R.id.tv_punch_time);
            mTvPunchStation = (TextView) view.findViewById(R.id.tv_punch_station);
        }

        /**
         * The header span shows only on the first row and the footer span only on the last. With a
         * single row both lines are hidden. The last row keeps only mLine1, the first only mLine2,
         * and middle rows both. Example with three logs: row 0 shows mLine2, row 1 both, row 2
         * mLine1. It reads mPunchLogs.size(), so it is bound only in history mode.
         */
        public void bindData(PunchLogDTO punchLogDTO, final int position) {

            //设置线的位置
            if (position == 0){
                mHeaderSpan.setVisibility(View.VISIBLE);
            }else {
                mHeaderSpan.setVisibility(View.GONE);
            }

            // The single-row case is checked first because that row is both first and last.
            if(mPunchLogs.size() == 1){
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                mFooterSpan.setVisibility(View.VISIBLE);
            }else {
                if(position == mPunchLogs.size() - 1){
                    mLine1.setVisibility(View.VISIBLE);
                    mLine2.setVisibility(View.INVISIBLE);
                    mFooterSpan.setVisibility(View.VISIBLE);
                }else if (position == 0){
                    mLine1.setVisibility(View.INVISIBLE);
                    mLine2.setVisibility(View.VISIBLE);
                    mFooterSpan.setVisibility(View.GONE);
                }else {
                    mLine1.setVisibility(View.VISIBLE);
                    mLine2.setVisibility(View.VISIBLE);
                    mFooterSpan.setVisibility(View.GONE);
                }

            }

            // Numbers follow the reversed order, so the last received log is number 1.
            mTvNumber.setText((position+1)+"");
            // getPunchTime is unboxed into new Date, so every history log needs a punch time or
            // this throws NullPointerException.
            mTvPunchTime.setText(HHMM_FORMAT.format(new Date(punchLogDTO.getPunchTime())));
            // The station text is cleared on every bind.
            mTvPunchStation.setText("");
        }
    }
    /**
     * Holds the single hint row; its text is the one chosen in onBindViewHolder from the rule type
     * and punch state.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEmptyHint;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tvEmptyHint=itemView.findViewById(R.id.tv_empty_hint);
        }

        public void setEmptyText(String emptyHint) {
            tvEmptyHint.setText(emptyHint);
        }
    }
}
