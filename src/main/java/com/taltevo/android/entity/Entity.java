/*
 * Turns a family, community, enterprise or organization DTO from the REST layer into one flat,
 * immutable value with shared fields: id, display name, avatar, community, city and forum ids.
 * Each static toEntity overload maps its DTO's getters onto the single constructor and tags the
 * result with a UserCurrentEntityType code. It also keeps the whole DTO serialized as JSON, so
 * callers can parse it back for fields the flat view drops. The list converters run those
 * overloads element by element. The class has no setters, so all state is fixed at construction.
 */
package com.taltevo.android.entity;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

public class Entity {
    private long id;
    private String entityType;
    /**
     * Whole source DTO serialized by GsonHelper. EntityHelper parses it back according to
     * entityType to read membership status, which has no field of its own here.
     */
    private String entityJson;
    private String displayName;
    private String avatar;
    private String community;
    /**
     * Code byte taken from CommunityType rather than the enum itself, so getCommunityType returns
     * a raw byte.
     */
    private byte communityType;
    private long communityId;
    private String region;
    private long regionId;
    private long defaultForumId;
    private long feedbackForumId;

    public Entity(long id, String displayName, String avatar, String entityType, String entityJson, Byte communityType, String community, long communityId, String region, long regionId, long defaultForumId, long feedbackForumId){
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
        this.entityType = entityType;
        this.entityJson = entityJson;
        // Only non-debuggable builds replace a null communityType with the RESIDENTIAL code.
        // Debuggable builds assign the argument directly.
        if(StaticUtils.isDebuggable()) {
            this.communityType = communityType;
        } else {
            this.communityType = communityType == null ? CommunityType.RESIDENTIAL.getCode() : communityType;
        }
        this.community = community;
        this.communityId = communityId;
        this.region = region;
        this.regionId = regionId;
        this.defaultForumId = defaultForumId;
        this.feedbackForumId = feedbackForumId;
    }

    public static Entity toEntity(FamilyDTO dto) {
        if(dto == null) {
            return null;
        }
        // Forum ids missing from a family DTO fall back to 1 and 2, the same values EntityHelper
        // returns when there is no current entity. For example, defaultForumId null and
        // feedbackForumId 7 give 1 and 7.
        long defaultForumId = (dto.getDefaultForumId() != null) ? dto.getDefaultForumId(): 1;
        long feedbackForumId = (dto.getFeedbackForumId() != null) ? dto.getFeedbackForumId(): 2;
        // A family's address serves as its display name, and its city fills the region fields.
        return new Entity(dto.getId(), dto.getAddress(), dto.getAvatarUrl(), UserCurrentEntityType.FAMILY.getCode(), GsonHelper.toJson(dto), dto.getCommunityType(), dto.getCommunityName(), dto.getCommunityId(), dto.getCityName(), dto.getCityId(), defaultForumId, feedbackForumId);
    }

    public static Entity toEntity(CommunityDTO dto) {
        if(dto == null) {
            return null;
        }
        // A community stands for itself: its id and name fill both the entity slots and the
        // community slots, and it has no avatar.
        return new Entity(dto.getId()
                , dto.getName()
                , null
                , UserCurrentEntityType.COMMUNITY.getCode()
                , GsonHelper.toJson(dto)
                , dto.getCommunityType()
                , dto.getName()
                , dto.getId()
                , dto.getCityName()
                , dto.getCityId()
                , dto.getDefaultForumId()
                , dto.getFeedbackForumId());
    }

    public static Entity toEntity(EnterpriseDTO dto) {
        if(dto == null) {
            return null;
        }
        // Enterprises keep their avatar and their own community and city, unlike communities and
        // organizations, which pass no avatar.
        return new Entity(dto.getId()
                , dto.getName()
                , dto.getAvatarUrl()
                , UserCurrentEntityType.ENTERPRISE.getCode()
                , GsonHelper.toJson(dto)
                , dto.getCommunityType()
                , dto.getCommunityName()
                , dto.getCommunityId()
                , dto.getCityName()
                , dto.getCityId()
                , dto.getDefaultForumId()
                , dto.getFeedbackForumId()
                );
    }

    public static Entity toEntity(OrganizationDTO dto) {
        if(dto == null) {
            return null;
        }
        // Outside debuggable builds a missing community id becomes 0 before it reaches the
        // constructor's long parameter.
        Long communityId = dto.getCommunityId();
        if(!StaticUtils.isDebuggable() && communityId == null) {
            communityId = Long.valueOf(0);
        }
        // Organizations carry no city here, so region is always the empty string and regionId is
        // 0.
        return new Entity(dto.getId()
                , dto.getName()
                , null
                , UserCurrentEntityType.ORGANIZATION.getCode()
                , GsonHelper.toJson(dto)
                , dto.getCommunityType()
                , dto.getCommunityName()
                , communityId
                , ""
                , 0
                , dto.getDefaultForumId()
                , dto.getFeedbackForumId());
    }

    // dto's to entity's.
    public static List<Entity> communities2Entities(List<CommunityDTO> list) {
        // A null list gives null, not an empty list. A null element becomes a null entry because
        // toEntity returns null for it, so the output keeps the input's size and order.
        if(list == null) {
            return null;
        }

        List<Entity> entities = new ArrayList<Entity>();
        for (CommunityDTO communityDTO : list) {
            entities.add(Entity.toEntity(communityDTO));
        }
        return entities;
    }
    /**
     * Same contract as communities2Entities: null in gives null out, and null elements stay null.
     */
    public static List<Entity> families2Entities(List<FamilyDTO> list) {
        if(list == null) {
            return null;
        }

        List<Entity> entities = new ArrayList<Entity>();
        for (FamilyDTO familyDTO : list) {
            entities.add(Entity.toEntity(familyDTO));
        }
        return entities;
    }
    public static List<Entity> enterprises2Entities(List<EnterpriseDTO> list) {
        if(list == null) {
            return null;
        }

        List<Entity> entities = new ArrayList<Entity>();
        for (EnterpriseDTO dto : list) {
            entities.add(Entity.toEntity(dto));
        }
        return entities;
    }

    /**
     * Same contract again for organizations: null in gives null out, one entry per element in
     * order.
     */
    public static List<Entity> organization2Entities(List<OrganizationDTO> list) {
        if(list == null) {
            return null;
        }

        List<Entity> entities = new ArrayList<Entity>();
        for (OrganizationDTO dto : list) {
            entities.add(Entity.toEntity(dto));
        }
        return entities;
    }

    public long getId() {
        return id;
    }

    public String getEntityType() { return entityType; }

    public String getEntityJson() {
        return entityJson;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommunity() {
        return community;
    }

    public byte getCommunityType() {
        return communityType;
    }

    public long getCommunityId() {
        return communityId;
    }

    public String getRegion() {
        return region;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getDefaultForumId() {
        return defaultForumId;
    }

    public long getFeedbackForumId() {
        return feedbackForumId;
    }
}
