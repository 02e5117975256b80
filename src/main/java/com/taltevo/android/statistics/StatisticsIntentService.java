/*
 * Service that drains StatisticsAgent's queued events on its worker thread and writes each one to
 * the developer log as its own line.
 */
package com.taltevo.android.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.developer.ELog;

import org.json.JSONArray;

/**
 * Takes the collected statistics events at the start of a session and writes them to the
 * developer log.
 */
public class StatisticsIntentService extends IntentService {

    private static final String TAG = StatisticsIntentService.class.getSimpleName();
    private static final String KEY_ACTION = "action";

    public static void startService(Context context, int action) {
        Intent intent = new Intent(context, StatisticsIntentService.class);
        // Every intent reaches the same onHandleIntent; the action extra travels with it.
        intent.putExtra(KEY_ACTION, action);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // the app is in the background: the next session takes the events
            e.printStackTrace();
        }
    }

    public StatisticsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // takeEvents empties the store in the same step, so each event is logged once. Events
        // added after this call wait for the next intent.
        JSONArray events = StatisticsAgent.takeEvents(getApplicationContext());
        for (int i = 0; i < events.length(); i++) {
            // optString gives the JSON text of each event object.
            ELog.i(TAG, events.optString(i));
        }
    }
}
