/*
 * Sends a ListCommunitiesByNamespaceCommand to a path under /community rather than /rental. The
 * command goes to RestRequestBase, and only the path is set; no response class is named.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListCommunitiesByNamespaceCommand;

public class ListCommunitiesByNamespaceRequest extends RestRequestBase {

    public ListCommunitiesByNamespaceRequest(Context context, ListCommunitiesByNamespaceCommand cmd) {
        super(context, cmd);

        setApi("/community/listCommunitiesByNamespace");
    }
}
