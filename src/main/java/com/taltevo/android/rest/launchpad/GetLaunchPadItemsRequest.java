/*
 * Sends a GetLaunchPadItemsBySceneCommand to "/launchpad/getLaunchPadItems" and, once the answer
 * is handled in the background, writes its launch pad items into LaunchPadItemsCache.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

/**
 * Loads the items of a launch pad group and caches them under the scene, the item location and
 * the group's instance config, where the group's screen reads them before the answer comes.
 */
public class GetLaunchPadItemsRequest extends RestRequestBase {
    /**
     * Third part of the cache key, next to the command's scene token and item location; it is kept
     * exactly as given, null included.
     */
    private String instanceConfig;

    public GetLaunchPadItemsRequest(Context context, GetLaunchPadItemsBySceneCommand cmd, String instanceConfig) {
        super(context, cmd);

        setApi("/launchpad/getLaunchPadItems");
        setResponseClazz(GetLaunchPadItemsRestResponse.class);
        this.instanceConfig = instanceConfig;
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling runs first, and the cache is written only after it, from the answer
        // that getRestResponse then returns.
        super.onBackgroundResult();

        GetLaunchPadItemsRestResponse response = (GetLaunchPadItemsRestResponse) getRestResponse();
        // Without items in the answer the cached ones stay.
        if (response != null && response.getResponse() != null) {
            // The cast holds because the constructor only accepts this command type before handing
            // it to the base.
            GetLaunchPadItemsBySceneCommand cmd = (GetLaunchPadItemsBySceneCommand) getCommand();
            LaunchPadItemsCache.update(getContext(), cmd.getSceneToken(), cmd.getItemLocation(), instanceConfig,
                    response.getResponse().getLaunchPadItems());
        }
    }
}
