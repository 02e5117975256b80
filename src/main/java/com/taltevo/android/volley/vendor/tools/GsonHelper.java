/*
 * Converts objects to and from JSON with a shared Gson that has Date and Timestamp adapters
 * registered, flattens object graphs into string maps keyed by property paths, and builds string
 * keys from a method name plus a request's JSON. toJson and both fromJson overloads delegate to
 * the static instance that newGson builds when the class loads. toStringMap recurses through
 * lists, maps, arrays and reflected fields, and uses prependWith to extend each path. Both apiKey
 * overloads build a fresh Gson on each call and remove chosen properties before appending the
 * request.
 */
package com.taltevo.android.volley.vendor.tools;

import android.util.Log;

import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonHelper {

    private static Gson gson = newGson();

    public static HashMap<String, String> convert2Map(JsonObject gson) {
        // A plain Gson is used here, not the shared one, so the registered Date adapters do not
        // apply; a null input yields an empty map.
        return gson == null ? new HashMap<String, String>() : new Gson()
                .fromJson(gson.toString(), new TypeToken<HashMap<String, String>>() {
                }.getType());
    }

    public static JsonObject convert2gson(Object object) {
        String json = toJson(object);
        // The cast throws ClassCastException when the object serializes to something other than a
        // JSON object, such as a list or a string.
        return (JsonObject) new JsonParser().parse(json);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static Gson newGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new GsonJacksonDateAdapter());
        builder.registerTypeAdapter(Timestamp.class, new GsonJacksonTimestampAdapter());

        return builder.create();
    }

    /**
     * A null prefix returns the name unchanged, so a top-level path starts as "[0]" or "name" with
     * no leading dot.
     */
    private static String prependWith(String prefix, String name, boolean dot) {
        if (prefix != null) {
            if (dot) {
                name = prefix + "." + name;
            } else {
                name = prefix + name;
            }
        }

        return name;
    }


    /**
     * Example: with a null prefix, an object whose field items holds one object with id=5 yields
     * the entry "items[0].id" -> "5". A scalar passed with a null prefix is stored under a null
     * key.
     */
    public static void toStringMap(String prefix, Object obj, Map<String, String> result) {
        assert result != null;

        if (obj == null) {
            return;
        }

        Class<?> cls = obj.getClass();
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)
                || String.class == cls || Date.class.isAssignableFrom(cls)
                || Timestamp.class == cls || cls.isEnum()
                || Boolean.class == cls || Character.class == cls) {
            // Date and its subclasses are stored as epoch milliseconds rather than toString text.
            if (Date.class.isAssignableFrom(cls)) {
                result.put(prefix, String.valueOf(((Date) obj).getTime()));
            } else if (Timestamp.class == cls) {
                result.put(prefix, String.valueOf(((Timestamp) obj).getTime()));
            } else {
                result.put(prefix, obj.toString());
            }
        } else if (List.class.isAssignableFrom(cls)) {
            for (int i = 0; i < ((List<?>) obj).size(); i++) {
                Object child = ((List<?>) obj).get(i);
                toStringMap(prependWith(prefix, String.format("[%d]", i), false),
                        child, result);
            }
        } else if (Map.class.isAssignableFrom(cls)) {
            // Keys are rendered with toString inside brackets, so a key "a" under prefix "m" gives
            // "m[a]".
            for (Object key : ((Map<?, ?>) obj).keySet()) {
                toStringMap(prependWith(prefix, String.format("[%s]", key.toString()),
                        false), ((Map<?, ?>) obj).get(key), result);
            }
        } else if (cls.isArray()) {
            for (int i = 0; i < Array.getLength(obj); i++) {
                Object child = Array.get(obj, i);
                toStringMap(prependWith(prefix, String.format("[%d]", i), false),
                        child, result);
            }
        } else {
            // Static fields are skipped, and null field values add no entry at all.
            for (Field field : ReflectionHelper.getFlattenFields(obj.getClass())) {
                if ((field.getModifiers() & Modifier.STATIC) == 0) {
                    Object value = null;
                    try {
                        field.setAccessible(true);
                        value = field.get(obj);
                    } catch (Exception e) {
                        // Reflection failures are rethrown unchecked, which aborts the whole
                        // flattening.
                        throw new RuntimeException("Unexpected exception", e);
                    }
                    if (value != null) {
                        toStringMap(prependWith(prefix, field.getName(), true), value,
                                result);
                    }
                }
            }
        }
    }

    public static String apiKey(String methodName, Object request, String firstKey) {
        StringBuilder builder = new StringBuilder(methodName);
        //append request body if and only if request is not null
        if (request != null) {
            builder.append(":");
            if (null != firstKey) {
                // getAsJsonObject throws IllegalStateException unless the request serializes to a
                // JSON object. Removing firstKey makes requests that differ only in that property
                // produce the same key.
                JsonObject json = newGson().toJsonTree(request).getAsJsonObject();
                json.remove(firstKey);
                builder.append(json.toString());
            } else {
                // Without firstKey the whole request is appended, serialized by the shared Gson.
                builder.append(toJson(request));
            }
        }
        Log.d("GsonHelper", "apiKey = " + builder.toString());
        return builder.toString();
    }

    public final static String apiKey(String methodName, Object request) {
        StringBuilder builder = new StringBuilder(methodName);
        //append request body if and only if request is not null
        if (request != null) {
            builder.append(":");
            // Paging properties are removed, so a request {"q":"x","pageSize":20} under method
            // "list" gives "list:{"q":"x"}", the same key for every page.
            JsonObject json = newGson().toJsonTree(request).getAsJsonObject();
            json.remove("pageAnchor");
            json.remove("nextPageAnchor");
            json.remove("pageOffset");
            json.remove("nextPageOffset");
            json.remove("pageSize");
            builder.append(json.toString());
        }
        return builder.toString();
    }
}
