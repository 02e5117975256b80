/*
 * Selects communities by an Integer namespaceId, which stays null until set.
 */
package com.taltevo.rest.community;

public class ListCommunitiesByNamespaceCommand {
    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
