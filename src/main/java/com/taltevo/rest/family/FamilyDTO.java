/*
 * Describes a family through several groups of fields. These cover identity and names, an avatar,
 * and the address it is tied to, split into id, full text, building and apartment. They also cover
 * a member count, a membership status code, its community and city, two forum ids, and a proof
 * resource given as both uri and url. Fields are independent plain properties. Nothing here keeps
 * the address parts consistent with addressId, or the proof uri consistent with its url.
 */
package com.taltevo.rest.family;

public class FamilyDTO {
    private Long id;

    /**
     * name and description have setters but no getters. Code reading a FamilyDTO through accessors
     * therefore sees displayName but not these two.
     */
    private String name;

    private String displayName;

    private String description;

    private String avatarUrl;

    /**
     * addressId, address, buildingName and apartmentName are filled separately. Updating addressId
     * alone leaves the three text fields unchanged.
     */
    private Long addressId;

    private String address;

    private String buildingName;

    private String apartmentName;

    /**
     * memberCount is a boxed Long, so an unset count reads as null rather than 0.
     */
    private Long memberCount;

    private Byte membershipStatus;

    private Long communityId;

    private String communityName;

    /**
     * communityType is a raw Byte. CommunityType names codes 0 and 1, but nothing here enforces
     * that range.
     */
    private Byte communityType;

    private Long cityId;

    private String cityName;

    private Long defaultForumId;

    private Long feedbackForumId;

    /**
     * proofResourceUri and proofResourceUrl are setter-only and independent; setting one does not
     * derive the other.
     */
    private String proofResourceUri;

    private String proofResourceUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public Byte getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(Byte membershipStatus) {
        this.membershipStatus = membershipStatus;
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

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }

    public void setProofResourceUrl(String proofResourceUrl) {
        this.proofResourceUrl = proofResourceUrl;
    }
}
