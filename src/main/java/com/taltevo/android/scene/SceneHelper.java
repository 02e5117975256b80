/*
 * Keeps the user's current scene, and the last chosen family or organization scene, as Gson JSON
 * strings in local preferences and decodes them again on every read. All getters go through
 * current(), so they return an empty string when nothing is stored. reset() reconciles the stored
 * scene with a server list, falling back to the last choice or the list's first entry through
 * update(). The groupId lookups scan the cached scene list and parse each scene's entity content
 * according to its entity type.
 */
package com.taltevo.android.scene;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class SceneHelper {
    /**
     * Preference key for the current scene's JSON; an empty string means no scene.
     */
    private static final String KEY = "pref_current_scene";
    private static final String KEY_LAST_USER_RELATED_SCENE_CHOOSE = "pref_last_user_related_scene_choose";

    public static SceneDTO current() {
        String json = LocalPreferences.getString(TaltevoApp.getContext(), KEY, "");
        if (Utils.isNullString(json))
            return null;

        SceneDTO sceneDTO = GsonHelper.fromJson(json, SceneDTO.class);
        return sceneDTO;
    }

    /**
     * @return last choose user related scene[family or organization].
     */
    public static SceneDTO lastRelatedSceneChoose() {
        String json = LocalPreferences.getString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, "");
        if (Utils.isNullString(json))
            return null;

        SceneDTO sceneDTO = GsonHelper.fromJson(json, SceneDTO.class);
        return sceneDTO;
    }

    public static void saveLastRelatedSceneChoose(SceneDTO sceneDTO) {
        // A scene without a token counts as no choice and is stored as an empty string, which
        // lastRelatedSceneChoose() reads back as null.
        if (null == sceneDTO || null == sceneDTO.getSceneToken())
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, "");
        else
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, GsonHelper.toJson(sceneDTO));
    }

    /**
     * 更新当前场景
     * */
    public static void update(SceneDTO sceneDTO) {
        // A null scene or one without a token clears the stored scene without calling
        // onContextChanged().
        if (null == sceneDTO || null == sceneDTO.getSceneToken()) {
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY, "");
        } else {
            // Scenes are compared by entity content only: one whose content matches the stored
            // scene is not written even if its token or name differ, and no context change is
            // signalled.
            if (!getEntityContent().equals(sceneDTO.getEntityContent())) {
                LocalPreferences.saveString(TaltevoApp.getContext(), KEY, GsonHelper.toJson(sceneDTO));
                TaltevoApp.onContextChanged();
            }
        }
    }

    /**
     * 1. 核对当前场景是否与服务器返回一致, 如果不是重新选择, 选择方式如下:
     * * 1.2 如果存在多个时不满足用户上次选择时, 选择服务器返回场景列表第一个场景
     * 2. 如果当前场景一致, 不处理
     * */
    public static void reset(List<SceneDTO> sceneDTOs) {
        // An empty or null list clears the scene directly, bypassing update(), so no context
        // change is signalled.
        if (null == sceneDTOs || 0 == sceneDTOs.size()) {
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY, "");
            return;
        }

        String current = LocalPreferences.getString(TaltevoApp.getContext(), KEY, "");
        if (Utils.isNullString(current)) {
            update(sceneDTOs.get(0));
            return;
        }

        SceneDTO currentSceneDTO = GsonHelper.fromJson(current, SceneDTO.class);

        // true:已经失效
        boolean fail = true;
        // The stored scene stays as it is when a server scene has the same entity content.
        for (SceneDTO to : sceneDTOs) {
            if (null == to || to.getEntityContent().equals(currentSceneDTO.getEntityContent())) {
                fail = false;
                break;
            }
        }

        if (!fail) {
            return;
        }

        // The last choice is kept only if its token still appears in the server list; otherwise it
        // is cleared from preferences.
        SceneDTO lastChoose = lastRelatedSceneChoose();
        if (null != lastChoose) {
            boolean match = false;
            for (SceneDTO t : sceneDTOs) {
                if (t.getSceneToken().equals(lastChoose.getSceneToken())) {
                    match = true;
                }
            }

            if (!match) {
                saveLastRelatedSceneChoose(null);
                lastChoose = null;
            }
        }

        /**
         * 上次选择仍有效且与当前场景不同时, 选择上次选择的场景.
         * */
        if (null != lastChoose && !currentSceneDTO.getSceneToken().equals(lastChoose.getSceneToken())) {
            // Example: server list [A, B], stored scene C, last choice B. C's content is absent
            // from the list, B's token is found, and B differs from C, so B becomes current. Had
            // the last choice carried C's token, or been cleared, A would be taken.
            update(lastChoose);
            return;
        }

        /**
         * 选择服务器默认返回
         * */
        update(sceneDTOs.get(0));
    }

    public static String getToken() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getSceneToken();
    }

    public static String getSceneType() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getSceneType();
    }

    public static String getDisplay() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getName();
    }

    public static String getDisplayAlias() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getAliasName();
    }
    public static String getTitleName(){
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getTitleName();
    }
    public static String getEntityType() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getEntityType();
    }

    public static String getEntityContent() {
        SceneDTO sceneDTO = current();
        return null == sceneDTO ? "" : sceneDTO.getEntityContent();
    }

    /**
     * Validity rests on a non-empty token alone, so a stored scene without a token is invalid.
     */
    public static boolean isValid() {
        return !Utils.isNullString(getToken());
    }

    /**
     * 根据当前登陆用户的场景, 返回默认的groupId.
     * */
    public static long getDefaultGroupId() {
        // The type is read from EntityHelper, while the organization branch parses the stored
        // scene's entity content; other types, or an organization without a groupId, give 0.
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(EntityHelper.getEntityType());
        if (null == type)
            return 0;
        switch (type) {
            case FAMILY:
                return EntityHelper.getEntityContextId();
            case ORGANIZATION: {
                String json = getEntityContent();
                OrganizationDTO organizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
                if (null != organizationDTO && null != organizationDTO.getGroupId())
                    return organizationDTO.getGroupId();
                break;
            }
        }
        return 0;
    }

    /**
     * 根据groupId获取contextId
     * */
    public static long getContextIdByGroupId(long groupId) {
        // 0 serves both as the "no group" input and as the not-found result.
        if (0 == groupId)
            return 0;

        List<SceneDTO> sceneDTOs = SceneCache.getAll(TaltevoApp.getContext());
        if (null == sceneDTOs || 0 == sceneDTOs.size())
            return 0;

        for (SceneDTO sceneDTO : sceneDTOs) {
            UserCurrentEntityType type = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            if (null == type)
                continue;

            switch (type) {
                case FAMILY: {
                    Entity entity = Entity.toEntity(GsonHelper.fromJson(sceneDTO.getEntityContent(), FamilyDTO.class));
                    // A family matches when its entity id equals groupId, so the value returned is
                    // groupId itself.
                    if (null != entity && entity.getId() == groupId)
                        return entity.getId();
                    // 未匹配时继续按组织解析
                }
                case ORGANIZATION:
                case ENTERPRISE: {
                    OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
                    // Organizations and enterprises match on groupId, but the organization's own
                    // id is returned as the context id.
                    if (null != organizationDTO && null != organizationDTO.getGroupId() && organizationDTO.getGroupId() == groupId)
                        return organizationDTO.getId();
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * 根据groupId获取SceneDTO
     * */
    public static SceneDTO getSceneByGroupId(long groupId) {
        // Unlike getContextIdByGroupId, a family that does not match stops here instead of being
        // parsed as an organization, and a groupId of 0 is searched like any other.
        List<SceneDTO> sceneDTOs = SceneCache.getAll(TaltevoApp.getContext());
        if (null == sceneDTOs || 0 == sceneDTOs.size())
            return null;

        for (SceneDTO sceneDTO : sceneDTOs) {
            UserCurrentEntityType type = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            if (null == type)
                continue;

            switch (type) {
                case FAMILY: {
                    Entity entity = Entity.toEntity(GsonHelper.fromJson(sceneDTO.getEntityContent(), FamilyDTO.class));
                    if (null != entity && entity.getId() == groupId)
                        return sceneDTO;

                    break;
                }
                case ORGANIZATION:
                case ENTERPRISE: {
                    OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
                    if (null != organizationDTO && null != organizationDTO.getGroupId() && organizationDTO.getGroupId() == groupId)
                        return sceneDTO;
                    break;
                }
            }
        }
        return null;
    }

    public static boolean isCompany(){
        // Each getSceneType() call decodes the stored JSON again, so up to four fresh reads are
        // compared against the company scene codes.
        return SceneType.PM_ADMIN.getCode().equals(getSceneType()) || SceneType.ENTERPRISE.getCode().equals(getSceneType())||
                SceneType.ENTERPRISE_NOAUTH.getCode().equals(getSceneType())|| SceneType.PARK_TOURIST.getCode().equals(getSceneType());
    }
}
