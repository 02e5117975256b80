/*
 * Shows the name of one kind of report in a recycled row. bindData never touches the divider, so
 * each bind needs showDivider or hideDivider as well; otherwise the row keeps the divider state of
 * the item it showed before.
 */
package com.taltevo.android.oa.workreport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.workReport.WorkReportDTO;

/**
 * One kind of work report that can be written, by its name.
 */
public class WorkReportTableListHolder extends RecyclerView.ViewHolder {

    private TextView mTvName;
    private View mDivider;

    public WorkReportTableListHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_workreport_name);
        mDivider = itemView.findViewById(R.id.divider);
    }

    public void bindData(WorkReportDTO dto) {
        mTvName.setText(dto.getReportName());
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }
}
