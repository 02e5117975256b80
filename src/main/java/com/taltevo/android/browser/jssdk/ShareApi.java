/*
 * Shows a share dialog for JavaScript and answers the call when the share outcome arrives as a
 * local broadcast. share registers the JsContext under a new id and passes that id to ShareDialog.
 * The broadcast carries the id back in its extras, and the receiver matches it to the pending
 * context. The receiver is registered in the constructor and unregistered in onRecycle, so its
 * lifetime matches this object.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.json.JSONObject;

public class ShareApi extends ApiWrapper {

    private static final String TAG = ShareApi.class.getSimpleName();

    private static final String OPTION_SHARE = "option_share";

    public ShareApi(FeatureProxy proxy) {
        super(proxy);

        // Registration happens at construction, so the receiver is listening before any share can
        // finish.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mShareReceiver, new
                IntentFilter("com.taltevo.android.shumiyuan.park.localaction.wx_share"));
    }

    @Override
    protected void onRecycle() {
        // Unregistered before the parent cleanup so that no broadcast can reach a context after
        // recycling.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mShareReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void share(JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        String channel = arg.optString("channel");
        String title = arg.optString("title");
        String desc = arg.optString("desc");
        String link = arg.optString("link");
        String imgUrl = arg.optString("imgUrl");
        // The id goes both to the registry and to the dialog, because the broadcast result
        // identifies the request only by this id.
        int id = contextIdGenerator();
        newJsContext(id, jsContext, OPTION_SHARE);
        ShareDialog shareDialog = new ShareDialog(getContext(), id, channel, title, desc, link, imgUrl, true);
        shareDialog.show();
    }

    /**
     * Receives every share broadcast; handling only ids that have a pending context lets each
     * instance ignore results meant for other requests.
     */
    protected BroadcastReceiver mShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.taltevo.android.shumiyuan.park.localaction.wx_share")) {
                Bundle bundle = intent.getExtras();
                // 0 is the default when the id extra is missing, and such broadcasts are dropped
                // without looking up any context.
                int id = bundle.getInt("share_id_key", 0);
                if (id != 0) {
                    JsContext jsContext = getJsContext(id);
                    if (jsContext != null) {
                        String option = getOption(id);
                        // Expired before the status is checked, so a second broadcast with the
                        // same id is ignored.
                        expiredJsContext(id);

                        String channel = bundle.getString("key_channel");
                        int shareStatus = bundle.getInt("share_status_key");
                        if (option.equals(OPTION_SHARE)) {
                            // Status 0 means success, -3 means cancel and -1 means fail. Any other
                            // status sends no reply, and the context has already been removed.
                            switch (shareStatus) {
                            case 0:
                                JSONObject result = new JSONObject();
                                // The channel is added only when it is non-empty; otherwise
                                // success carries an empty object.
                                if (!TextUtils.isEmpty(channel)) {
                                    result.put("channel", channel);
                                }
                                jsContext.success(result);
                                break;
                            case -3:
                                jsContext.cancel();
                                break;
                            case -1:
                                jsContext.fail();
                                break;
                            default:
                                break;
                            }
                        }
                    }
                }
            }
        }
    };
}
