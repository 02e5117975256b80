/*
 * Recursive node of an organization tree. Each instance holds its own id, name, parent id, path,
 * directlyEnterpriseId and group type, and the trees list holds child nodes of the same type, so
 * the nesting can be any depth.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class OrganizationTreeDTO {
    private Long organizationId;

    private String organizationName;

    private Long parentId;

    private String path;

    private Long directlyEnterpriseId;

    private String groupType;

    /**
     * Child nodes; a node with no children may hold either null or an empty list, so code that
     * walks the tree must handle both.
     */
    private List<OrganizationTreeDTO> trees;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getDirectlyEnterpriseId() {
        return directlyEnterpriseId;
    }

    public void setDirectlyEnterpriseId(Long directlyEnterpriseId) {
        this.directlyEnterpriseId = directlyEnterpriseId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this node.
     */
    public List<OrganizationTreeDTO> getTrees() {
        return trees;
    }

    public void setTrees(List<OrganizationTreeDTO> trees) {
        this.trees = trees;
    }
}
