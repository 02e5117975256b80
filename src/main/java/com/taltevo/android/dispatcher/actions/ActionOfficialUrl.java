/*
 * Opens an official action URL through the router, checking its host against the cached app entry
 * first. If the URL's host differs from the entry's host, the AUTH access must be verified before
 * the route opens; a failed check stops the action.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.net.Uri;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OfficialActionData;
import com.taltevo.utils.Action2Router;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * 如果启动内置浏览器,先进行安全域名检查，域名不匹配时需通过登录校验才继续
 */
public class ActionOfficialUrl extends ActionBase {

	public ActionOfficialUrl(Activity context, byte actionType, String actionName, String actionData, ArrayList<Access> accesses) {
		super(context, actionType, actionName, actionData, accesses);
	}
	
	@Override
	void action() {

		try {
			OfficialActionData data = GsonHelper.fromJson(actionData, OfficialActionData.class);

			if (data != null && data.getUrl() != null) {
				Uri actionDataUri = Uri.parse(data.getUrl());
				String actionDataAuthority = actionDataUri == null ? "" : actionDataUri.getAuthority();

				// Until an entry is cached, as for a tourist, the server's own host is the one to match.
				String appEntryCache = LocalPreferences.getString(context, "key_biz_entry_cache", StaticUtils.getServerBase());
				Uri appEntryUri = Uri.parse(appEntryCache);

				String appEntryAuthority = appEntryUri == null ? "" : appEntryUri.getAuthority();

				if (actionDataAuthority != null && !actionDataAuthority.equals(appEntryAuthority)
						&& !AccessController.verify(context, new Access[]{Access.AUTH})) {
					return;
				}
			}
		} catch (JsonSyntaxException e) {
			// Malformed JSON is only logged; control falls through to the router call, as it does
			// when data or its URL is null.
			e.printStackTrace();
		}

		// 其他的情况走router
		Router.open(context, Action2Router.action(actionType, actionData, actionName));
	}
}
