/*
 * Gathers device, network, app and web-content version details into one JSON object and returns it
 * to JavaScript as a success. returnTrackInfo is public and builds a new object on every call.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.VersionController;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.text.DecimalFormat;

public class TrackApi extends ApiWrapper {

    public TrackApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void track(JsContext jsContext) {
        JSONObject result = returnTrackInfo();
        jsContext.success(result);
    }

    public JSONObject returnTrackInfo() {
        JSONObject result = new JSONObject();
        // Fixed values that do not depend on the device; they are the same in every reply.
        result.put("namespaceId", 999946);
        result.put("platform", "Android");
        result.put("systemVersion", android.os.Build.VERSION.RELEASE);
        result.put("model",  android.os.Build.MODEL);
        result.put("mac", NetStateHelper.getIpAddress(getContext()));
        result.put("deviceId", StaticUtils.getIMEI());

        result.put("networkType", new NetHelper(getContext()).getCurrentNetworkType());
        result.put("appVersion", StaticUtils.getVersion());
        // The pattern ".0" keeps exactly one fraction digit and needs no integer digit, so a
        // version of 3.0 becomes "3.0" and 0.5 becomes ".5".
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        String webVersion = decimalFormat.format(VersionController.get(getContext()).getCurrentVersion());
        result.put("webVersion", webVersion);

        result.put("realm", "Android_ShuMiYuanPark");
        return result;
    }
}
