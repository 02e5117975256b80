/*
 * Supplies the row text for a SectionList column of organization tree entries, which is each
 * entry's organization name.
 */
package com.taltevo.android.contacts.widget.module;

import android.content.Context;

import com.taltevo.rest.organization.OrganizationTreeDTO;

/**
 * A level of an organization tree: its departments by name.
 */
public class ContactSectionList extends SectionList<OrganizationTreeDTO> {

    public ContactSectionList(Context context) {
        super(context);
    }

    @Override
    public String getName(OrganizationTreeDTO dto) {
        // A null entry shows as an empty row instead of throwing, and SectionList.get returns null
        // for an out-of-range position.
        return dto == null ? "" : dto.getOrganizationName();
    }
}
