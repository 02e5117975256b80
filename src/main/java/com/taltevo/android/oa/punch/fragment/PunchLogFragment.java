/*
 * Keeps the latest month statuses from the event bus. When a day status arrives, it shows that
 * day's date as yyyy-MM-dd, followed by the rule name if the month list has an entry with the same
 * punch date. Both handlers run on the main thread, so the shared static date format is used from
 * that thread only.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.event.PunchMonthStatusEvent;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The punch day that was chosen, with the rule it falls under: the month's statuses give each day
 * its rule, the day's status says which day it is.
 */
public class PunchLogFragment extends EventBusFragment {

    private static final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView mTvPunchDay;
    /**
     * Replaced by each month event. A day event that arrives first shows the date without a rule
     * name, and the text is not redone when the month list comes later.
     */
    private List<MonthDayStatusDTO> mMonthDayStatuses;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvPunchDay = (TextView) findViewById(R.id.tv_punch_day);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchMonthStatusEvent(PunchMonthStatusEvent event) {
        mMonthDayStatuses = event.getDayStatuses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchDayStatusEvent(PunchDayStatusEvent event) {
        GetPunchDayStatusResponse dayStatus = event.getDayStatus();
        // Events that arrive before the view exists, or that carry no date, are dropped.
        if (mTvPunchDay == null || dayStatus == null || dayStatus.getPunchDate() == null) {
            return;
        }
        String day = YYYYMMDD_FORMAT.format(new Date(dayStatus.getPunchDate()));
        MonthDayStatusDTO monthDayStatus = findMonthDayStatus(dayStatus.getPunchDate());
        if (monthDayStatus != null && monthDayStatus.getTimeRuleName() != null) {
            day = day + " " + monthDayStatus.getTimeRuleName();
        }
        mTvPunchDay.setText(day);
    }

    private MonthDayStatusDTO findMonthDayStatus(long punchDate) {
        if (mMonthDayStatuses != null) {
            for (MonthDayStatusDTO dto : mMonthDayStatuses) {
                // Punch dates must match to the millisecond; a month entry stamped at another time
                // of the same day is not found.
                if (dto.getPunchDate() != null && dto.getPunchDate() == punchDate) {
                    return dto;
                }
            }
        }
        return null;
    }
}
