/*
 * Gson type adapter for Timestamp. A null Timestamp is written as JSON null, and JSON null reads
 * back as null. Precision below one millisecond does not survive the round trip.
 */
package com.taltevo.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;

/**
 * Writes and reads a Timestamp as the back end's Jackson does: milliseconds since the epoch.
 */
public class GsonJacksonTimestampAdapter extends TypeAdapter<Timestamp> {

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // getTime includes the whole milliseconds held in the nanosecond field and drops the
            // rest. A time ending in .123456789 s is therefore written ending in 123 ms and reads
            // back ending in .123 s.
            out.value(value.getTime());
        }
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // Peeking lets a JSON null be consumed, where nextLong would throw on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return new Timestamp(in.nextLong());
    }
}
