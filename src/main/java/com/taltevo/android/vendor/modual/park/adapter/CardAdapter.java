/*
 * Backs a single-choice list with a caller-owned list of ParkingCardDTO. Each row reuses or
 * inflates the platform's single-choice row layout and shows the card type and card number joined
 * by a space, leaving out either part that Utils.isNullString flags.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.tools.Utils;
import com.taltevo.rest.parking.ParkingCardDTO;

import java.util.List;

/**
 * The monthly cards of one plate, one checkable row each: card type and card number.
 */
public class CardAdapter extends BaseAdapter {
    private List<ParkingCardDTO> parkingCardDTOs;

    /**
     * The list is kept by reference, not copied.
     */
    public CardAdapter(List<ParkingCardDTO> parkingCardDTOs) {
        this.parkingCardDTOs = parkingCardDTOs;
    }

    @Override
    public int getCount() {
        return parkingCardDTOs.size();
    }

    @Override
    public ParkingCardDTO getItem(int position) {
        return parkingCardDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, viewGroup, false);
        }
        ParkingCardDTO dto = getItem(i);
        // A type "A" with number "123" gives "A 123". A type with no number leaves a trailing
        // space, which the trim at setText removes, so only "A" shows.
        StringBuilder text = new StringBuilder();
        if (!Utils.isNullString(dto.getCardType())) {
            text.append(dto.getCardType()).append(' ');
        }
        if (!Utils.isNullString(dto.getCardNumber())) {
            text.append(dto.getCardNumber());
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(text.toString().trim());
        return view;
    }
}
