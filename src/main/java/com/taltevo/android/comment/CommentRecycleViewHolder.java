/*
 * Inflates a comment list layout into the given container and drives a RecyclerView over a list of
 * CommentPresent.CommentDTO that it holds by reference. The caller pushes state in: setData and
 * notifyDataSetChanged redraw the rows, setLoading switches the footer between loading and idle,
 * setHasMore decides whether a footer row exists, and showEmptyView toggles the empty text. Paging
 * is pulled from outside: the screen checks getLastVisibleItemView and calls onLoadMore, which
 * passes the request on to the listener only when no page is in flight and more remain. Click and
 * long-click listeners receive the adapter position as it stands at the moment of the tap.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.sdk.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of comments, put into a container of the screen: one row per comment (name, time,
 * text), a loading row at the end while more pages may come, and an empty text when there is
 * no comment. It does not scroll by itself; the screen asks for the next page (onLoadMore) when
 * its last row comes into view.
 */
public class CommentRecycleViewHolder {

    /**
     * View types the adapter returns; any position at or past the end of mData is the footer.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final TextView mTvEmpty;
    private final LoadingFooter mLoadingFooter;
    private final Adapter mAdapter = new Adapter();
    /**
     * Held by reference exactly as passed to setData, so later changes to that list show only
     * after notifyDataSetChanged. It is never null, which lets the adapter call size() without a
     * check.
     */
    private List<CommentPresent.CommentDTO> mData = new ArrayList<>();
    /**
     * Changed only through setLoading; it gates onLoadMore but does not redraw any rows on its
     * own.
     */
    private boolean mLoading;
    /**
     * Starts true, so the first non-empty page already gets a footer row.
     */
    private boolean mHasMore = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public CommentRecycleViewHolder(Activity activity, FrameLayout container) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_comment_list, container, false);
        container.addView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        // A single LoadingFooter lives as long as this holder, and its one view is reused as the
        // footer row. RecyclerView.LayoutParams are set because RecyclerView requires its children
        // to carry them, and the row spans the full width.
        mLoadingFooter = new LoadingFooter(activity);
        mLoadingFooter.getView().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<CommentPresent.CommentDTO> data) {
        // A null list is replaced by a fresh empty one, which keeps mData non-null.
        mData = data == null ? new ArrayList<CommentPresent.CommentDTO>() : data;
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        // Only the footer's look changes here; the footer row itself comes and goes through
        // setHasMore or the data.
        mLoadingFooter.setState(loading ? LoadingFooter.State.Loading : LoadingFooter.State.Idle);
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        // A full refresh is needed because the item count changes by one when the footer row is
        // added or dropped.
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean isShow) {
        mTvEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The row last laid out, or null while there is none.
     */
    public View getLastVisibleItemView() {
        int position = mLayoutManager.findLastVisibleItemPosition();
        // NO_POSITION comes back when nothing is laid out, for example while the list has no rows.
        return position == RecyclerView.NO_POSITION ? null : mLayoutManager.findViewByPosition(position);
    }

    /**
     * Asks for the next page, unless one is loading or there is none.
     */
    public void onLoadMore() {
        // All three conditions must hold: a page already loading, no more pages, or no listener
        // each make this call do nothing. mLoading changes only through setLoading, so until the
        // caller sets it, repeated calls each ask again.
        if (!mLoading && mHasMore && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The footer counts only when more pages remain and at least one comment exists. For
            // example, 10 comments with more to come give 11 rows, while no comments give 0 rows
            // and the empty text is left to showEmptyView.
            return mData.size() + (mHasMore && !mData.isEmpty() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < mData.size() ? TYPE_COMMENT : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_FOOTER) {
                // The single shared footer view may still sit in an earlier parent, so it is
                // detached first; a view cannot have two parents.
                view = mLoadingFooter.getView();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment, parent, false);
            }
            // An empty anonymous ViewHolder is enough, because binding looks up the child views
            // every time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Footer rows need no binding; their state comes from setLoading.
            if (getItemViewType(position) == TYPE_FOOTER) {
                return;
            }
            // A null createTime shows an empty time instead of being passed to
            // MessageUtils.getTime.
            CommentPresent.CommentDTO comment = mData.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(comment.creatorNickName);
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(
                    comment.createTime == null ? "" : MessageUtils.getTime(mActivity, comment.createTime));
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(comment.getDisplay(mActivity));
            // Listeners are set again on every bind and read the listener field at tap time, so a
            // listener set after binding still fires. The position comes from getAdapterPosition
            // at tap time, not from the bound position, so it follows rows inserted or removed
            // since the bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener the long click returns false, which leaves the event
                    // unconsumed.
                    return mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Called from onLoadMore only when the next page may be fetched.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The returned value becomes the long click's result: true consumes the touch.
         */
        boolean onItemLongClick(View view, int position);
    }
}
