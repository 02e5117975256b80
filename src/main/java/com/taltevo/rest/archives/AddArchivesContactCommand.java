/*
 * Collects the data for adding one contact to an organization's archives: names, gender, contact
 * tokens, region code, work email, department and job position id lists, and a visibility flag.
 * Every member is write-only through setters. The list setters store the caller's list reference
 * as given, so later changes to that list show through here.
 */
package com.taltevo.rest.archives;

import java.util.List;

public class AddArchivesContactCommand {
    private Long organizationId;

    private String contactName;

    private String contactEnName;

    private Byte gender;

    private String contactToken;

    /**
     * A second token kept apart from contactToken. Both are free strings with no format enforced
     * here.
     */
    private String contactShortToken;

    private String regionCode;

    private String workEmail;

    private List<Long> departmentIds;

    private List<Long> jobPositionIds;

    private Byte visibleFlag;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactEnName(String contactEnName) {
        this.contactEnName = contactEnName;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setContactShortToken(String contactShortToken) {
        this.contactShortToken = contactShortToken;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public void setDepartmentIds(List<Long> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setJobPositionIds(List<Long> jobPositionIds) {
        this.jobPositionIds = jobPositionIds;
    }

    public void setVisibleFlag(Byte visibleFlag) {
        this.visibleFlag = visibleFlag;
    }
}
