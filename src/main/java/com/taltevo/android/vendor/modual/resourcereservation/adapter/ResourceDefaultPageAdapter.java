/*
 * Shows a list of sites in a RecyclerView, each as a padded TextView holding the site name,
 * followed by one footer row. The adapter keeps the list it is given, so the caller changes that
 * list and notifies the adapter; the footer always takes the last position. Every footer holder
 * wraps one shared LoadingFooter. setStopLoadingMore stores whether more pages are expected and,
 * once the footer exists, shows TheEnd or Loading in it. onCreateViewHolder replays the stored
 * flag when the footer is first built, so the flag may be set before or after that. A tap on a
 * site row reaches the listener with the holder's current adapter position.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.List;

/**
 * The reservable sites, one row each, and a loading footer as the last item (so the count is the
 * number of sites plus one). A tap on a site is told to the listener by its position in the list.
 */
public class ResourceDefaultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_SITE = 0;
    private static final int TYPE_FOOTER = 1;

    private List<RentalSiteDTO> mRentalSiteDTOs;
    private OnItemClickListener mOnItemClickListener;
    private boolean mStopLoadingMore;
    /**
     * Created by the first footer holder and reused for every later one, so the state set through
     * setStopLoadingMore survives holder recycling.
     */
    private LoadingFooter mLoadingFooter;

    public ResourceDefaultPageAdapter(List<RentalSiteDTO> rentalSiteDTOs) {
        mRentalSiteDTOs = rentalSiteDTOs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(stopLoadingMore ? LoadingFooter.State.TheEnd : LoadingFooter.State.Loading);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of sites, for the footer: an empty list still gives a count of
        // 1, so the footer shows alone. The list must not be null.
        return mRentalSiteDTOs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 sites the count is 4, position 3 is the
        // footer and positions 0 to 2 are sites.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_SITE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_FOOTER) {
            if (mLoadingFooter == null) {
                mLoadingFooter = new LoadingFooter(context);
                mLoadingFooter.getView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        WidgetUtils.dp2px(context, 48)));
                // setStopLoadingMore skipped the footer while it was null, so the stored flag is
                // pushed into the new footer here.
                setStopLoadingMore(mStopLoadingMore);
            }
            // The one footer view can have only one parent, so it is detached from the old
            // holder's parent before a new holder wraps it.
            if (mLoadingFooter.getView().getParent() != null) {
                ((ViewGroup) mLoadingFooter.getView().getParent()).removeView(mLoadingFooter.getView());
            }
            return new RecyclerView.ViewHolder(mLoadingFooter.getView()) {
            };
        }
        TextView textView = new TextView(context);
        int padding = WidgetUtils.dp2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(R.color.text_black));
        textView.setBackgroundResource(R.color.bg_white);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(textView) {
        };
        textView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The position is read at tap time, not at creation, because the holder is rebound
                // to other rows. NO_POSITION, given while the item is being removed or the data is
                // changing, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding, since its state comes from setStopLoadingMore.
        if (getItemViewType(position) == TYPE_SITE) {
            RentalSiteDTO dto = mRentalSiteDTOs.get(position);
            ((TextView) holder.itemView).setText(dto.getSiteName() == null ? "" : dto.getSiteName());
        }
    }
}
