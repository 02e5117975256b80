/*
 * Submission of a work report value: the report and value ids, the organization, the receiver ids,
 * a report time and type, and the form items. Every field can only be written here, and none is
 * checked.
 */
package com.taltevo.rest.workReport;

import com.taltevo.rest.general_approval.PostApprovalFormItem;
import java.util.List;

public class PostWorkReportValCommand {
    private Long reportId;

    private Long reportValId;

    private Long organizationId;

    private List<Long> receiverIds;

    /**
     * A Long here, whereas WorkReportValDTO holds reportTime as a java.sql.Timestamp; this class
     * does no conversion between the two.
     */
    private Long reportTime;

    private Byte reportType;

    /**
     * Items are PostApprovalFormItem, while WorkReportValDTO returns its values as
     * GeneralFormFieldDTO.
     */
    private List<PostApprovalFormItem> values;

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setReceiverIds(List<Long> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }
}
