/*
 * Answers questions about the current scene's entity (its id, display name, type, community, city,
 * forum ids and member status). It does this by rebuilding an Entity from the scene type and JSON
 * content that SceneHelper holds. Each getter calls the private toEntity() afresh, so every query
 * re-parses the stored JSON and nothing is cached between calls. The scene type decides which DTO
 * class the content is parsed into before Entity's converters flatten it. When no entity can be
 * built, each getter returns a fixed default. The membership checks work the other way round,
 * parsing the Entity's stored JSON back into its DTO by entity type.
 */
package com.taltevo.android.entity;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.user.UserCurrentEntityType;

public class EntityHelper {

    private final static String TAG = EntityHelper.class.getName();

    private static Context getContext() {
        return TaltevoApp.getContext();
    }

    /**
     * Returns null when the scene type or content is empty, when SceneType does not recognise the
     * code, and for any scene type the switch does not list.
     */
    private static Entity toEntity() {
        Entity entity = null;
        String sceneType = SceneHelper.getSceneType();
        String entityContent = SceneHelper.getEntityContent();
        if(Utils.isNullString(sceneType) || Utils.isNullString(entityContent)) {
            return null;
        }

        SceneType type = SceneType.fromCode(sceneType);
        if(type == null) {
            return null;
        }

        // DEFAULT and PARK_TOURIST content is parsed as a community, FAMILY as a family, and
        // PM_ADMIN, ENTERPRISE and ENTERPRISE_NOAUTH as an organization. Entities built here
        // therefore carry only the COMMUNITY, FAMILY or ORGANIZATION entity type, never
        // ENTERPRISE.
        switch (type) {
            case DEFAULT:
            case PARK_TOURIST:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, CommunityDTO.class));
                break;
            case FAMILY:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, FamilyDTO.class));
                break;
            case PM_ADMIN:
            case ENTERPRISE:
            case ENTERPRISE_NOAUTH:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, OrganizationDTO.class));
                break;
        }

        return entity;
    }

    /**
     * Uses the same scene-type mapping as the private toEntity(), but applied to a SceneDTO passed
     * in instead of the stored scene. When a scene type is added, both switches must change
     * together.
     */
    public static Entity toEntity(SceneDTO dto) {
        Entity entity = null;
        if(dto == null) {
            return entity;
        }
        String sceneType = dto.getSceneType();
        String entityContent = dto.getEntityContent();
        if(Utils.isNullString(sceneType) || Utils.isNullString(entityContent)) {
            return null;
        }

        SceneType type = SceneType.fromCode(sceneType);
        if(type == null) {
            return null;
        }

        switch (type) {
            case DEFAULT:
            case PARK_TOURIST:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, CommunityDTO.class));
                break;
            case FAMILY:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, FamilyDTO.class));
                break;
            case PM_ADMIN:
            case ENTERPRISE:
            case ENTERPRISE_NOAUTH:
                entity = Entity.toEntity(GsonHelper.fromJson(entityContent, OrganizationDTO.class));
                break;
        }
        return entity;
    }

    /**
     * 获取当前园区名称
     */
    public static String getCurrentCommunityName() {
        Entity entity = toEntity();
        // With no entity or an empty community name, a prompt string is chosen by scene type.
        // DEFAULT and FAMILY use get_community_of_mine; park, admin and enterprise scenes use
        // get_enterprise_of_mine; an unknown or empty type falls through to get_community_of_mine.
        if(entity == null || Utils.isNullString(entity.getCommunity())) {
            SceneType type = SceneType.fromCode(SceneHelper.getSceneType());
            if(type != null) {
                switch (type) {
                    case DEFAULT:
                    case FAMILY:
                        return getContext().getString(R.string.get_community_of_mine);
                    case PARK_TOURIST:
                    case PM_ADMIN:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                        return getContext().getString(R.string.get_enterprise_of_mine);

                }
            }

            return getContext().getString(R.string.get_community_of_mine);
        }

        return entity.getCommunity();
    }

    public static long getCurrentCommunityId() {
        Entity entity = toEntity();
        if(entity == null) {
            // 0 signals that there is no current entity.
            return 0;
        }
        return entity.getCommunityId();
    }

    public static byte getCurrentCommunityType() {
        Entity entity = toEntity();
        if(entity == null) {
            // With no entity the RESIDENTIAL code is returned, matching the Entity constructor's
            // own non-debug fallback.
            return CommunityType.RESIDENTIAL.getCode();
        }
        return entity.getCommunityType();
    }

    /**
     * 获取当前勾选的当前项目城市id
     */
    public static long getMyCityId() {
        Entity entity = toEntity();
        if(entity == null) {
            return 0;
        }
        // The city sits in the region fields. Organization scenes always give 0 here, because
        // Entity stores regionId 0 for them.
        return entity.getRegionId();
    }

    /**
     * 获取当前勾选的当前项目城市名称
     */
    public static String getMyCityName() {
        Entity entity = toEntity();
        if(entity == null) {
            return "";
        }
        return entity.getRegion();
    }

    public static long getEntityContextId() {
        Entity entity = toEntity();

        if(entity == null) {
            return 0;
        }
        return entity.getId();
    }

    public static String getEntityContextDisplay() {
        Entity entity = toEntity();
        if(entity == null) {
            return "";
        }
        return entity.getDisplayName();
    }

    public static String getEntityType() {
        Entity entity = toEntity();
        if(entity == null) {
            return "";
        }
        return entity.getEntityType();
    }

    /**
     * Rebuilds the current entity from the scene and delegates to isMemberActive.
     */
    public static boolean isCurrentMemberActive() {
        Entity entity = toEntity();
        return isMemberActive(entity);
    }

    /**
     * Returns true only when the stored JSON parses into the DTO for the entity's type and that
     * DTO's status byte equals the ACTIVE code. The status is read through a different getter per
     * type: membership, contact or member status. Null entities, unknown types and empty JSON give
     * false, and so do community entities, which fall outside the switch.
     */
    public static boolean isMemberActive(Entity entity) {
        boolean result = false;
        if(entity == null) {
            return result;
        }

        UserCurrentEntityType type = UserCurrentEntityType.fromCode(entity.getEntityType());
        if(type == null) {
            return result;
        }

        String entityJson = entity.getEntityJson();
        if(Utils.isNullString(entityJson)) {
            return result;
        }

        switch (type) {
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entityJson, FamilyDTO.class);
                result = (familyDTO != null && familyDTO.getMembershipStatus() != null && familyDTO.getMembershipStatus().byteValue() == GroupMemberStatus.ACTIVE.getCode());
                break;
            case ENTERPRISE:
                EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(entityJson, EnterpriseDTO.class);
                result = (enterpriseDTO != null && enterpriseDTO.getContactStatus() != null && enterpriseDTO.getContactStatus().byteValue() == GroupMemberStatus.ACTIVE.getCode());
                break;
            case ORGANIZATION:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entityJson, OrganizationDTO.class);
                result = (organizationDTO != null && organizationDTO.getMemberStatus() != null && organizationDTO.getMemberStatus().byteValue() == GroupMemberStatus.ACTIVE.getCode());
                break;
        }
        return result;
    }

    public static GroupMemberStatus getGroupMemberStatus() {
        Entity entity = toEntity();
        return getGroupMemberStatus(entity);
    }

    /**
     * Uses the same per-type parsing as isMemberActive but returns the status itself rather than
     * comparing it to ACTIVE.
     */
    public static GroupMemberStatus getGroupMemberStatus(Entity entity) {
        if(entity == null) {
            return null;
        }

        UserCurrentEntityType type = UserCurrentEntityType.fromCode(entity.getEntityType());
        if(type == null) {
            return null;
        }

        GroupMemberStatus groupMemberStatus = null;
        switch (type) {
            case FAMILY:
                FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
                groupMemberStatus = (familyDTO == null)?null:GroupMemberStatus.fromCode(familyDTO.getMembershipStatus());
                break;
            case ENTERPRISE:
                EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(entity.getEntityJson(), EnterpriseDTO.class);
                groupMemberStatus = (enterpriseDTO == null)?null:GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
                break;
            case ORGANIZATION:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(entity.getEntityJson(), OrganizationDTO.class);
                groupMemberStatus = (organizationDTO == null)?null:GroupMemberStatus.fromCode(organizationDTO.getMemberStatus());
                break;
            // Community entity types carry no membership, so they leave the status null.
            case COMMUNITY_RESIDENTIAL:
            case COMMUNITY_COMMERCIAL:
            case COMMUNITY:
                break;
        }
        return groupMemberStatus;
    }


    public static long getDefaultForumId() {
        Entity entity = toEntity();
        // 1 and 2 mirror the forum fallbacks in Entity.toEntity(FamilyDTO), so callers see the
        // same ids whether the entity is missing or lacks forum ids.
        return (entity == null)?1:entity.getDefaultForumId();
    }

    public static long getFeedbackForumId() {
        Entity entity = toEntity();
        return (entity == null)?2:entity.getFeedbackForumId();
    }

}
