/*
 * Holds a scene token, a layout name and a version code; the version code is a boxed Long, so a
 * request may leave it absent.
 */
package com.taltevo.rest.ui.launchpad;

public class GetLaunchPadLayoutBySceneCommand {
    private String sceneToken;

    private String name;

    private Long versionCode;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }
}
