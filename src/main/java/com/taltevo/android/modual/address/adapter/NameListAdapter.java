/*
 * Base for single-line list adapters: a subclass supplies only getName, and each row uses the
 * platform's simple_list_item_1 layout.
 */
package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items shown by name, one line each. The list is kept by reference: change it, then notify.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private final List<T> mData;

    protected NameListAdapter(List<T> data) {
        mData = data;
    }

    protected abstract String getName(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested from it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, with only its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getName(getItem(position)));
        return convertView;
    }
}
