package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

/**
 * The apartments to choose from, by name. The list is kept by reference: change it, then notify.
 */
public class AptAdapter extends BaseAdapter {
    private final List<ApartmentDTO> mData;

    public AptAdapter(List<ApartmentDTO> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ApartmentDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getApartmentName());
        return convertView;
    }
}
