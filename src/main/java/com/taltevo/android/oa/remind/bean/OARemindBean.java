/*
 * Holds one remind as the remind screens and their cache use it: getters and setters only, with no
 * logic of its own. Every field is boxed, so any can be null when absent. The bean does not
 * override equals or hashCode, so list lookups such as indexOf and contains match by identity. The
 * main screen groups and reorders reminds by remindCategoryId and sends id to the server. The
 * detail screen reads status, planDate, displayCategoryName and contactName, and ownerUserId is
 * passed with the id when a shared remind is opened.
 */
package com.taltevo.android.oa.remind.bean;

import com.taltevo.rest.remind.ShareMemberDTO;

import java.util.List;

/**
 * A remind as the remind screens and their local cache keep it; it has the fields of a RemindDTO.
 */
public class OARemindBean {
    /**
     * The id sent in sort lists, status updates and detail requests.
     */
    private Long id;

    /**
     * Shown as the owner on the shared-remind detail screen.
     */
    private String contactName;

    /**
     * Passed as remindUserId when opening a shared remind's detail.
     */
    private Long ownerUserId;

    private String planDescription;

    /**
     * Formatted by OARemindDateUtil.formatRemindTime on the detail screen.
     */
    private Long planDate;

    private Byte repeatType;

    private Integer remindTypeId;

    private String remindDisplayName;

    private Long remindTime;

    /**
     * Matched against category ids to place the remind under its heading, and to choose which
     * reminds a drag reorders and sends together.
     */
    private Long remindCategoryId;

    private String displayCategoryName;

    private String displayColour;

    /**
     * Compared with the code of RemindStatus.DONE to mark a remind done, and sent as held in
     * status-update requests.
     */
    private Byte status;

    private List<ShareMemberDTO> shareToMembers;

    private Integer shareCount;

    private String shareShortDisplay;

    private Byte trackStatus;

    private Long trackRemindId;

    private Integer defaultOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public Integer getRemindTypeId() {
        return remindTypeId;
    }

    public void setRemindTypeId(Integer remindTypeId) {
        this.remindTypeId = remindTypeId;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public void setRemindDisplayName(String remindDisplayName) {
        this.remindDisplayName = remindDisplayName;
    }

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
        this.remindTime = remindTime;
    }

    public Long getRemindCategoryId() {
        return remindCategoryId;
    }

    public void setRemindCategoryId(Long remindCategoryId) {
        this.remindCategoryId = remindCategoryId;
    }

    public String getDisplayCategoryName() {
        return displayCategoryName;
    }

    public void setDisplayCategoryName(String displayCategoryName) {
        this.displayCategoryName = displayCategoryName;
    }

    public String getDisplayColour() {
        return displayColour;
    }

    public void setDisplayColour(String displayColour) {
        this.displayColour = displayColour;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getShareShortDisplay() {
        return shareShortDisplay;
    }

    public void setShareShortDisplay(String shareShortDisplay) {
        this.shareShortDisplay = shareShortDisplay;
    }

    public Byte getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(Byte trackStatus) {
        this.trackStatus = trackStatus;
    }

    public Long getTrackRemindId() {
        return trackRemindId;
    }

    public void setTrackRemindId(Long trackRemindId) {
        this.trackRemindId = trackRemindId;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
