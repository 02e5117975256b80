/*
 * Sends one join request for each intent the service receives, then shows a toast with the
 * outcome. startService packs the group and inviter ids as extras; onHandleIntent reads them back,
 * sends the command through a Volley future and blocks for up to 30 seconds waiting for the
 * answer. Only an error code of 200 counts as success. Anything else, including a null response, a
 * timeout or any thrown exception, shows the failure toast.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupByQRCodeCommand;

import java.util.concurrent.TimeUnit;

/**
 * Asks to join a private group whose QR code was scanned, in the background, and says how it went.
 */
public class JoinGroupByQRCodeService extends IntentServiceBase {

    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_INVITER_ID = "inviterId";

    public JoinGroupByQRCodeService() {
        super(JoinGroupByQRCodeService.class.getSimpleName());
    }

    public static void startService(Context context, Long groupId, Long inviterId) {
        Intent intent = new Intent(context, JoinGroupByQRCodeService.class);
        // A boxed Long goes in as a Serializable extra, which is why it is read back with
        // getSerializableExtra; a null id stays null.
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_INVITER_ID, inviterId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent sends no request and shows no toast.
        if (intent == null) {
            return;
        }
        RequestToJoinGroupByQRCodeCommand cmd = new RequestToJoinGroupByQRCodeCommand();
        cmd.setGroupId((Long) intent.getSerializableExtra(KEY_GROUP_ID));
        cmd.setInviterId((Long) intent.getSerializableExtra(KEY_INVITER_ID));
        // The future is both the success and the error listener, so either outcome completes it.
        RequestFuture<RestResponseBase> future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(new RequestToJoinGroupByQRCodeRequest(getBaseContext(), cmd), future, future));
        try {
            // Blocks this thread. If no answer comes within 30 seconds, get throws and the catch
            // below shows the failure toast.
            RestResponseBase response = future.get(30, TimeUnit.SECONDS);
            // Comparing through Integer.valueOf(200).equals means a null error code counts as
            // failure rather than throwing on unboxing.
            boolean ok = response != null && Integer.valueOf(200).equals(response.getErrorCode());
            ToastManager.show(getBaseContext(), ok ? "已申请加入群组" : "申请加入群组失败");
        } catch (Exception e) {
            ToastManager.show(getBaseContext(), "申请加入群组失败");
        }
    }
}
