/*
 * Adapter for AccessCategory rows: each row shows the category name, and a check mark appears only
 * when the adapter is in group mode and that category is selected. The list is held by reference,
 * so edits the owner makes to it show after notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.AccessGroupingActivity;
import com.taltevo.android.vendor.modual.accesscontrol.model.AccessCategory;

import java.util.List;

/**
 * The rows of the grouping screen: a name each, and in group mode a mark on the chosen group.
 */
public class AccessCategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AccessCategory> mData;
    /**
     * Starts in communities mode, where no row ever shows a mark. setType does not redraw, so a
     * change shows only after the next notifyDataSetChanged.
     */
    private int mType = AccessGroupingActivity.TYPE_COMMUNITIES;

    public AccessCategoryAdapter(Context context, List<AccessCategory> data) {
        mContext = context;
        mData = data;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AccessCategory getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_access_category, parent, false);
        }
        AccessCategory category = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(category.getName());
        boolean checked = mType == AccessGroupingActivity.TYPE_GROUP && category.isSelect();
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a row
        // is checked.
        convertView.findViewById(R.id.img_check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
