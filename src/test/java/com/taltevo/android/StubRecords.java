/*
 * Reads the stub's records afresh on every call. where filters one kind by comparing a field's
 * text with the value's text. byId narrows that to exactly one record, and text reads one field of
 * it. Nothing is cached, so each call sees what the app has changed since the last one.
 */
package com.taltevo.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

/** The stub's records of a kind that hold a value in a field, as the stub holds them now. */
public final class StubRecords {

    private StubRecords() {
    }

    public static List<JsonObject> where(String kind, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        StubServer stub;
        try {
            // The checked exception is rethrown unchecked, so callers need not declare it.
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : stub.records(kind)) {
            JsonObject record = e.getAsJsonObject();
            // Compares as strings, so a value of 7 matches a field holding 7 or "7". Missing and
            // JSON null fields are skipped. A field holding a JSON object makes getAsString throw.
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The one record of the kind with this id. */
    public static JsonObject byId(String kind, long id) {
        List<JsonObject> found = where(kind, "id", id);
        // Both zero and several matches fail, with the count in the message, for example "0 user
        // with id 9".
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " " + kind + " with id " + id);
        }
        return found.get(0);
    }

    /** The text in a field of the record of the kind with this id, or null. */
    public static String text(String kind, long id, String field) {
        JsonElement value = byId(kind, id).get(field);
        // A missing field and a JSON null both give null.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
