/*
 * Feeds a RecyclerView with a paged list of WorkReportValDTO rows, bound through
 * WorkReportReciverListHolder, followed by one loading-footer slot. Callers load pages with
 * setData, either replacing or appending, and call setStopLoadingMore when no pages remain. The
 * footer reads that flag each time it is bound, and either shows itself or collapses. Row clicks
 * go to this adapter's onClick, which reads the position stored in the row's tag during binding
 * and passes it to the registered listener. removeReport drops one row, matched by its two ids.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.holder.WorkReportReciverListHolder;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

public class WorkReportReciverListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    private static final String TAG = WorkReportReciverListAdapter.class.getSimpleName();

    /**
     * Null until the first setData call; while it is null or empty the adapter reports zero items,
     * the footer included.
     */
    private List<WorkReportValDTO> mList;
    /**
     * Created lazily in onCreateViewHolder, and the same instance is shared by every footer
     * holder.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Only read when the footer is bound, so a change shows once the footer is rebound.
     */
    private boolean mIsStopLoadingMore = false;

    private OnWorkReportReciverListItemClickListener mOnWorkReportReciverListItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            WorkReportReciverListHolder holder = new WorkReportReciverListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reciver_list, null));
            viewHolder = holder;
            // Every row routes its clicks to onClick below, which depends on the tag set in
            // onBindViewHolder.
            holder.itemView.setOnClickListener(this);
        } else {
            if (mLoadingFooter == null) {
                mLoadingFooter = new LoadingFooter(parent.getContext());
            }

            // The shared footer view may still sit in a parent from an earlier holder, and Android
            // refuses to add a view that already has a parent, so it is detached first.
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
            WorkReportReciverListHolder realHolder = (WorkReportReciverListHolder) holder;
            // Stores the adapter position as the tag that onClick casts back to int.
            realHolder.itemView.setTag(position);
            realHolder.bindData(mList.get(position));

            realHolder.showDivider();
        } else {
            // Once loading stops, the footer shrinks to 0x0 and GONE so it takes no space;
            // otherwise it spans the display width at 48dp high.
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
        // With 3 reports getItemCount is 4, so positions 0 to 2 give 1 and position 3 gives 2.
        return (position < (getItemCount() - 1)) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, but returns 0 when there are no reports, so the footer
        // never appears alone.
        return (mList == null || mList.size() == 0) ? 0 : mList.size() + 1;
    }

    /**
     * Bounds-checked lookup that returns null for negative positions, the footer slot and anything
     * past the list.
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
     * With refresh true, the passed list object itself is kept (null clears it). With false, the
     * page is appended to the current list, creating one if needed, and a null page is ignored. No
     * notify call is made here.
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

    public void setOnWorkReportReciverListItemClickListener(OnWorkReportReciverListItemClickListener listener) {
        this.mOnWorkReportReciverListItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnWorkReportReciverListItemClickListener != null) {
            // The tag is the Integer set at the row's last bind.
            mOnWorkReportReciverListItemClickListener.onWorkReportReciverListItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Scans linearly for the first row whose report id and value id both match, removes it and
     * returns it; returns null if there is no list or no match.
     */
    public WorkReportValDTO removeReport(long reportId, long reportValId) {
        if (mList == null) {
            return null;
        }
        for (WorkReportValDTO dto : mList) {
            if (reportId == dto.getReportId()
                    && reportValId == dto.getReportValId()) {
                mList.remove(dto);
                // Returning right after remove leaves the for-each loop before its iterator
                // advances, which could otherwise throw ConcurrentModificationException.
                return dto;
            }
        }
        return null;
    }

    /**
     * Receives row clicks along with the position read from the row's tag.
     */
    public interface OnWorkReportReciverListItemClickListener {
        void onWorkReportReciverListItemClick(View view, int position);
    }
}
