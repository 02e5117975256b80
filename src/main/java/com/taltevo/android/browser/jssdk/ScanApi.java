/*
 * Opens the QR capture activity for JavaScript and turns its activity result into a reply. qrParse
 * registers the JsContext under a new id tagged with OPTION_QR_PARSE before launching.
 * onActivityResult looks up that id, removes the registration, and answers with success, fail or
 * cancel.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.tools.Utils;

public class ScanApi extends ApiWrapper {

    private static final String TAG = ScanApi.class.getSimpleName();
    /**
     * Tag stored with each pending context so onActivityResult can tell which request a result
     * belongs to.
     */
    private static final String OPTION_QR_PARSE = "scan_api_qr_parse";

    public ScanApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void qrParse(JsContext jsContext) {
        
        Intent intent = CaptureActivity.buildIntent(getActivity(), true);
        try {
            // The context is registered under the same id that is used as the request code, so the
            // result can be matched back to it. If no activity can handle the intent, launchError
            // answers the call instead.
            int id = contextIdGenerator();
            newJsContext(id, jsContext, OPTION_QR_PARSE);
            startActivityForResult(id, intent);
        } catch (ActivityNotFoundException e) {
            launchError(jsContext);
        }
    }

    @Override
    public void onActivityResult(int id, int resultCode, Intent data) {
        JsContext jsContext = getJsContext(id);
        String option = getOption(id);
        // The context and its option are read first and then expired, so each request is answered
        // at most once, and a later result with the same id finds nothing.
        expiredJsContext(id);
        if (jsContext != null) {
            // A non-OK result code or a missing intent counts as a cancel, not a failure.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (option.equals(OPTION_QR_PARSE)) {
                    boolean qrscan = data.getBooleanExtra("key_result_qr_scan", false);
                    String qrdata = data.getStringExtra("key_result_qr_data");
                    // When the type extra is missing, the reported type is 2.
                    int type = data.getIntExtra("key_result_data_type", 2);
                    // Success needs both the scan flag and non-empty data; a finished scan without
                    // usable data is reported as fail.
                    if (qrscan && !Utils.isNullString(qrdata)) {
                        ELog.d(TAG, "qrdata = " + qrdata);
                        jsContext.success(result4QrParse(qrdata, type));
                    } else {
                        jsContext.fail();
                    }
                } else {
                    jsContext.cancel();
                }
            } else {
                jsContext.cancel();
            }
        }
    }

    /**
     * The reply object has the keys qrData and type.
     */
    public JSONObject result4QrParse(String qrdata, int type) {
        JSONObject json = new JSONObject();
        json.put("qrData", qrdata);
        json.put("type", type);
        return json;
    }
}
