/*
 * Shows each BuildingDTO by its building name through NameListAdapter, one plain text line per
 * building.
 */
package com.taltevo.android.modual.address.adapter;

import com.taltevo.rest.address.BuildingDTO;

import java.util.List;

/**
 * The buildings to choose from, by name.
 */
public class BuildingAdapter extends NameListAdapter<BuildingDTO> {

    public BuildingAdapter(List<BuildingDTO> data) {
        super(data);
    }

    @Override
    protected String getName(BuildingDTO item) {
        return item.getBuildingName();
    }
}
