/*
 * State of one activity as seen by one user: identifiers, sign-up limits and counts,
 * activity-level flags, charging details, the user's own flags and the achievement content. Every
 * field is a boxed or object type, so any of them may be null, and no setter checks a value
 * against the others.
 */
package com.taltevo.rest.activity;

import java.math.BigDecimal;

public class ActivityDTO {
    private Long activityId;

    private Long postId;

    /**
     * A String, while systemTime is a Long, so comparing the deadline with the system time needs a
     * parse step that this class does not provide.
     */
    private String signupEndTime;

    /**
     * Boxed Long; unboxing it while it is null throws NullPointerException.
     */
    private Long systemTime;

    /**
     * maxQuantity and enrollUserCount are independent Integers. Nothing here keeps enrollUserCount
     * at or below maxQuantity, and either may be null.
     */
    private Integer maxQuantity;

    private Integer enrollUserCount;

    /**
     * Activity-level flag, kept apart from userCheckinFlag, which records the user's own check-in.
     */
    private Byte checkinFlag;

    private Byte confirmFlag;

    /**
     * Its type matches the Byte code of ActivityChargeFlag.CHARGE, which is 1.
     */
    private Byte chargeFlag;

    /**
     * BigDecimal keeps the price exact, so 0.10 stays 0.10 instead of becoming a binary fraction.
     * Compare prices with compareTo, since equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal chargePrice;

    /**
     * A Byte, while ActivityRosterPayFlag.getCode returns a primitive byte (0 for UNPAY).
     * Comparing the two unboxes this field and throws NullPointerException when it is null.
     */
    private Byte userPayFlag;

    private Byte favoriteFlag;

    /**
     * achievementType, achievement and achievementRichtextUrl are three independent strings; no
     * rule in this class links the type to which of the other two is filled.
     */
    private String achievementType;

    private String achievement;

    private String achievementRichtextUrl;

    /**
     * 1 once the user has signed up for the activity, 0 or null before and after a cancel.
     */
    private Byte userSignupFlag;

    /**
     * 1 once the user has checked in to the activity.
     */
    private Byte userCheckinFlag;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public void setSignupEndTime(String signupEndTime) {
        this.signupEndTime = signupEndTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public void setEnrollUserCount(Integer enrollUserCount) {
        this.enrollUserCount = enrollUserCount;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    public void setCheckinFlag(Byte checkinFlag) {
        this.checkinFlag = checkinFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(Byte chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public BigDecimal getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(BigDecimal chargePrice) {
        this.chargePrice = chargePrice;
    }

    public Byte getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(Byte userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public String getAchievementType() {
        return achievementType;
    }

    public void setAchievementType(String achievementType) {
        this.achievementType = achievementType;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getAchievementRichtextUrl() {
        return achievementRichtextUrl;
    }

    public void setAchievementRichtextUrl(String achievementRichtextUrl) {
        this.achievementRichtextUrl = achievementRichtextUrl;
    }

    public Byte getUserSignupFlag() {
        return userSignupFlag;
    }

    public void setUserSignupFlag(Byte userSignupFlag) {
        this.userSignupFlag = userSignupFlag;
    }

    public Byte getUserCheckinFlag() {
        return userCheckinFlag;
    }

    public void setUserCheckinFlag(Byte userCheckinFlag) {
        this.userCheckinFlag = userCheckinFlag;
    }
}
