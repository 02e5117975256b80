/*
 * Holds the parameters of a new request: its body as a JSON string, a template type, an owner type
 * and id, a type, a category, the creator's organization, a service alliance id and a list of
 * attachments.
 */
package com.taltevo.rest.user;

import java.util.List;

public class AddRequestCommand {
    /**
     * requestJson is stored as a raw string; this class neither parses nor checks it.
     */
    private String requestJson;

    private String templateType;

    private String ownerType;

    private Long ownerId;

    /**
     * type is a boxed Long, not a Byte or an enum, so any long value or null is accepted.
     */
    private Long type;

    private Long categoryId;

    private Long creatorOrganizationId;

    private Long serviceAllianceId;

    /**
     * The attachment list reference is stored as given, so later changes to the caller's list show
     * through this object.
     */
    private List<RequestAttachmentsDTO> attachments;

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatorOrganizationId(Long creatorOrganizationId) {
        this.creatorOrganizationId = creatorOrganizationId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    public void setAttachments(List<RequestAttachmentsDTO> attachments) {
        this.attachments = attachments;
    }
}
