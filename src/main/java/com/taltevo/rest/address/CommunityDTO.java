/*
 * One community: id, name, type byte, city id and city name, and two forum ids, each a plain
 * property that may be null.
 */
package com.taltevo.rest.address;

public class CommunityDTO {
    private Long id;

    private String name;

    private Byte communityType;

    /**
     * cityId and cityName are stored separately; nothing here keeps them in step, so setting one
     * leaves the other unchanged.
     */
    private Long cityId;

    private String cityName;

    /**
     * defaultForumId and feedbackForumId are independent boxed ids; either may be null, and they
     * may hold the same value.
     */
    private Long defaultForumId;

    private Long feedbackForumId;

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
}
