/*
 * Fills a recycled list row from a received report. bindData writes the title and sender and
 * always hides the divider, so a caller that wants a divider on a row calls showDivider after
 * bindData.
 */
package com.taltevo.android.oa.workreport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.workReport.WorkReportValDTO;

/**
 * One received work report: its title, who sent it, and a dot while it is unread.
 */
public class WorkReportReciverListHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private TextView mTvApplierName;
    private View mUnreadDot;
    private View mDivider;

    public WorkReportReciverListHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_workreport_title);
        mTvApplierName = (TextView) itemView.findViewById(R.id.tv_workreport_applier_name);
        mUnreadDot = itemView.findViewById(R.id.iv_workreport_unread);
        mDivider = itemView.findViewById(R.id.divider);
    }

    public void bindData(WorkReportValDTO dto) {
        mTvTitle.setText(dto.getTitle());
        mTvApplierName.setText(dto.getApplierName());
        // The dot shows only when a read status is present and differs from TRUE's code. A null
        // status hides the dot, the same as a read report.
        mUnreadDot.setVisibility(dto.getReadStatus() != null && !TrueOrFalseFlag.TRUE.getCode().equals(dto.getReadStatus()) ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(View.GONE);
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }
}
