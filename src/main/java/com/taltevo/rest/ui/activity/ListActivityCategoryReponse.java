/*
 * Response carrying a list of ActivityCategoryDTO entries; the getter returns the stored list
 * itself, so changes made through it alter this object.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.activity.ActivityCategoryDTO;

import java.util.List;

public class ListActivityCategoryReponse {
    private List<ActivityCategoryDTO> activityCategoryList;

    public List<ActivityCategoryDTO> getActivityCategoryList() {
        return activityCategoryList;
    }

    public void setActivityCategoryList(List<ActivityCategoryDTO> activityCategoryList) {
        this.activityCategoryList = activityCategoryList;
    }
}
