/*
 * Names a lease project for the inherited section list, using its project name.
 */
package com.taltevo.android.contacts.widget.module;

import android.content.Context;

import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

/**
 * The lease projects to filter buildings by, by name.
 */
public class BuildingSectionList extends SectionList<LeaseProjectDTO> {

    public BuildingSectionList(Context context) {
        super(context);
    }

    @Override
    public String getName(LeaseProjectDTO dto) {
        // A null project gives an empty name instead of throwing.
        return dto == null ? "" : dto.getName();
    }
}
