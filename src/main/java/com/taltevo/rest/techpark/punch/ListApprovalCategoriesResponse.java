/*
 * Carries the approval categories for punching as a list of ApprovalCategoryDTO from the approval
 * package, with a plain getter and setter.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.approval.ApprovalCategoryDTO;

import java.util.List;

public class ListApprovalCategoriesResponse {
    private List<ApprovalCategoryDTO> categoryList;

    public List<ApprovalCategoryDTO> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ApprovalCategoryDTO> categoryList) {
        this.categoryList = categoryList;
    }
}
