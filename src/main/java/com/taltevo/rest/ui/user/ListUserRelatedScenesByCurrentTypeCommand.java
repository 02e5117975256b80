/*
 * Request object holding one sceneType string, which only its setter writes.
 */
package com.taltevo.rest.ui.user;

public class ListUserRelatedScenesByCurrentTypeCommand {
    private String sceneType;

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
