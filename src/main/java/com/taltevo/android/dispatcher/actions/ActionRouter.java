/*
 * Opens an in-app route read from actionData. The data is parsed as JSON into RouterActionData,
 * and its URL goes to Router.open with a callback. Empty data, and a failed parse or missing URL,
 * each end in a different short toast instead of navigation.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RouterActionData;

import java.util.ArrayList;

public class ActionRouter extends ActionBase {

    public ActionRouter(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    public void action() {
        if(TextUtils.isEmpty(actionData)) {
            ToastManager.showToastShort(context, "数据为空");
        } else {
            RouterActionData routerActionData = GsonHelper.fromJson(actionData, RouterActionData.class);
            // A failed parse and a parsed object without a URL both land here, so the two cases
            // share one message.
            if(routerActionData == null || routerActionData.getUrl() == null) {
                ToastManager.showToastShort(context, "跳转协议为空");
            } else {
                Router.open(context, routerActionData.getUrl(), new RouterCallback() {
                    @Override
                    public void beforeOpen(Context context, Uri uri) {

                    }

                    @Override
                    public void afterOpen(Context context, Uri uri) {

                    }

                    @Override
                    public void error(Context context, Uri uri, Throwable e) {

                    }

                    // Only the not-found case gives the user feedback, by showing the unsupported
                    // string resource. The before-open, after-open and error hooks do nothing.
                    @Override
                    public void notFound(Context context, Uri uri) {
                        ToastManager.showToastShort(context, R.string.unsupport);
                    }
                });
            }
        }
    }


}
