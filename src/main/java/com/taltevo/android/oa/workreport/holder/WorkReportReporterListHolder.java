/*
 * Fills a recycled row for a submitted report, formatting both its times through
 * WorkReportDateUtil. bindData hides the divider on every bind, so showDivider must come after it
 * for rows that need one.
 */
package com.taltevo.android.oa.workreport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.rest.workReport.WorkReportValDTO;

/**
 * One work report the user has submitted: its title, the period it covers and when it was
 * written.
 */
public class WorkReportReporterListHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private TextView mTvReportTime;
    private TextView mTvCreateTime;
    private View mDivider;

    public WorkReportReporterListHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_workreport_title);
        mTvReportTime = (TextView) itemView.findViewById(R.id.tv_workreport_report_time);
        mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_workreport_create_time);
        mDivider = itemView.findViewById(R.id.divider);
    }

    public void bindData(WorkReportValDTO dto) {
        mTvTitle.setText(dto.getTitle());
        // A missing report time shows as empty text. Otherwise the report type picks day, week or
        // month text, and a null type is formatted as a day.
        mTvReportTime.setText(dto.getReportTime() == null ? "" : WorkReportDateUtil.formatTime2WorkReportTime(dto.getReportTime().getTime(), dto.getReportType()));
        // Shows the creation time as "yyyy-MM-dd HH:mm" in the device's time zone, or empty text
        // when there is none.
        mTvCreateTime.setText(dto.getCreateTime() == null ? "" : WorkReportDateUtil.formatYYYYMMDDHHMM(dto.getCreateTime().getTime()));
        mDivider.setVisibility(View.GONE);
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }
}
