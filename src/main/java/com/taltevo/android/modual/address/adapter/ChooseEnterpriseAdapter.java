/*
 * Lists organizations for the user to pick from, each row showing the organization name and a
 * check mark when its CheckOrganizationDTO is marked as chosen. The adapter reads the given list
 * directly, and a Holder kept in each row's tag caches the two views.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.model.CheckOrganizationDTO;

import java.util.List;

public class ChooseEnterpriseAdapter extends BaseAdapter {
    private Context mContext;
    private List<CheckOrganizationDTO> mData;
    private LayoutInflater mInflater;

    public ChooseEnterpriseAdapter(Context context, List<CheckOrganizationDTO> roles) {
        mContext = context;
        mData = roles;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return mData.size();
    }

    @Override
    public CheckOrganizationDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the organization id when the item, its organization and the id are all present, and
        // 0 otherwise.
        CheckOrganizationDTO item = getItem(position);
        long id = 0;
        if (item != null && item.getOrganizationDTO() != null
                && item.getOrganizationDTO().getId() != null) {
            id = item.getOrganizationDTO().getId().longValue();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout params of item_choose are not applied.
            convertView = mInflater.inflate(R.layout.item_choose, null);
        }
        Holder holder = getHolder(convertView);

        // Assumes every entry carries an OrganizationDTO.
        holder.tvItem.setText(mData.get(position).getOrganizationDTO().getName());
        if (mData.get(position).isChoosen()) {
            holder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a
            // row is chosen.
            holder.ivChecked.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public Holder getHolder(View root) {
        Holder holder = (Holder) root.getTag();
        if (holder == null) {
            holder = new Holder(root);
            root.setTag(holder);
        }
        return holder;
    }

    class Holder {
        public TextView tvItem;
        public ImageView ivChecked;

        public Holder(View root) {
            this.tvItem = (TextView) root.findViewById(R.id.tv_category);
            this.ivChecked = (ImageView) root.findViewById(R.id.img_checked);
        }
    }
}
