/*
 * Holds a namespace id, an app id, an anchor, a count and a removeOld byte as parameters for
 * fetching messages.
 */
package com.taltevo.rest.user;

public class FetchPastToRecentMessageCommand {
    private Integer namespaceId;

    private Long appId;

    private Long anchor;

    /**
     * count is a boxed Integer, so it may be left null, and this class enforces no bounds on it.
     */
    private Integer count;

    private Byte removeOld;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setRemoveOld(Byte removeOld) {
        this.removeOld = removeOld;
    }
}
