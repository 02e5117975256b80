/*
 * Carries the scene token for a user-related address request.
 */
package com.taltevo.rest.ui.user;

public class GetUserRelatedAddressCommand {
    private String sceneToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
