/*
 * Stand-in for the Baidu map SDK's CloudResponseCallback (com.baidu.platform.comjni.map.cloud),
 * which no public registry serves: hands a search's answer to its CloudSearchClient on the main
 * thread; a failed request is dropped.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

public class CloudResponseCallback extends HttpClient.ProtoResultCallback {

    private final CloudSearchClient client;

    public CloudResponseCallback(CloudSearchClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(final String result) {
        if (client.isMainThread()) {
            client.parseResponse(result);
        } else {
            client.handler.post(new Runnable() {
                @Override
                public void run() {
                    client.parseResponse(result);
                }
            });
        }
    }

    @Override
    public void onFailed() {
    }
}
