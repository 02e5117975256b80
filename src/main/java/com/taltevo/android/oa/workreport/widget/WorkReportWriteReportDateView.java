/*
 * A row of two radio buttons and a period text. The buttons choose the current or previous period
 * of the report type, and the text shows that period. While mFixedTime is null the status decides
 * the period; setSelectedTime with a time outside both periods holds that time and checks no
 * button. Every setter ends in update, and setReportType should come before setSelectedTime, which
 * compares against periods of the current type.
 */
package com.taltevo.android.oa.workreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.android.tools.StaticUtils;

/**
 * The period a work report is written for: this day, week or month (status 0) or the one before
 * (status 1), as the report type says. A report being edited keeps the period it was written for.
 */
public class WorkReportWriteReportDateView extends LinearLayout {

    public static final byte STATUS_CURRENT = 0;
    public static final byte STATUS_PREVIOUS = 1;

    private static final String[][] TITLES = {{"今日", "昨日"}, {"本周", "上周"}, {"本月", "上月"}};

    private byte mReportType = WorkReportDateUtil.REPORT_TYPE_DAY;
    private byte mStatus = STATUS_CURRENT;
    /** The period of an edited report; null while a status chooses it. */
    private Long mFixedTime;

    private RadioGroup mRadioGroup;
    private RadioButton mRbCurrent;
    private RadioButton mRbPrevious;
    private TextView mTvPeriod;

    public WorkReportWriteReportDateView(Context context) {
        this(context, null);
    }

    public WorkReportWriteReportDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = StaticUtils.dpToPixel(16);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundResource(R.color.bg_white);

        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(HORIZONTAL);
        mRbCurrent = new RadioButton(context);
        // Views built in code have no id, and RadioGroup checks buttons by id, so each button gets
        // a generated one.
        mRbCurrent.setId(View.generateViewId());
        mRbPrevious = new RadioButton(context);
        mRbPrevious.setId(View.generateViewId());
        mRadioGroup.addView(mRbCurrent);
        mRadioGroup.addView(mRbPrevious);
        addView(mRadioGroup);

        mTvPeriod = new TextView(context);
        mTvPeriod.setGravity(Gravity.END);
        // Width 0 with weight 1 lets the period text take the width the buttons leave.
        addView(mTvPeriod, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports id -1. The guard ignores it, so clearing the buttons in
                // setSelectedTime does not drop the fixed time just set.
                if (checkedId == mRbCurrent.getId() || checkedId == mRbPrevious.getId()) {
                    mStatus = checkedId == mRbPrevious.getId() ? STATUS_PREVIOUS : STATUS_CURRENT;
                    mFixedTime = null;
                    update();
                }
            }
        });
        // The listener is already set, so checking the current button here runs it once.
        // Re-checking a button that is already checked fires nothing, which stops the loop.
        update();
    }

    private void update() {
        // An out-of-range type falls back to the day labels, matching WorkReportDateUtil, which
        // also treats unknown types as days.
        int type = mReportType >= 0 && mReportType < TITLES.length ? mReportType : 0;
        mRbCurrent.setText(TITLES[type][0]);
        mRbPrevious.setText(TITLES[type][1]);
        // With a fixed time, no button is checked, so the group is left clear.
        if (mFixedTime == null) {
            mRadioGroup.check(mStatus == STATUS_PREVIOUS ? mRbPrevious.getId() : mRbCurrent.getId());
        }
        mTvPeriod.setText(WorkReportDateUtil.formatTime2WorkReportTime(getSelectedTime(), mReportType));
    }

    public void setReportType(Byte reportType) {
        mReportType = reportType == null ? WorkReportDateUtil.REPORT_TYPE_DAY : reportType;
        update();
    }

    public byte getStatus() {
        return mStatus;
    }

    public void setStatus(byte status) {
        mStatus = status == STATUS_PREVIOUS ? STATUS_PREVIOUS : STATUS_CURRENT;
        mFixedTime = null;
        update();
    }

    /**
     * The start of the chosen period, in milliseconds.
     */
    public Long getSelectedTime() {
        if (mFixedTime != null) {
            // The fixed time is snapped again with the current type, so a type change after
            // setSelectedTime shows the new type's period that holds the time.
            return WorkReportDateUtil.getPeriodStart(mFixedTime, mReportType);
        }
        long current = WorkReportDateUtil.getPeriodStart(System.currentTimeMillis(), mReportType);
        // For a week type on a Wednesday, current is that week's Monday at midnight and previous
        // is the Monday seven days earlier.
        return mStatus == STATUS_PREVIOUS ? WorkReportDateUtil.getPreviousPeriodStart(current, mReportType) : current;
    }

    /**
     * Shows the period of time: as this or the last period when it is one of them, else as it is.
     */
    public void setSelectedTime(long time) {
        long start = WorkReportDateUtil.getPeriodStart(time, mReportType);
        long current = WorkReportDateUtil.getPeriodStart(System.currentTimeMillis(), mReportType);
        if (start == current) {
            setStatus(STATUS_CURRENT);
        } else if (start == WorkReportDateUtil.getPreviousPeriodStart(current, mReportType)) {
            setStatus(STATUS_PREVIOUS);
        } else {
            // Keeps the raw time; getSelectedTime snaps it to its period start when asked.
            mFixedTime = time;
            mRadioGroup.clearCheck();
            update();
        }
    }
}
