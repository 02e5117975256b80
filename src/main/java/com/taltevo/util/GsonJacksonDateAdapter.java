/*
 * Gson type adapter for Date. Null is treated the same way in both directions: a null Date is
 * written as JSON null, and JSON null reads back as null, so a null field survives a round trip.
 */
package com.taltevo.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Writes and reads a Date as the back end's Jackson does: milliseconds since the epoch.
 */
public class GsonJacksonDateAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // Peeking first lets a JSON null be consumed with nextNull. Calling nextLong on a null
        // token would throw.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextLong also accepts a number given as a string, while a formatted date string makes it
        // throw. For example, 1500000000000 reads back as a Date of that many milliseconds.
        return new Date(in.nextLong());
    }
}
