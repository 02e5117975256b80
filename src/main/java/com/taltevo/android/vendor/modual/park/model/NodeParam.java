/*
 * Exposes one string through a getter only; nothing in this class assigns it.
 */
package com.taltevo.android.vendor.modual.park.model;

/**
 * The parameters of the node a workflow case stands at, as the case carries them in its
 * currNodeParams JSON; nodeType tells which node it is (a RelocationFlowNodeParam code, say).
 */
public class NodeParam {
    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }
}
