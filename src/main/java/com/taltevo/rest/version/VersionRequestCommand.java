/*
 * Request that pairs a realm string with the caller's current VersionDTO; both fields can only be
 * written here.
 */
package com.taltevo.rest.version;

public class VersionRequestCommand {
    private String realm;

    private VersionDTO currentVersion;

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }
}
