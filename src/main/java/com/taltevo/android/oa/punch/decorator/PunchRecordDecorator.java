/*
 * Puts a dot under one past or present day that has a month status, and exposes that day's rule to
 * the calendar. The owner sets the day, the width and the MonthDayStatusDTO, and for today may
 * also add the day's GetPunchDayStatusResponse. When present, that response decides the dot colour
 * ahead of the month status. Nothing is drawn until a month status is set, and the getters return
 * null while it is missing.
 */
package com.taltevo.android.oa.punch.decorator;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchStatus;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

/**
 * One day of the punch calendar with its month status: the rule it falls under and a dot under
 * the number, orange when the day had an exception. Today's dot follows the day status once it is
 * known.
 */
public class PunchRecordDecorator implements DayViewDecorator {

    private Context mContext;
    private CalendarDay mCalendarDay;
    private int mWidth;
    private MonthDayStatusDTO mMonthDayStatusDTO;
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;

    public PunchRecordDecorator(Context context, CalendarDay calendarDay) {
        mContext = context;
        mCalendarDay = calendarDay;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setCalendarDay(CalendarDay calendarDay) {
        mCalendarDay = calendarDay;
    }

    public void setMonthDayStatusDTO(MonthDayStatusDTO monthDayStatusDTO) {
        mMonthDayStatusDTO = monthDayStatusDTO;
    }

    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse getPunchDayStatusResponse) {
        mGetPunchDayStatusResponse = getPunchDayStatusResponse;
    }

    /**
     * Null while the day has no month status.
     */
    public PunchRuleType getPunchRuleType() {
        if (mMonthDayStatusDTO != null && mMonthDayStatusDTO.getRuleType() != null) {
            // The rule type is matched to the enum by code; a code that no constant carries also
            // gives null.
            for (PunchRuleType type : PunchRuleType.values()) {
                if (type.getCode() == mMonthDayStatusDTO.getRuleType()) {
                    return type;
                }
            }
        }
        return null;
    }

    public Long getTimeRuleId() {
        return mMonthDayStatusDTO == null ? null : mMonthDayStatusDTO.getTimeRuleId();
    }

    public String getPunchRuleName() {
        return mMonthDayStatusDTO == null ? null : mMonthDayStatusDTO.getTimeRuleName();
    }

    private boolean isAbnormal() {
        // A loaded day status wins: any clock status other than the normal code marks the day
        // abnormal, even when the month status reports no exception.
        if (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getClockStatus() != null) {
            return mGetPunchDayStatusResponse.getClockStatus() != PunchStatus.NORMAL.getCode();
        }
        // Without a day status, a non-null, non-zero exception status counts as abnormal; a null
        // exception status counts as normal.
        return mMonthDayStatusDTO != null && mMonthDayStatusDTO.getExceptionStatus() != null && mMonthDayStatusDTO.getExceptionStatus() != 0;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Future days never get a dot, and only the exact date set (year, month and day) matches,
        // unlike the default decorator, which matches by day number.
        return mMonthDayStatusDTO != null && day.equals(mCalendarDay) && !day.isAfter(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        int color = ContextCompat.getColor(mContext, isAbnormal() ? R.color.sdk_color_orange : R.color.sdk_color_gray_dark);
        // Radius is 1/40 of the cell width with integer division, at least 1 and at most the pixel
        // value of 2 dp. A 120 px cell gives 3, capped to the 2 dp value if that is smaller; a 30
        // px cell gives 0, raised to 1.
        float radius = Math.min(StaticUtils.dpToPixel(2), Math.max(1, mWidth / 40));
        view.addSpan(new DotSpan(radius, color));
    }
}
