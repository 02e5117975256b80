/*
 * One work report value as returned by the detail, item, post and submitted-list responses: its
 * ids and title, report type and times, the applier, read status, receivers and form values. All
 * sixteen fields are nullable, each is set on its own, and each is returned exactly as stored; the
 * class computes nothing.
 */
package com.taltevo.rest.workReport;

import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.ui.user.SceneContactDTO;
import java.sql.Timestamp;
import java.util.List;

public class WorkReportValDTO {
    /**
     * reportId shares its name and Long type with WorkReportDTO.reportId, while reportValId is a
     * separate id for this value; both may be null.
     */
    private Long reportId;

    private Long reportValId;

    private String title;

    private Byte reportType;

    /**
     * The three java.sql.Timestamp fields are mutable objects passed in and out as the same
     * instance, so changing a returned Timestamp changes this object.
     */
    private Timestamp reportTime;

    private Timestamp createTime;

    private Timestamp updateTime;

    /**
     * applierUserId and applierDetailId are separate Longs; nothing here keeps them consistent
     * with applierName or applierUserAvatar.
     */
    private Long applierUserId;

    private Long applierDetailId;

    private String applierName;

    private String applierUserAvatar;

    private String ownerToken;

    /**
     * Nullable Byte with no code table shown; its values pass through unchanged.
     */
    private Byte readStatus;

    /**
     * receiverNames is a single String kept apart from the receivers list; setting one never
     * updates the other.
     */
    private String receiverNames;

    private List<SceneContactDTO> receivers;

    /**
     * Form values come back as GeneralFormFieldDTO, while PostWorkReportValCommand sends them as
     * PostApprovalFormItem; both lists are stored by reference.
     */
    private List<GeneralFormFieldDTO> values;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public Timestamp getReportTime() {
        return reportTime;
    }

    public void setReportTime(Timestamp reportTime) {
        this.reportTime = reportTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public Long getApplierUserId() {
        return applierUserId;
    }

    public void setApplierUserId(Long applierUserId) {
        this.applierUserId = applierUserId;
    }

    public Long getApplierDetailId() {
        return applierDetailId;
    }

    public void setApplierDetailId(Long applierDetailId) {
        this.applierDetailId = applierDetailId;
    }

    public String getApplierName() {
        return applierName;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public String getApplierUserAvatar() {
        return applierUserAvatar;
    }

    public void setApplierUserAvatar(String applierUserAvatar) {
        this.applierUserAvatar = applierUserAvatar;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Byte getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
    }

    public String getReceiverNames() {
        return receiverNames;
    }

    public void setReceiverNames(String receiverNames) {
        this.receiverNames = receiverNames;
    }

    public List<SceneContactDTO> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<SceneContactDTO> receivers) {
        this.receivers = receivers;
    }

    public List<GeneralFormFieldDTO> getValues() {
        return values;
    }

    public void setValues(List<GeneralFormFieldDTO> values) {
        this.values = values;
    }
}
