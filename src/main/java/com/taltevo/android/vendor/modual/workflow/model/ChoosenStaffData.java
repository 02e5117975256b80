/*
 * Event payload holding the chosen staff list as it was given. NextSectionHandllerActivity reads
 * the names from it and accepts a null list.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.ui.user.SceneContactDTO;

import java.util.List;

/**
 * Posted with the staff chosen to handle the next section of a workflow case.
 */
public class ChoosenStaffData {
    private List<SceneContactDTO> staffs;

    public ChoosenStaffData(List<SceneContactDTO> staffs) {
        this.staffs = staffs;
    }

    public List<SceneContactDTO> getStaffs() {
        return staffs;
    }
}
