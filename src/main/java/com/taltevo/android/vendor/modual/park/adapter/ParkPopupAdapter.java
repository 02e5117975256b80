/*
 * Lists parking lot names in platform single-line rows from a caller-owned list. The row at the
 * highlight index is coloured with the theme colour and all others black; setHighlight changes
 * that index and refreshes the list.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.parking.ParkingLotDTO;

import java.util.List;

/**
 * The parking lots to switch between in the title popup, one name a row; the lot in use is
 * highlighted.
 */
public class ParkPopupAdapter extends BaseAdapter {
    private List<ParkingLotDTO> parkingLotDTOs;
    /**
     * -1 matches no row, so nothing is highlighted until setHighlight is called.
     */
    private int highlight = -1;

    /**
     * The list is kept by reference, not copied.
     */
    public ParkPopupAdapter(List<ParkingLotDTO> parkingLotDTOs) {
        this.parkingLotDTOs = parkingLotDTOs;
    }

    public void setHighlight(int position) {
        highlight = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return parkingLotDTOs == null ? 0 : parkingLotDTOs.size();
    }

    @Override
    public ParkingLotDTO getItem(int position) {
        return parkingLotDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(getItem(i).getName());
        // The colour is set on every bind, not only for the highlighted row, because a recycled
        // row would otherwise keep the theme colour of the row it last showed.
        textView.setTextColor(ContextCompat.getColor(viewGroup.getContext(),
                i == highlight ? R.color.sdk_color_theme : R.color.text_black));
        return view;
    }
}
