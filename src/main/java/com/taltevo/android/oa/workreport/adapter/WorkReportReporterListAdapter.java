/*
 * Backs a RecyclerView listing WorkReportValDTO entries through WorkReportReporterListHolder, with
 * a single loading-footer slot after the last entry. Pages arrive through setData, either as a
 * replacement or an append. setStopLoadingMore records whether more pages are expected, and the
 * footer consults that flag whenever it is bound. Each row's click is handled here: onClick
 * recovers the row position from the view tag written during binding and forwards it to the
 * listener. removeReport deletes the entry matching a report id and value id pair.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.holder.WorkReportReporterListHolder;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

public class WorkReportReporterListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    private static final String TAG = WorkReportReporterListAdapter.class.getSimpleName();

    /**
     * Remains null until setData runs; a null or empty list makes getItemCount return 0, hiding
     * the footer as well.
     */
    private List<WorkReportValDTO> mList;
    /**
     * Built on first use in onCreateViewHolder and reused for every footer holder afterwards.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Consulted only while binding the footer, so changing it takes effect at the next footer
     * bind.
     */
    private boolean mIsStopLoadingMore = false;

    private OnWorkReportReporterListItemClickListener mOnWorkReportReporterListItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            WorkReportReporterListHolder holder = new WorkReportReporterListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reporter_list, null));
            viewHolder = holder;
            // onClick below reads the position tag that onBindViewHolder places on this itemView.
            holder.itemView.setOnClickListener(this);
        } else {
            if (mLoadingFooter == null) {
                mLoadingFooter = new LoadingFooter(parent.getContext());
            }

            // Since one footer view is reused, it may still be attached to an old parent, and
            // Android throws when adding a view that already has a parent, hence the removal.
            View view = mLoadingFooter.getView();
            ViewGroup playoutParent = (ViewGroup) view.getParent();
            if (playoutParent != null) {
                playoutParent.removeView(view);
            }

            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            WorkReportReporterListHolder realHolder = (WorkReportReporterListHolder) holder;
            // Records the bound position so onClick can cast the tag back to int.
            realHolder.itemView.setTag(position);
            realHolder.bindData(mList.get(position));
            realHolder.showDivider();
        } else {
            // Stopped loading collapses the footer to 0x0 and GONE; otherwise it is laid out at
            // display width by 48dp.
            if (mIsStopLoadingMore) {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                mLoadingFooter.getView().setLayoutParams(params);
                mLoadingFooter.getView().setVisibility(View.GONE);
            } else {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.dpToPixel(48));
                mLoadingFooter.getView().setLayoutParams(params);
                mLoadingFooter.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    // type=1,项目；
    // type=2,item底部loading bar
    @Override
    public int getItemViewType(int position) {
        // For 2 entries the count is 3, so positions 0 and 1 are rows (1) and position 2 is the
        // footer (2).
        return (position < (getItemCount() - 1)) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Reserves one extra slot for the footer only when at least one entry exists.
        return (mList == null || mList.size() == 0) ? 0 : mList.size() + 1;
    }

    /**
     * Returns null instead of throwing for positions below 0, at the footer, or past the list end.
     */
    public WorkReportValDTO getItem(int position) {
        WorkReportValDTO workReportDTO = null;
        if (mList != null && mList.size() > position && position >= 0) {
            workReportDTO = mList.get(position);
        }
        return workReportDTO;
    }

    public boolean isStopLoadingMore() {
        return mIsStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        this.mIsStopLoadingMore = stopLoadingMore;
    }

    /**
     * refresh true adopts the caller's list object as is, and null empties the adapter. refresh
     * false appends, creating the list when absent and skipping a null page. The RecyclerView is
     * not notified here.
     */
    public void setData(List<WorkReportValDTO> list, boolean refresh) {
        if (refresh) {
            mList = list;
        } else {
            if (list != null) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                mList.addAll(list);
            }
        }
    }

    public void setData(List<WorkReportValDTO> list) {
        setData(list, true);
    }

    public void setOnWorkReportReporterListItemClickListener(OnWorkReportReporterListItemClickListener listener) {
        this.mOnWorkReportReporterListItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnWorkReportReporterListItemClickListener != null) {
            // The cast unboxes the Integer tag, which holds the position from the row's most
            // recent bind.
            mOnWorkReportReporterListItemClickListener.onOnWorkReportReporterListItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Walks the list for the first entry matching both ids, removes it and hands it back; returns
     * null when the list is null or nothing matches.
     */
    public WorkReportValDTO removeReport(long reportId, long reportValId) {
        if (mList == null) {
            return null;
        }
        for (WorkReportValDTO dto : mList) {
            if (reportId == dto.getReportId()
                    && reportValId == dto.getReportValId()) {
                mList.remove(dto);
                // Leaving the loop immediately after remove keeps the for-each iterator from
                // advancing over a modified list, which could raise
                // ConcurrentModificationException.
                return dto;
            }
        }
        return null;
    }

    /**
     * Gets the clicked row view and its position as recorded in the view tag.
     */
    public interface OnWorkReportReporterListItemClickListener {
        void onOnWorkReportReporterListItemClick(View view, int position);
    }
}
