/*
 * Shows a horizontal RecyclerView whose every item is itself a vertical RecyclerView, one per
 * SectionList, with the width split evenly among them. The outer adapter sizes and colours each
 * column and hands its SectionList to a ColumnHolder. The ColumnHolder's row adapter draws the
 * entries as single-line text views and highlights the one at currentSelectedPosition. A row tap
 * writes the new index into the shared SectionList, redraws every column through updateUI, and
 * then calls the listener with the new and previous entries. Column changes made through clear and
 * addSectionList appear only at the next updateUI.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A cascade of lists side by side, one column a SectionList, each as wide as the others. A tap on
 * an entry makes it the column's choice and tells the listener, which usually rebuilds the
 * columns below it (clear, addSectionList, updateUI).
 */
public class SectionSelectView<T> {

    public interface RefreshSectionListener<T> {
        /**
         * @param dto      the entry just tapped
         * @param previous the entry its column had chosen before, or null
         */
        void refresh(T dto, T previous);
    }

    /**
     * Both the row views and the wrap-content column height use this row height, so the two stay
     * consistent.
     */
    private static final int ROW_HEIGHT_DP = 48;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final List<SectionList<T>> mSectionLists = new ArrayList<>();
    private RefreshSectionListener<T> mRefreshSectionListener;
    /**
     * Tracks only expand and collapse calls. The view starts visible while this reads false until
     * expand is called.
     */
    private boolean mIsExpand;
    private boolean mIsWrapContent;
    /**
     * Zero or less means wrap-content columns have no height cap.
     */
    private int mHeight;

    public SectionSelectView(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setAdapter(mColumnAdapter);
    }

    public View getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshSectionListener(RefreshSectionListener<T> listener) {
        mRefreshSectionListener = listener;
    }

    /**
     * The most the columns may grow to, in pixels.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Columns as tall as their rows (up to the set height) rather than filling the parent.
     */
    public void setIsWrapContent(boolean wrapContent) {
        mIsWrapContent = wrapContent;
        // Relies on the layout params that the constructor sets. The new height applies to the
        // outer list, while each column's own height comes from columnHeight at bind time.
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        mRecyclerView.setLayoutParams(params);
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void expand() {
        mIsExpand = true;
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        mIsExpand = false;
        mRecyclerView.setVisibility(View.GONE);
    }

    public void clear() {
        // The view is not refreshed here; call updateUI after adding the new columns.
        mSectionLists.clear();
    }

    public void addSectionList(SectionList<T> sectionList) {
        mSectionLists.add(sectionList);
    }

    public SectionList<T> getItem(int position) {
        // Throws for an index outside the current columns, unlike SectionList.get.
        return mSectionLists.get(position);
    }

    public void updateUI() {
        mColumnAdapter.notifyDataSetChanged();
    }

    private int columnWidth() {
        // Before the first layout the width is 0, so the display width is used instead. For
        // example, 1080px over three columns gives 360px each, and max(1, ..) avoids dividing by
        // zero when there are no columns.
        int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : StaticUtils.getDisplayWidth();
        return width / Math.max(1, mSectionLists.size());
    }

    private int columnHeight(SectionList<T> list) {
        if (!mIsWrapContent) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // For example, 5 rows of 48dp on a 3x screen make 720px, which is capped to mHeight when
        // mHeight is positive and smaller.
        int height = list.size() * StaticUtils.dpToPixel(ROW_HEIGHT_DP);
        return mHeight > 0 ? Math.min(height, mHeight) : height;
    }

    private final RecyclerView.Adapter<ColumnHolder> mColumnAdapter = new RecyclerView.Adapter<ColumnHolder>() {
        @Override
        public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView column = new RecyclerView(mContext);
            column.setLayoutManager(new LinearLayoutManager(mContext));
            return new ColumnHolder(column);
        }

        @Override
        public void onBindViewHolder(ColumnHolder holder, int position) {
            SectionList<T> list = mSectionLists.get(position);
            // Params are rebuilt on every bind, so widths follow the current column count after
            // each updateUI.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(columnWidth(), columnHeight(list)));
            holder.itemView.setBackgroundColor(list.backgroundColor);
            holder.bind(list);
        }

        @Override
        public int getItemCount() {
            return mSectionLists.size();
        }
    };

    private class ColumnHolder extends RecyclerView.ViewHolder {
        /**
         * bind replaces this when the holder is reused for another column. Rows read it live, so
         * it must be set before the row adapter is notified.
         */
        private SectionList<T> mList;

        private final RecyclerView.Adapter<RowHolder> mRowAdapter = new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StaticUtils.dpToPixel(ROW_HEIGHT_DP)));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(StaticUtils.dpToPixel(16), 0, StaticUtils.dpToPixel(8), 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return new RowHolder(textView);
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                // With currentSelectedPosition at -1, no row is highlighted.
                boolean selected = position == mList.currentSelectedPosition;
                TextView textView = (TextView) holder.itemView;
                textView.setText(mList.getName(mList.get(position)));
                textView.setTextColor(selected ? mList.selectedTextColor : mList.textColor);
                textView.setBackgroundColor(selected ? mList.selectedBackgroundColor : mList.backgroundColor);
            }

            @Override
            public int getItemCount() {
                return mList == null ? 0 : mList.size();
            }
        };

        ColumnHolder(RecyclerView column) {
            super(column);
            column.setAdapter(mRowAdapter);
        }

        void bind(SectionList<T> list) {
            mList = list;
            mRowAdapter.notifyDataSetChanged();
        }

        private class RowHolder extends RecyclerView.ViewHolder {
            RowHolder(View view) {
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is being removed or rebound, and the tap is
                        // dropped in that case.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION || mList == null) {
                            return;
                        }
                        // Read before the index is overwritten. It is null when nothing was
                        // chosen, because get(-1) returns null.
                        T previous = mList.get(mList.currentSelectedPosition);
                        mList.currentSelectedPosition = position;
                        // Redraws all columns so the old highlight clears. The listener runs after
                        // this and may replace the columns below and call updateUI again.
                        updateUI();
                        if (mRefreshSectionListener != null) {
                            mRefreshSectionListener.refresh(mList.get(position), previous);
                        }
                    }
                });
            }
        }
    }
}
