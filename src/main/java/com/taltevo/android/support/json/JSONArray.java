/*
 * Wraps an org.json array and turns its checked exception into this package's JSONException, which
 * is unchecked, so callers need not catch it. Values pass through JSONObject.unwrap on put, and
 * nested objects are wrapped on get.
 */
package com.taltevo.android.support.json;

/**
 * JSON array companion of JSONObject, over Android's org.json.
 */
public class JSONArray {

    final org.json.JSONArray mArray;

    public JSONArray() {
        mArray = new org.json.JSONArray();
    }

    JSONArray(org.json.JSONArray array) {
        // Keeps the given array itself, not a copy, so changes made through either one are seen by
        // both.
        mArray = array;
    }

    public int length() {
        return mArray.length();
    }

    public JSONArray put(Object value) {
        mArray.put(JSONObject.unwrap(value));
        return this;
    }

    public String getString(int index) {
        try {
            return mArray.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String optString(int index) {
        // Returns org.json's fallback instead of throwing when the index is missing.
        return mArray.optString(index);
    }

    public JSONObject getJSONObject(int index) {
        try {
            return new JSONObject(mArray.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject optJSONObject(int index) {
        org.json.JSONObject object = mArray.optJSONObject(index);
        // Null when the element is missing or is not an object. Otherwise a new wrapper is made on
        // every call.
        return object == null ? null : new JSONObject(object);
    }

    @Override
    public String toString() {
        return mArray.toString();
    }
}
