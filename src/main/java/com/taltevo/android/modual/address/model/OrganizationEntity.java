/*
 * Builds display data for the address list from a cached entity stored as JSON. wrap decodes the
 * JSON as an OrganizationDTO or an EnterpriseDTO, depending on the entity type code, and copies
 * the fields that are shown. It then stamps the caller's entity id and type. Any other type, or a
 * parse that returns null, gives null. There are no setters, so only wrap fills the fields.
 */
package com.taltevo.android.modual.address.model;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * A company of the user as the address list shows it, read from a cached entity: an organization
 * or an enterprise, by the entity's type.
 */
public class OrganizationEntity {
    private long entityId;
    private String entityType;
    private String orgName;
    private String communityName;
    private String address;
    private Long groupId;
    private Byte memberStatus;
    private Byte managerFlag;

    /**
     * Null when the json is not an organization or enterprise of that type.
     */
    public static OrganizationEntity wrap(long entityId, String entityType, String entityJson) {
        // fromCode receives the raw type string; a type matching neither branch leaves entity null
        // and wrap returns null.
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(entityType);
        OrganizationEntity entity = null;
        if (type == UserCurrentEntityType.ORGANIZATION) {
            // Only a non-null parse result creates an entity.
            OrganizationDTO dto = GsonHelper.fromJson(entityJson, OrganizationDTO.class);
            if (dto != null) {
                entity = new OrganizationEntity();
                entity.orgName = dto.getName();
                entity.communityName = dto.getCommunityName();
                entity.address = dto.getAddress();
                entity.groupId = dto.getGroupId();
                entity.memberStatus = dto.getMemberStatus();
                entity.managerFlag = dto.getManagerFlag();
            }
        } else if (type == UserCurrentEntityType.ENTERPRISE) {
            EnterpriseDTO dto = GsonHelper.fromJson(entityJson, EnterpriseDTO.class);
            if (dto != null) {
                entity = new OrganizationEntity();
                entity.orgName = dto.getName();
                entity.communityName = dto.getCommunityName();
                // For an enterprise the contact status is stored as the member status, and groupId
                // and managerFlag stay null.
                entity.memberStatus = dto.getContactStatus();
                if (dto.getAddress() != null) {
                    // Joins the non-null addresses with a full-width comma, with none before the
                    // first. For example, A, null, B gives "A，B". An empty or all-null list gives
                    // an empty string, while a null list leaves address null.
                    StringBuilder sb = new StringBuilder();
                    for (AddressDTO addressDTO : dto.getAddress()) {
                        if (addressDTO != null && addressDTO.getAddress() != null) {
                            sb.append(sb.length() > 0 ? "，" : "").append(addressDTO.getAddress());
                        }
                    }
                    entity.address = sb.toString();
                }
            }
        }
        // The id and type come from the caller, not from the JSON, so they always name the cache
        // entry the data was read from.
        if (entity != null) {
            entity.entityId = entityId;
            entity.entityType = entityType;
        }
        return entity;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAddress() {
        return address;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public Byte getManagerFlag() {
        return managerFlag;
    }
}
