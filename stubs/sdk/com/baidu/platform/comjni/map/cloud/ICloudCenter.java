/*
 * Stand-in for the Baidu map SDK's ICloudCenter (com.baidu.platform.comjni.map.cloud), which no
 * public registry serves: the searches that the app's CloudSearchClient runs.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {

    boolean searchCloud(String keyword);

    boolean searchDetail(String uid);

    boolean searchRgc(String url);

    void setCloudListener(CloudListener cloudListener);
}
