/*
 * Sends a check-in for one activity from a started service, so no screen needs to stay open.
 * startService packs the forum, topic and activity ids into the intent. onStartCommand builds an
 * ActivityCheckinCommand from the activity id and queues the request with RestRequestManager. On
 * success it shows a toast and opens ActivityDetailActivity with the same three ids. Each start
 * calls stopSelf with its own startId once its request reaches DONE or QUIT. That call ends the
 * service only when the startId is the latest, so an earlier request finishing never stops a later
 * one.
 */
package com.taltevo.android.modual.activity.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.R;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.rest.activity.CheckInRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCheckinCommand;

/**
 * Checks the user in to an activity (route "activity/check-in", from the activity's QR code) in
 * the background; once checked in, the activity opens so the user sees it. The service stops when
 * the last check-in it was given is answered.
 */
public class CheckInActivityService extends Service {
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_ACTIVITY_ID = "activityId";

    public static void startService(Context context, long forumId, long topicId, long activityId) {
        Intent intent = new Intent(context, CheckInActivityService.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A null intent carries no ids, so this start is ended at once without a request.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ActivityCheckinCommand cmd = new ActivityCheckinCommand();
        // A missing extra gives activity id 0, which is still sent.
        cmd.setActivityId(intent.getLongExtra(KEY_ACTIVITY_ID, 0));
        CheckInRequest request = new CheckInRequest(this, cmd, null);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(CheckInActivityService.this, R.string.activity_check_in_success);
                Intent detail = new Intent(CheckInActivityService.this, ActivityDetailActivity.class);
                detail.putExtra(KEY_FORUM_ID, intent.getLongExtra(KEY_FORUM_ID, 0));
                detail.putExtra(KEY_TOPIC_ID, intent.getLongExtra(KEY_TOPIC_ID, 0));
                detail.putExtra(KEY_ACTIVITY_ID, intent.getLongExtra(KEY_ACTIVITY_ID, 0));
                // A service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(detail);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
                    stopSelf(startId);
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        // START_NOT_STICKY: if the process is killed, the service is not restarted to send the
        // check-in again.
        return START_NOT_STICKY;
    }
}
