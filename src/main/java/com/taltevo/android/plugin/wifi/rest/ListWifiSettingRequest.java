/*
 * Builds the REST request that sends a ListWifiSettingCommand to the path /wifi/listWifiSetting
 * and reads the answer as a ListWifiSettingRestResponse.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;

public class ListWifiSettingRequest extends RestRequestBase {

    public ListWifiSettingRequest(Context context, ListWifiSettingCommand cmd) {
        super(context, cmd);

        setApi("/wifi/listWifiSetting");
        setResponseClazz(ListWifiSettingRestResponse.class);
    }
}
