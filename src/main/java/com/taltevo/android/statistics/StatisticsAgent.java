/*
 * Keeps a queue of statistics events as one JSON array string in LocalPreferences. onEvent reads
 * the array, appends an event and writes it all back, while takeEvents reads it and clears the
 * stored string. Both methods are synchronized on the class, so an append cannot land between a
 * take's read and its clear and be lost.
 */
package com.taltevo.android.statistics;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the app's statistics events (a name, the tab, the time) until StatisticsIntentService
 * takes them. A session ends when the app stays in the background longer than the session
 * time-out.
 */
public class StatisticsAgent {

    private static final long SESSION_TIME_OUT = 30000;
    private static final String KEY_EVENTS = "pref_key_statistics_events";

    public static long getSessionTimeOut() {
        return SESSION_TIME_OUT;
    }

    public static synchronized void onEvent(Context context, String category, String name, int position) {
        JSONArray events = read(context);
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("name", name);
            event.put("position", position);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // If any put fails, the event is dropped rather than stored half-filled.
            return;
        }
        events.put(event);
        LocalPreferences.saveString(context, KEY_EVENTS, events.toString());
    }

    /**
     * The events collected so far, which are forgotten here.
     */
    public static synchronized JSONArray takeEvents(Context context) {
        JSONArray events = read(context);
        // Cleared to the same empty string that read treats as holding no events.
        LocalPreferences.saveString(context, KEY_EVENTS, "");
        return events;
    }

    private static JSONArray read(Context context) {
        String json = LocalPreferences.getString(context, KEY_EVENTS, "");
        try {
            // An empty stored string and an unreadable one both give an empty array, so a corrupt
            // value is replaced at the next write.
            return json.length() == 0 ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
