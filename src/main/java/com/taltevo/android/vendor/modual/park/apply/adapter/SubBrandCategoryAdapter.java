/*
 * Feeds a list view from a caller-owned list of car series, one platform single-line row per entry
 * showing its name, reusing recycled rows.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.List;

/**
 * The car series of one brand, one name a row.
 */
public class SubBrandCategoryAdapter extends BaseAdapter {
    private List<ParkingCarSerieDTO> carSeries;

    /**
     * The list is kept by reference, so changes to it show on the next notifyDataSetChanged.
     */
    public SubBrandCategoryAdapter(List<ParkingCarSerieDTO> carSeries) {
        this.carSeries = carSeries;
    }

    @Override
    public int getCount() {
        return carSeries.size();
    }

    @Override
    public ParkingCarSerieDTO getItem(int position) {
        return carSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row, not a series.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is only relabelled; a new one is inflated against the parent without
        // being attached, which the list does itself.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(i).getName());
        return view;
    }
}
