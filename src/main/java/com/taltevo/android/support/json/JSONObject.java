/*
 * Wraps an org.json object so that callers only handle this package's JSONObject and JSONArray
 * types. Values go through unwrap when stored and through wrap when read, so the inner org.json
 * tree holds only org.json types while readers get wrappers back. Every org.json failure comes out
 * as the unchecked JSONException.
 */
package com.taltevo.android.support.json;

/**
 * JSON object for the JS bridge and the launch arguments, over Android's org.json: put never
 * throws a checked exception, and the getters with a default value return that default when the
 * key is missing or holds another type.
 */
public class JSONObject {

    /**
     * Package-private so that unwrap and JSONArray can reach the inner object; every method reads
     * or changes this one instance.
     */
    final org.json.JSONObject mObject;

    public JSONObject() {
        mObject = new org.json.JSONObject();
    }

    public JSONObject(String json) {
        // A null text throws JSONException here and never reaches org.json.
        if (json == null) {
            throw new JSONException("null json");
        }
        try {
            mObject = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONObject(org.json.JSONObject object) {
        mObject = object;
    }

    /**
     * Nested wrappers become their inner org.json values before they are stored; strings, numbers
     * and other values pass through unchanged.
     */
    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).mObject;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).mArray;
        }
        return value;
    }

    /**
     * The reverse of unwrap, for values read out. Each call builds a new wrapper over the same
     * inner object, so changes made through the wrapper also show in this object.
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    public JSONObject put(String name, Object value) {
        try {
            // org.json removes the key when value is null, and it refuses NaN or infinite numbers,
            // which comes out as JSONException.
            mObject.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public Object opt(String name) {
        return wrap(mObject.opt(name));
    }

    public String optString(String name) {
        // A missing key gives an empty string.
        return mObject.optString(name);
    }

    public long optLong(String name) {
        // Gives 0 when the key is missing or its value is not a number.
        return mObject.optLong(name);
    }

    public JSONArray optJSONArray(String name) {
        org.json.JSONArray array = mObject.optJSONArray(name);
        // Gives null when the key is missing or its value is not an array, unlike
        // getJSONArraySecurity.
        return array == null ? null : new JSONArray(array);
    }

    public String getString(String name) {
        try {
            return mObject.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String getString(String name, String defaultValue) {
        Object value = mObject.opt(name);
        // Every value type is turned into text: the number 5 gives "5" and a nested object gives
        // its JSON text. Only a missing key or JSON null gives defaultValue.
        return value == null || value == org.json.JSONObject.NULL ? defaultValue : value.toString();
    }

    public boolean getBoolean(String name) {
        try {
            return mObject.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        // org.json also reads the strings "true" and "false" as booleans.
        return mObject.optBoolean(name, defaultValue);
    }

    public int getInt(String name, int defaultValue) {
        // Numbers are cut down to int and numeric strings are parsed: 2.7 gives 2 and "12" gives
        // 12.
        return mObject.optInt(name, defaultValue);
    }

    /**
     * Never null: a missing key or a value of another type gives an empty array.
     */
    public JSONArray getJSONArraySecurity(String name) {
        org.json.JSONArray array = mObject.optJSONArray(name);
        // The empty array is new and is not stored under name, so adding to it leaves this object
        // unchanged.
        return new JSONArray(array == null ? new org.json.JSONArray() : array);
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
