/*
 * Stand-in for the Baidu map SDK's cloud search (com.baidu.mapapi.cloud), which no public registry
 * serves: the result of a reverse geocoding search, of which the stand-in reads only the status.
 */
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {

    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
