/*
 * Carries a layout as an unparsed JSON string; callers must parse it themselves.
 */
package com.taltevo.rest.launchpad;

public class LaunchPadLayoutDTO {
    private String layoutJson;

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }
}
