/*
 * Stand-in for the Baidu map SDK's cloud search (com.baidu.mapapi.cloud), which no public registry
 * serves: the listener of the three kinds of search.
 */
package com.baidu.mapapi.cloud;

public interface CloudListener {

    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);

    void onGetCloudRgcResult(CloudRgcResult result, int error);
}
