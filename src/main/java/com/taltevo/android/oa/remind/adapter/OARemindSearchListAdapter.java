/*
 * Backs search results with four lists: open and done for own reminds, and open and done for
 * shared ones. mListType picks which pair is shown, and positions run through the open list first,
 * then the done list. The caller sets the open lists whole and builds the done lists with clear
 * and add, and must notify the adapter itself, since no setter here does. Every row takes
 * mListType as its view type, so switching the list type makes fresh holders of the other kind.
 * Own-remind holders send a status update when ticked, and both kinds report taps with the current
 * list type.
 */
package com.taltevo.android.oa.remind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.holder.OARemindSelfHolder;
import com.taltevo.android.oa.remind.holder.OARemindShareHolder;
import com.taltevo.android.oa.remind.rest.UpdateRemindStatusRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminds found by a search, the open ones first and then the done ones. listType 0 lists the
 * user's own reminds, where ticking one marks it done; 1 lists those shared with the user. A tap
 * reports the remind with the list type.
 */
public class OARemindSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final byte LIST_TYPE_SELF = 0;

    private Context mContext;
    /**
     * Only 0 means own reminds; any other value is treated as the shared list.
     */
    private byte mListType = LIST_TYPE_SELF;
    private List<OARemindBean> mSelfUndoList = new ArrayList<>();
    private List<OARemindBean> mSelfDoneList = new ArrayList<>();
    private List<OARemindBean> mShareUndoList = new ArrayList<>();
    private List<OARemindBean> mShareDoneList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public OARemindSearchListAdapter(Context context) {
        mContext = context;
    }

    public void setListType(Byte listType) {
        // A null type falls back to own reminds.
        mListType = listType == null ? LIST_TYPE_SELF : listType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelfRemindUndoList(List<OARemindBean> list) {
        // The given list is kept by reference, not copied; null becomes a new empty list.
        mSelfUndoList = list == null ? new ArrayList<OARemindBean>() : list;
    }

    public void clearSelfRemindDoneList() {
        mSelfDoneList.clear();
    }

    /**
     * Appends, so successive calls accumulate until clearSelfRemindDoneList is called.
     */
    public void addSelfRemindDoneList(List<OARemindBean> list) {
        if (list != null) {
            mSelfDoneList.addAll(list);
        }
    }

    /**
     * True only when both own lists are empty, whatever mListType currently is.
     */
    public boolean isSelfEmpty() {
        return mSelfUndoList.isEmpty() && mSelfDoneList.isEmpty();
    }

    public void setShareRemnidUndoList(List<OARemindBean> list) {
        mShareUndoList = list == null ? new ArrayList<OARemindBean>() : list;
    }

    public void clearShareRemindDoneList() {
        mShareDoneList.clear();
    }

    public void addShareRemindDoneList(List<OARemindBean> list) {
        if (list != null) {
            mShareDoneList.addAll(list);
        }
    }

    public boolean isShareEmpty() {
        return mShareUndoList.isEmpty() && mShareDoneList.isEmpty();
    }

    private OARemindBean getItem(int position) {
        // Example: with 3 open and 2 done, position 4 is past the open ones, so it maps to
        // done.get(4 - 3), which is done.get(1).
        List<OARemindBean> undo = mListType == LIST_TYPE_SELF ? mSelfUndoList : mShareUndoList;
        List<OARemindBean> done = mListType == LIST_TYPE_SELF ? mSelfDoneList : mShareDoneList;
        return position < undo.size() ? undo.get(position) : done.get(position - undo.size());
    }

    @Override
    public int getItemCount() {
        return mListType == LIST_TYPE_SELF ? mSelfUndoList.size() + mSelfDoneList.size() : mShareUndoList.size() + mShareDoneList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The whole list shares one view type, which onCreateViewHolder compares with
        // LIST_TYPE_SELF.
        return mListType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LIST_TYPE_SELF) {
            OARemindSelfHolder holder = new OARemindSelfHolder(mContext);
            holder.setOnItemClickListener(new OARemindSelfHolder.OnItemClickListener() {
                @Override
                public void onItemClick(OARemindBean bean) {
                    if (mOnItemClickListener != null) {
                        // mListType is read when the tap happens, so it reports the list shown at
                        // that moment.
                        mOnItemClickListener.onItemClick(bean, mListType);
                    }
                }
            });
            holder.setOnRemindStatusChangeListener(new OARemindSelfHolder.OnRemindStatusChangeListener() {
                @Override
                public void onRemindStatusChange(OARemindBean bean, boolean checked) {
                    UpdateRemindStatusCommand cmd = new UpdateRemindStatusCommand();
                    cmd.setOwnerId(EntityHelper.getEntityContextId());
                    cmd.setId(bean.getId());
                    // Sends the status the bean holds when the holder calls back, and tags the
                    // request with the context's toString.
                    cmd.setStatus(bean.getStatus());
                    RestRequestManager.addRequest(new UpdateRemindStatusRequest(mContext, cmd).call(), mContext.toString());
                }
            });
            return holder;
        }
        OARemindShareHolder holder = new OARemindShareHolder(mContext);
        holder.setOnItemClickListener(new OARemindShareHolder.OnItemClickListener() {
            @Override
            public void onItemClick(OARemindBean bean) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, mListType);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last row hides its divider.
        boolean last = position == getItemCount() - 1;
        if (holder instanceof OARemindSelfHolder) {
            ((OARemindSelfHolder) holder).bindData(getItem(position));
            ((OARemindSelfHolder) holder).showDivider(!last);
        } else {
            ((OARemindShareHolder) holder).bindData(getItem(position));
            ((OARemindShareHolder) holder).showDivider(!last);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OARemindBean oaRemindBean, byte type);
    }
}
