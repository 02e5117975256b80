/*
 * Mutable, flat record of one organization together with its parent, community, forum ids, address
 * parts and member fields. The childrens list holds further OrganizationDTO instances, so one
 * object can carry a subtree of any depth, and parentId and parentName let a child point back up.
 * Every field is a boxed or reference type that starts null, and the setters copy values in
 * without checks, so callers must treat every getter as possibly null.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class OrganizationDTO {
    private Long id;

    private String name;

    /**
     * parentId and parentName are kept separately; setting one never updates the other, so a
     * caller that changes the parent must set both.
     */
    private Long parentId;

    private String parentName;

    private String path;

    /**
     * Boxed Integer: an unset level reads as null, and auto-unboxing it, for example when
     * comparing it with an int, throws NullPointerException.
     */
    private Integer level;

    private String organizationType;

    private String groupType;

    private String description;

    private Long directlyEnterpriseId;

    private Long groupId;

    /**
     * memberStatus and managerFlag are Byte values; OrganizationMemberStatus defines the byte
     * codes 1, 2 and 3, but nothing in this class maps between them or restricts the range.
     */
    private Byte memberStatus;

    private Byte managerFlag;

    /**
     * communityId, communityName and communityType travel alongside the organization's own data,
     * are set independently and are not checked for consistency.
     */
    private Long communityId;

    private String communityName;

    private Byte communityType;

    private Long defaultForumId;

    private Long feedbackForumId;

    /**
     * The free-form address and the province, city and area names are separate Strings; nothing
     * here assembles one from the others.
     */
    private String address;

    private String provinceName;

    private String cityName;

    private String areaName;

    /**
     * Child organizations of the same type; the list may be null or empty, and the two cases are
     * distinct.
     */
    private List<OrganizationDTO> childrens;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDirectlyEnterpriseId() {
        return directlyEnterpriseId;
    }

    public void setDirectlyEnterpriseId(Long directlyEnterpriseId) {
        this.directlyEnterpriseId = directlyEnterpriseId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(Byte managerFlag) {
        this.managerFlag = managerFlag;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Long getDefaultForumId() {
        return defaultForumId;
    }

    public void setDefaultForumId(Long defaultForumId) {
        this.defaultForumId = defaultForumId;
    }

    public Long getFeedbackForumId() {
        return feedbackForumId;
    }

    public void setFeedbackForumId(Long feedbackForumId) {
        this.feedbackForumId = feedbackForumId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns the stored list itself, so adding a child through it changes this object's tree
     * directly.
     */
    public List<OrganizationDTO> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<OrganizationDTO> childrens) {
        this.childrens = childrens;
    }
}
