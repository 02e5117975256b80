/*
 * Shows clubs as plain text rows with their names, followed by one reused loading footer. The club
 * list is held by reference: its owner changes it and calls notifyDataSetChanged, and each row
 * position is the same as its list index. setStopLoadingMore switches the footer between its
 * loading and end states. Tapping a row opens that club's detail screen by its id.
 */
package com.taltevo.android.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * The clubs of one type, one row each, and a loading footer as the last item (so the count is the
 * number of clubs plus one). A tap on a club opens it. Style 1 sets the rows apart as cards, the
 * default style is a plain list.
 */
public class AllClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CLUB = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Used to open the detail screen when set; otherwise mContext is used.
     */
    private Activity mActivity;
    private Context mContext;
    private List<GroupDTO> mGroupDTOs;
    private int mStyle;
    private boolean mStopLoadingMore;
    /**
     * One footer instance serves the adapter for its whole life.
     */
    private LoadingFooter mLoadingFooter;

    public AllClubAdapter(Activity activity, Context context, List<GroupDTO> groupDTOs, ClubType type) {
        mActivity = activity;
        mContext = context;
        mGroupDTOs = groupDTOs;
        mLoadingFooter = new LoadingFooter(context);
        // The footer spans the full width and is 48dp tall.
        mLoadingFooter.getView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WidgetUtils.dp2px(context, 48)));
    }

    public void setStyle(int style) {
        mStyle = style;
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    /**
     * Stopping says there is no more page (the footer says so); the list is shown again either way,
     * as its groups may have changed.
     */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        mLoadingFooter.setState(stopLoadingMore ? LoadingFooter.State.TheEnd : LoadingFooter.State.Loading);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which leaves one item, the footer. For example, 3 clubs
        // give 4 items: positions 0 to 2 are clubs and position 3 is the footer.
        return (mGroupDTOs == null ? 0 : mGroupDTOs.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so it is a footer even when there are no clubs.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_CLUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // There is only one footer view. If a new footer holder is asked for while the old
            // view is still attached, the view is detached first, because a view that has a parent
            // cannot be added to another.
            if (mLoadingFooter.getView().getParent() != null) {
                ((ViewGroup) mLoadingFooter.getView().getParent()).removeView(mLoadingFooter.getView());
            }
            return new RecyclerView.ViewHolder(mLoadingFooter.getView()) {
            };
        }
        TextView textView = new TextView(mContext);
        int padding = WidgetUtils.dp2px(mContext, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_black));
        textView.setBackgroundResource(R.color.bg_white);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are set only here, when a row view is created. With style 1 a row has 8dp on the
        // left, top and right and nothing below. Any other style has no side or top margin and a
        // 1px gap below each row.
        int margin = mStyle == 1 ? WidgetUtils.dp2px(mContext, 8) : 0;
        params.setMargins(margin, margin, margin, mStyle == 1 ? 0 : 1);
        textView.setLayoutParams(params);
        return new ClubHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder needs no binding. A club holder takes the list entry at the same
        // position.
        if (holder instanceof ClubHolder) {
            ((ClubHolder) holder).bind(mGroupDTOs.get(position));
        }
    }

    private class ClubHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        /**
         * Set on each bind and read at tap time, so a recycled row opens the club it shows now.
         */
        private GroupDTO mGroupDTO;

        ClubHolder(TextView itemView) {
            super(itemView);
            mTvName = itemView;
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Tapping a row whose club has no id does nothing.
                    if (mGroupDTO != null && mGroupDTO.getId() != null) {
                        ClubDetailActivity.actionActivity(mActivity != null ? mActivity : mContext, mGroupDTO.getId());
                    }
                }
            });
        }

        void bind(GroupDTO groupDTO) {
            mGroupDTO = groupDTO;
            mTvName.setText(groupDTO.getName());
        }
    }
}
