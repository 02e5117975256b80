/*
 * Request carrying only a parent id, written through its setter and not read back by the code
 * here.
 */
package com.taltevo.rest.yellowPage;

public class ListServiceAllianceCategoriesCommand {
    private Long parentId;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
