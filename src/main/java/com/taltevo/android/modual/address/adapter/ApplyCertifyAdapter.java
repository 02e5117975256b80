/*
 * Shows each FormSourceDTO by its name, one line per form, through NameListAdapter, which keeps
 * the given list by reference.
 */
package com.taltevo.android.modual.address.adapter;

import com.taltevo.rest.ui.user.FormSourceDTO;

import java.util.List;

/**
 * The forms an address can be certified with, by name.
 */
public class ApplyCertifyAdapter extends NameListAdapter<FormSourceDTO> {

    public ApplyCertifyAdapter(List<FormSourceDTO> data) {
        super(data);
    }

    @Override
    protected String getName(FormSourceDTO item) {
        return item.getName();
    }
}
