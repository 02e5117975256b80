/*
 * Intent service that, for a logged-in user, reports the device identifier, the namespace and the
 * push identifier to the server, then stores the returned system info locally. The blocking
 * request waits up to 30 minutes, and only a non-null response with error code 200 is saved. The
 * service asks to stop itself after every attempt, whether it succeeds or fails.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ServiceConnectionManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GetUserSystemInfoService extends IntentServiceBase {

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
        }
        // The implicit action is turned into an explicit intent through ServiceConnectionManager
        // before the service is started.
        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, new Intent("com.taltevo.android.shumiyuan.park.localaction.get_user_system_info")));
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Without a login the service stops at once and sends nothing.
        if (!LocalPreferences.isLoggedIn(getBaseContext())) {
            stopSelf();
            return;
        }

        RequestFuture future = RequestFuture.newFuture();
        SystemInfoCommand command = new SystemInfoCommand();

        command.setDeviceIdentifier(LocalPreferences.getDeviceID(getBaseContext()));
        command.setNamespaceId(999946);
        command.setPusherIdentify(PushPreferences.getPushIdentify());

        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            SystemInfoRestResponse response = (SystemInfoRestResponse) future.get(30, TimeUnit.MINUTES);
            // Saves the full info, its access points and the content server address. The content
            // server goes under the same key in both LocalPreferences and the vendor Preferences,
            // so code reading either store gets the same value.
            if (null != response && response.getErrorCode() == 200) {
                LocalPreferences.saveUserSystemInfo(getBaseContext(), response.getResponse());
                LocalPreferences.saveAccessPoints(getBaseContext(), response.getResponse().getAccessPoints());
                LocalPreferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
                Preferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs after a success, after a rejected response and after each caught exception, so
            // every attempt ends with a stop request.
            stopSelf();
        }
    }

}
