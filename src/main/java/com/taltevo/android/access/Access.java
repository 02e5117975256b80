/*
 * Lists the guarded features and, for each, the strategy classes that check access in resident
 * scenes and in enterprise scenes. The current scene type decides which of the two classes
 * getClazz hands to AccessController, which builds and runs it. AUTH uses the same class in both
 * scenes.
 */
package com.taltevo.android.access;

import com.taltevo.android.access.strategyImpl.AuthAccessStrategy;
import com.taltevo.android.access.strategyImpl.EnterpriseCommunityForumAccessStrategy;
import com.taltevo.android.access.strategyImpl.EnterpriseCommunityServiceAccessStrategy;
import com.taltevo.android.access.strategyImpl.ResidentCommunityForumAccessStrategy;
import com.taltevo.android.access.strategyImpl.ResidentCommunityServiceAccessStrategy;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneType;

public enum Access {
    SERVICE(1, ResidentCommunityServiceAccessStrategy.class, EnterpriseCommunityServiceAccessStrategy.class),
    FORUM(2, ResidentCommunityForumAccessStrategy.class, EnterpriseCommunityForumAccessStrategy.class),
    AUTH(3, AuthAccessStrategy.class, AuthAccessStrategy.class);

    private int code;
    private Class<? extends AccessStrategyBase> resident;
    private Class<? extends AccessStrategyBase> enterprise;

    Access(int code, Class<? extends AccessStrategyBase> resident, Class<? extends AccessStrategyBase> enterprise) {
        this.code = code;
        this.resident = resident;
        this.enterprise = enterprise;
    }

    /**
     * Linear search over the codes 1 to 3. Any other code gives null.
     */
    public static Access fromCode(int code) {
        for (Access access : Access.values()) {
            if (access.code == code) {
                return access;
            }
        }
        return null;
    }

    /**
     * For example, FORUM in an ENTERPRISE scene gives EnterpriseCommunityForumAccessStrategy. An
     * unknown scene code, or a scene not listed in the switch, leaves clazz null, and
     * AccessController then treats the check as failed.
     */
    public Class<? extends AccessStrategyBase> getClazz() {
        Class<? extends AccessStrategyBase> clazz = null;
        SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
        if (sceneType != null) {
            switch (sceneType) {
                case DEFAULT:
                case FAMILY:
                    clazz = resident;
                    break;
                case PARK_TOURIST:
                case ENTERPRISE_NOAUTH:
                case ENTERPRISE:
                case PM_ADMIN:
                    clazz = enterprise;
                    break;
            }
        }
        return clazz;
    }
}
