/*
 * Write-only request holding only a Long page anchor.
 */
package com.taltevo.rest.activity;

public class ListSignupActivitiesCommand {
    private Long pageAnchor;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
