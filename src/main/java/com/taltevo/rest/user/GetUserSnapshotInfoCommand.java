/*
 * Request holder for one Long uid, which is only written through its setter.
 */
package com.taltevo.rest.user;

public class GetUserSnapshotInfoCommand {
    private Long uid;

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
