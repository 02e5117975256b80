package com.taltevo.android.modual.address.adapter;

import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

/**
 * The apartments to choose from, by name.
 */
public class AptAdapter extends NameListAdapter<ApartmentDTO> {

    public AptAdapter(List<ApartmentDTO> data) {
        super(data);
    }

    @Override
    protected String getName(ApartmentDTO item) {
        return item.getApartmentName();
    }
}
