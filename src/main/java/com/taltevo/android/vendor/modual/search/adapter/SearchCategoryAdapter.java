/*
 * Shows search categories in a RecyclerView, one row per SearchTypeDTO, each with a name and a
 * separator line. Tapping a row opens SearchDetailsListActivity for that category's content type,
 * titled with its name.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.rest.ui.user.SearchTypeDTO;

import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchViewHolder> {
    private List<SearchTypeDTO> mData;
    private Context mContext;

    public SearchCategoryAdapter(Context context, List<SearchTypeDTO> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_category, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.bindView(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // mData must be non-null; it is the caller's list exactly as given to the constructor.
        return mData.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        View item;
        TextView tvName;
        View line;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            line = itemView.findViewById(R.id.line);
        }

        public void bindView(int position, final SearchTypeDTO searchTypeDTO) {
            // A null entry skips binding, so a recycled holder keeps the text, line and click
            // handler it had before.
            if(searchTypeDTO != null){
                // A null name shows a single space.
                tvName.setText(searchTypeDTO.getName() == null ? " " : searchTypeDTO.getName());
                // The line is hidden on every third item, positions 2, 5, 8 and so on, and on the
                // last one; with 5 items it is hidden at 2 and 4.
                if (position % 3 == 2 || position == mData.size()-1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // A new listener is set on each bind so it captures this position's DTO; the
                // activity gets an empty string as its first argument.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = searchTypeDTO.getName();
                        SearchDetailsListActivity.actionActivity(mContext, "", searchTypeDTO.getContentType(),
                                title);
                    }
                });
            }
        }
    }
}
