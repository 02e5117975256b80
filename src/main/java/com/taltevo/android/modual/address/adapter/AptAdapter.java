/*
 * Adds nothing to ApartmentCheckableAdapter; it only passes the context and the apartment list on
 * to it.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;

import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

/**
 * The apartments to choose from: each with its name and whether somebody lives there.
 */
public class AptAdapter extends ApartmentCheckableAdapter {

    public AptAdapter(Context context, List<ApartmentDTO> data) {
        super(context, data);
    }
}
