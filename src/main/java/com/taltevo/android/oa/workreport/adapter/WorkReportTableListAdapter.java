/*
 * Drives a RecyclerView of WorkReportDTO rows, bound through WorkReportTableListHolder, with one
 * trailing loading-footer slot. setData installs or appends pages. setStopLoadingMore marks the
 * end of paging, and that flag decides both whether the footer is shown and whether the last row
 * keeps its divider. Clicks on rows come back through onClick, which turns the position tag set
 * during binding into a listener callback. The footer view is a single lazily built instance,
 * detached from any old parent before each reuse.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.holder.WorkReportTableListHolder;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.workReport.WorkReportDTO;

import java.util.ArrayList;
import java.util.List;

public class WorkReportTableListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    private static final String TAG = WorkReportTableListAdapter.class.getSimpleName();

    /**
     * Null before the first setData call; a null or empty list yields no items at all, so no
     * footer either.
     */
    private List<WorkReportDTO> mList;
    /**
     * One instance created on demand and shared across all footer holders.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Affects the footer and the last row's divider at their next bind.
     */
    private boolean mIsStopLoadingMore = false;

    private OnWorkReportTableListItemClickListener mOnWorkReportTableListItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            WorkReportTableListHolder holder = new WorkReportTableListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_table_list, null));
            viewHolder = holder;
            // onClick depends on the position tag that binding puts on this itemView.
            holder.itemView.setOnClickListener(this);
        } else {
            if (mLoadingFooter == null) {
                mLoadingFooter = new LoadingFooter(parent.getContext());
            }

            // The reused footer view may still belong to an earlier parent, and Android will not
            // add a view that already has one, so it is removed from that parent first.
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
            WorkReportTableListHolder realHolder = (WorkReportTableListHolder) holder;
            // Saved so onClick can read the position back.
            realHolder.itemView.setTag(position);
            realHolder.bindData(mList.get(position));
            // When paging has stopped, the footer collapses, so the last row drops its divider.
            // For example, with 3 rows the count is 4 and position 2 hides its divider; otherwise
            // rows show one.
            if ((getItemCount() - 1) <= position) {
                realHolder.hideDivider();
            } else if ((getItemCount() - 2) == position && mIsStopLoadingMore) {
                realHolder.hideDivider();
            } else {
                realHolder.showDivider();
            }
        } else {
            // Stopping collapses the footer to 0x0 and GONE; otherwise it spans the display width
            // at 48dp.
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
        // With 3 rows the count is 4, so positions 0 to 2 give 1 and position 3 gives 2.
        return (position < (getItemCount() - 1)) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // One slot beyond the rows for the footer, and 0 when the list is null or empty.
        return (mList == null || mList.size() == 0) ? 0 : mList.size() + 1;
    }

    /**
     * Safe lookup that gives null for out-of-range positions and for the footer slot.
     */
    public WorkReportDTO getItem(int position) {
        WorkReportDTO workReportDTO = null;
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
     * refresh true keeps the passed list object (null clears). Otherwise the page is appended to
     * an existing or new list, and a null page is ignored. Nothing is notified here.
     */
    public void setData(List<WorkReportDTO> list, boolean refresh) {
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

    public void setData(List<WorkReportDTO> list) {
        setData(list, true);
    }

    public void setOnWorkReportTableListItemClickListener(OnWorkReportTableListItemClickListener listener) {
        this.mOnWorkReportTableListItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnWorkReportTableListItemClickListener != null) {
            // The tag is the Integer position written at the row's latest bind.
            mOnWorkReportTableListItemClickListener.onWorkReportTableListItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Called with the clicked row view and the position from its tag.
     */
    public interface OnWorkReportTableListItemClickListener {
        void onWorkReportTableListItemClick(View view, int position);
    }
}
