/*
 * Adapts a list of GroupDTO, owned by the caller, to rows that show each group's name.
 */
package com.taltevo.android.contacts.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * The group chats, by name. The list is kept by reference: change it, then notify.
 */
public class NCListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupDTO> mGroups;

    public NCListAdapter(Context context, List<GroupDTO> groups) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget never reaches getItem for it.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public GroupDTO getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A group with no id reports 0, so several such groups share that id.
        Long id = getItem(position).getId();
        return id == null ? 0 : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a recycled row just gets its
        // name replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_nc, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
