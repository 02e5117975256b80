/*
 * Holds the four values of a punch in fields, shows two of them in an inflated row, and turns all
 * four into JSON and back. Setters store a value and call updateUi. updateUi does nothing until
 * getView has made the row, and getView then fills the row from the fields, so a value shows
 * whether it was set before or after the row existed. getString and setText share the private
 * PunchExceptionValue, whose field names are the JSON keys, so text from getString reads back into
 * the same four values.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The punch that a punch-exception approval is about: its day, whether it is the on or off duty
 * punch of which interval, and its rule time. The screen that opens the approval sets them; the
 * value is their JSON.
 */
public class EditPunchException extends EditView {

    /**
     * Formats the day as year-month-day, in the device's default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private String mTag;
    private long mExceptionDate;
    private long mPunchRuleTime;
    private PunchType mPunchType;
    private int mPunchIntervalNo;

    private View mView;
    private TextView mTvDate;
    private TextView mTvPunch;

    public EditPunchException(String tag, String tagName) {
        super(tagName);
        mTag = tag;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The row is inflated once and kept; later calls only refresh its texts.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_punch_exception, container, false);
            mTvDate = (TextView) mView.findViewById(R.id.tv_punch_exception_date);
            mTvPunch = (TextView) mView.findViewById(R.id.tv_punch_exception_punch);
        }
        updateUi();
        return mView;
    }

    private void updateUi() {
        if (mView == null) {
            return;
        }
        mTvDate.setText(mExceptionDate > 0 ? DATE_FORMAT.format(new Date(mExceptionDate)) : "");
        // Any type but OFF_DUTY, null included, gets the second label; the rule time follows the
        // label after a space.
        String punch = mPunchType == PunchType.OFF_DUTY ? "下班打卡" : "上班打卡";
        mTvPunch.setText(punch + " " + PunchUtils.getPreHHMMByMillisecond(mPunchRuleTime));
    }

    public void setExceptionDate(long exceptionDate) {
        mExceptionDate = exceptionDate;
        updateUi();
    }

    public void setPunchRuleTime(long punchRuleTime) {
        mPunchRuleTime = punchRuleTime;
        updateUi();
    }

    public void setPunchType(PunchType punchType) {
        mPunchType = punchType;
        updateUi();
    }

    /**
     * The interval number is not shown in the row, so unlike the other setters this one does not
     * refresh it; the number only travels in the JSON.
     */
    public void setPunchIntervalNo(int punchIntervalNo) {
        mPunchIntervalNo = punchIntervalNo;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Takes back a value that getString gave.
     */
    public void setText(String value) {
        // When parsing yields null, the fields and the row keep what they had.
        PunchExceptionValue punchValue = GsonHelper.fromJson(value, PunchExceptionValue.class);
        if (punchValue != null) {
            mExceptionDate = punchValue.punchDate;
            mPunchRuleTime = punchValue.punchRuleTime;
            mPunchType = PunchType.fromCode(punchValue.punchType);
            mPunchIntervalNo = punchValue.punchIntervalNo;
            updateUi();
        }
    }

    @Override
    public String getString() {
        PunchExceptionValue value = new PunchExceptionValue();
        value.punchDate = mExceptionDate;
        value.punchRuleTime = mPunchRuleTime;
        value.punchType = mPunchType == null ? null : mPunchType.getCode();
        value.punchIntervalNo = mPunchIntervalNo;
        return GsonHelper.toJson(value);
    }

    @Override
    public boolean isEmpty() {
        // A punch without a positive day counts as empty, whatever its other values are.
        return mExceptionDate <= 0;
    }

    private static class PunchExceptionValue {
        long punchDate;
        long punchRuleTime;
        Byte punchType;
        int punchIntervalNo;
    }
}
