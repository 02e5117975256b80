/*
 * Builds one notification per message on the message channel, through a single instance that holds
 * the application context. The message meta decides where a tap leads and which fixed notification
 * id is used. A new message of either kind therefore replaces the last one of that kind.
 * mLastAlertTime is shared across calls and guarded by the synchronized methods, and it decides
 * whether this notification may sound and vibrate.
 */
package com.taltevo.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.dispatcher.ActionDispatcherActivity;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.Map;

/**
 * Shows a message as a notification: one with an action (meta actionType and actionData) opens
 * that action when tapped, any other opens the app. Sound and vibration come at most once in
 * NOTIFICATION_SPACE_MIN_TIME.
 */
public class PushNotification {

    private static final String CHANNEL_ID = "message";

    private static PushNotification sInstance;

    private final Context mContext;
    /**
     * Starts at 0, so the first message after the app starts always alerts.
     */
    private long mLastAlertTime;

    public static synchronized PushNotification getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            sInstance = new PushNotification(context.getApplicationContext());
        }
        return sInstance;
    }

    private PushNotification(Context context) {
        mContext = context;
    }

    public synchronized void sendNotification(MessageDTO message) {
        if (message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Made on every call from Android O on, where a notification needs its channel to
            // exist before it is posted.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.notification_channel_message), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Map<String, String> meta = message.getMeta();
        Intent intent;
        int id;
        if (meta != null && meta.containsKey("actionType") && meta.containsKey("actionData")) {
            byte actionType;
            try {
                // An actionType that is not a number in byte range falls back to 0, and actionData
                // is passed on as it is.
                actionType = Byte.parseByte(meta.get("actionType"));
            } catch (NumberFormatException e) {
                actionType = 0;
            }
            intent = ActionDispatcherActivity.getIntent(mContext, actionType, meta.get("actionData"));
            id = Constant.NOTIFICATION_ID_ACTION;
        } else {
            // The launch intent can be null, and then tapping the notification opens nothing.
            intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            id = Constant.NOTIFICATION_ID_CONVERSATION;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setWhen(message.getCreateTime() == null ? System.currentTimeMillis() : message.getCreateTime());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id is also the request code, and FLAG_UPDATE_CURRENT replaces the extras of the
            // pending intent already held for that code, so a tap opens the latest action.
            builder.setContentIntent(PendingIntent.getActivity(mContext, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        long now = System.currentTimeMillis();
        // With a spacing T, a message at time t alerts and sets the mark. One at t + T/2 is
        // silent, and one at t + T alerts again.
        if (now - mLastAlertTime >= Constant.NOTIFICATION_SPACE_MIN_TIME) {
            mLastAlertTime = now;
            builder.setVibrate(Constant.NOTIFICATION_VIBRATE);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else {
            // A silent notification also asks not to alert again when it replaces a shown one with
            // the same id.
            builder.setOnlyAlertOnce(true);
        }
        manager.notify(id, builder.build());
    }
}
