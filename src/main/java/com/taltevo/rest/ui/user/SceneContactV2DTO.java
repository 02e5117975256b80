/*
 * Describes one contact in richer form than SceneContactDTO, adding an English name, gender,
 * region code, a short token, work email, enterprise name, department and job position lists, and
 * a visibility flag. It is the payload type of both UserGetContactInfoByUserIdRestResponse and
 * UserGetRelevantContactInfoRestResponse, so a change here alters both responses. Every field is
 * boxed or a reference and starts null.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class SceneContactV2DTO {
    private Long detailId;

    private Long userId;

    private String contactName;

    private String contactEnglishName;

    private String contactAvatar;

    /**
     * Gender is a raw Byte; no enum mapping is done in this class.
     */
    private Byte gender;

    private String regionCode;

    /**
     * contactToken and contactShortToken are stored independently; setting one neither derives nor
     * updates the other.
     */
    private String contactToken;

    private String contactShortToken;

    private String workEmail;

    private String enterpriseName;

    /**
     * Both departments and jobPosition hold OrganizationDTO lists, so the element type alone does
     * not tell a department from a position; only the field an entry came from does.
     */
    private List<OrganizationDTO> departments;

    private List<OrganizationDTO> jobPosition;

    /**
     * Boxed Byte flag; null stays distinct from any set value.
     */
    private Byte visibleFlag;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEnglishName() {
        return contactEnglishName;
    }

    public void setContactEnglishName(String contactEnglishName) {
        this.contactEnglishName = contactEnglishName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public String getContactShortToken() {
        return contactShortToken;
    }

    public void setContactShortToken(String contactShortToken) {
        this.contactShortToken = contactShortToken;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public List<OrganizationDTO> getDepartments() {
        return departments;
    }

    public void setDepartments(List<OrganizationDTO> departments) {
        this.departments = departments;
    }

    public List<OrganizationDTO> getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(List<OrganizationDTO> jobPosition) {
        this.jobPosition = jobPosition;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(Byte visibleFlag) {
        this.visibleFlag = visibleFlag;
    }
}
