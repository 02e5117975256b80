/*
 * Holds a scene token, an organization id and two Byte flags, isSignedup and isAdmin, as contact
 * list request parameters.
 */
package com.taltevo.rest.ui.user;

public class ListContactsBySceneCommand {
    private String sceneToken;

    private Long organizationId;

    /**
     * The flags are boxed Byte, so null stays distinct from any set value such as 0.
     */
    private Byte isSignedup;

    private Byte isAdmin;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setIsSignedup(Byte isSignedup) {
        this.isSignedup = isSignedup;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }
}
