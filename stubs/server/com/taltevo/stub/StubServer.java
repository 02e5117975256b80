/*
 * Stand-in for the app's back end (the core server and the pay server), for tests and the start
 * command: an HTTPS server on port 443 of the address that stubs/hosts (127.0.0.1), or the hosts
 * file that -Dstub.hosts names, points the back end's host names at.
 * Records are kept in memory, seeded from stubs/server/seed.json; seed.json's "apis" says for each
 * API path which records it works on and how (its "op": list, get, create, update, delete, set,
 * logon, and the ops for one kind of change each that answer() names), and every answer is
 * computed from the command that was sent and the records. The pay server is a billing stand-in:
 * its orders stay unpaid unless a test sets them paid. A rule's other fields refine its op; each
 * is described where it is read. Files under stubs/server/web are served as they are at /web/
 * (the pages that the app's browser opens).
 */
package com.taltevo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    private static final String KEY_STORE = "stubs/server/stub.p12";
    private static final char[] KEY_PASSWORD = "stubstub".toCharArray();
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static StubServer sInstance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonArray> records = new HashMap<>();
    private final Map<String, JsonObject> apis = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private HttpsServer server;

    /** Starts the one stub of this process (once) and makes this process trust its key. */
    public static synchronized StubServer start() throws Exception {
        if (sInstance == null) {
            StubServer stub = new StubServer();
            stub.seed();
            stub.listen();
            sInstance = stub;
        }
        return sInstance;
    }

    /** The records of one kind, as the stub holds them now. */
    public synchronized JsonArray records(String kind) {
        JsonArray list = records.get(kind);
        if (list == null) {
            list = new JsonArray();
            records.put(kind, list);
        }
        return list;
    }

    /** The API paths called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Drops every change and every session: the records are those of seed.json again. */
    public synchronized void reset() throws IOException {
        records.clear();
        apis.clear();
        sessions.clear();
        calls.clear();
        seed();
    }

    private void seed() throws IOException {
        JsonObject seed;
        try (InputStream in = new FileInputStream("stubs/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("records").entrySet()) {
            records.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("apis").entrySet()) {
            apis.put(e.getKey(), e.getValue().getAsJsonObject());
        }
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // where stubs/hosts (or the file that -Dstub.hosts names) points the back end
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("core.api-host.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.createContext("/web/", this::serveFile);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        synchronized (this) {
            calls.add(exchange.getRequestURI().getPath());
        }
        File file = new File("stubs/server", exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type + "; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        List<String> cookies = new ArrayList<>();
        try {
            Map<String, String> params = readParams(exchange);
            String path = exchange.getRequestURI().getPath();
            byte[] file = file(path, params);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(file.length > 0 ? 200 : 404, file.length > 0 ? file.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            answer = answer(path, params, session(exchange), cookies);
        } catch (RuntimeException e) {
            answer = envelope(500, String.valueOf(e), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (String cookie : cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> params, JsonObject user, List<String> cookies) {
        String api = null;
        for (String candidate : apis.keySet()) {
            if (path.endsWith(candidate) && (api == null || candidate.length() > api.length())) {
                api = candidate;
            }
        }
        calls.add(api != null ? api : path);
        if (Boolean.getBoolean("stub.log")) {
            System.out.println("stub: " + path + " " + params);
        }
        if (api == null) {
            return envelope(404, "no such api: " + path, null);
        }
        JsonObject rule = apis.get(api);
        JsonObject command = unflatten(params);
        // "blank" gives the value that a field the app leaves out of the command stands for (no
        // parent: the top level)
        if (rule.has("blank")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("blank").entrySet()) {
                if (!command.has(e.getKey())) {
                    command.add(e.getKey(), e.getValue());
                }
            }
        }
        String op = rule.get("op").getAsString();
        String kind = rule.has("of") ? rule.get("of").getAsString() : null;
        if (rule.has("mine") && user == null) {
            return envelope(403, "not logged on", null);
        }
        JsonElement response;
        switch (op) {
            case "list":
                response = list(rule, kind, command, user);
                break;
            case "get":
                response = find(rule, kind, command, user);
                if (response == null && rule.has("orOf")) {
                    response = find(rule, rule.get("orOf").getAsString(), command, user);
                }
                if (response == null && !rule.has("orNull")) {
                    return envelope(404, "not found", null);
                }
                break;
            case "create": {
                // with "upsert", a command that names a record of the user's updates it
                JsonObject record = rule.has("upsert") && command.has("id") ? find(rule, kind, command, user) : null;
                if (record != null) {
                    for (Map.Entry<String, JsonElement> e : command.entrySet()) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                response = record != null ? record : rule.has("each") ? createEach(rule, kind, command, user) : create(rule, kind, command, user);
                if (response == null) {
                    return envelope(404, "not found", null);
                }
                break;
            }
            case "update":
            case "set": {
                JsonObject record = find(rule, kind, command, user);
                if (record == null) {
                    return envelope(404, "not found", null);
                }
                // "in" names the object inside the record that the call changes and answers
                JsonObject target = rule.has("in") ? at(record, rule.get("in").getAsString()).getAsJsonObject() : record;
                JsonObject values = op.equals("update") ? renamed(rule, command) : rule.getAsJsonObject("values");
                for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                    if (!e.getKey().equals(keyParam(rule))) {
                        target.add(e.getKey(), e.getValue());
                    }
                }
                addTo(rule, target);
                flip(rule, target);
                response = target;
                break;
            }
            case "delete": {
                JsonObject record = find(rule, kind, command, user);
                if (record == null) {
                    return envelope(404, "not found", null);
                }
                remove(records(kind), record);
                response = JsonNull.INSTANCE;
                break;
            }
            case "save":
            case "push":
            case "pull":
                response = write(op, rule, kind, command, user);
                if (response == null) {
                    return envelope(404, "not found", null);
                }
                break;
            case "punch": {
                JsonObject record = find(rule, kind, command, user);
                if (record == null) {
                    return envelope(404, "not found", null);
                }
                response = punch(rule, record, command);
                break;
            }
            case "sort": {
                // the records of the user named in the command's list "ids" take their place in
                // it as their "order" field
                JsonArray ids = command.getAsJsonArray(rule.get("ids").getAsString());
                for (int i = 0; i < ids.size(); i++) {
                    for (JsonElement e : records(kind)) {
                        JsonObject record = e.getAsJsonObject();
                        if (same(record.get("id"), ids.get(i))
                                && (!rule.has("mine") || same(record.get(rule.get("mine").getAsString()), user.get("id")))) {
                            record.addProperty(rule.get("order").getAsString(), i + 1);
                        }
                    }
                }
                response = JsonNull.INSTANCE;
                break;
            }
            case "act": {
                // the record's item that the command names ("items", picked by "via") sets on the
                // record what its "sets" say: a workflow button moves its case on, a pay way
                // chosen gives the pay order what that way pays with
                JsonObject record = find(rule, kind, command, user);
                JsonObject item = record == null ? null : item(record, rule, command);
                if (item == null) {
                    return envelope(404, "not found", null);
                }
                for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("sets").entrySet()) {
                    record.add(e.getKey(), e.getValue());
                }
                response = record;
                break;
            }
            case "upload": {
                // a file sent as multipart form data: kept as a record, answered with where it lies
                JsonObject record = create(rule, kind, command, user);
                String name = record.has("fileName") ? record.get("fileName").getAsString() : "file";
                record.addProperty("uri", "cs://1/image/" + record.get("id").getAsLong() + "/" + name);
                record.addProperty("url", "https://core.api-host.example/files/" + record.get("id").getAsLong() + "/" + name);
                response = record;
                break;
            }
            case "logon":
                return logon(rule, command, cookies);
            case "slots":
                response = slots(rule, kind, command);
                if (response == null) {
                    return envelope(404, "not found", null);
                }
                break;
            case "book":
                return book(rule, kind, command, user);
            case "preorder":
                return preorder(rule, kind, command, user);
            case "parts":
                response = parts(rule, command, user);
                break;
            default:
                return envelope(500, "unknown op " + op, null);
        }
        JsonObject answer = envelope(200, "OK", wrap(rule, response));
        // "flat": the answer's fields stand beside errorCode instead of under "response"
        if (rule.has("flat") && response != null && response.isJsonObject()) {
            answer.remove("response");
            for (Map.Entry<String, JsonElement> e : response.getAsJsonObject().entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        }
        return answer;
    }

    /**
     * An API whose rule's op is "file" answers with the bytes of a record's file rather than JSON:
     * the text of its field "body", repeated to the number of bytes that its field "size" holds
     * (no bytes, a 404, when there is no such record). Null for any other API.
     */
    private synchronized byte[] file(String path, Map<String, String> params) {
        for (Map.Entry<String, JsonObject> api : apis.entrySet()) {
            JsonObject rule = api.getValue();
            if (path.endsWith(api.getKey()) && rule.get("op").getAsString().equals("file")) {
                calls.add(api.getKey());
                JsonObject record = find(rule, rule.get("of").getAsString(), unflatten(params), null);
                if (record == null) {
                    return new byte[0];
                }
                byte[] text = record.get(rule.get("body").getAsString()).getAsString().getBytes(StandardCharsets.UTF_8);
                JsonElement size = record.get(rule.get("size").getAsString());
                byte[] bytes = new byte[size == null ? text.length : size.getAsInt()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = text[i % text.length];
                }
                return bytes;
            }
        }
        return null;
    }

    private static JsonObject item(JsonObject record, JsonObject rule, JsonObject command) {
        JsonElement items = record.get(rule.get("items").getAsString());
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (same(e.getAsJsonObject().get("id"), command.get(rule.get("via").getAsString()))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * "into" names the field of the response object that holds the answer, when it is one;
     * "answer" names the one field of the record that is the answer, or is a text whose {field}s
     * are the record's.
     */
    private JsonElement wrap(JsonObject rule, JsonElement response) {
        if (rule.has("answer") && response != null && response.isJsonObject()) {
            String answer = rule.get("answer").getAsString();
            if (answer.contains("{")) {
                response = fill(new JsonPrimitive(answer), response.getAsJsonObject());
            } else {
                response = response.getAsJsonObject().get(answer);
            }
        }
        if (!rule.has("into") || response == null) {
            return response;
        }
        JsonObject wrapped = new JsonObject();
        wrapped.add(rule.get("into").getAsString(), response);
        return wrapped;
    }

    private JsonElement list(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : records(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (matches(rule, record, command, user)) {
                matches.add(record);
            }
        }
        if (rule.has("order")) {
            // listed by the "order" field, those without it last
            final String order = rule.get("order").getAsString();
            matches.sort((a, b) -> Long.compare(a.has(order) ? a.get(order).getAsLong() : Long.MAX_VALUE,
                    b.has(order) ? b.get(order).getAsLong() : Long.MAX_VALUE));
        }
        int offset = command.has("pageAnchor") ? command.get("pageAnchor").getAsInt() : 0;
        int size = command.has("pageSize") ? command.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + size); i++) {
            page.add(matches.get(i));
        }
        Long next = offset + size < matches.size() ? Long.valueOf(offset + size) : null;
        if (!rule.has("list")) {
            return page;
        }
        JsonObject response = new JsonObject();
        response.add(rule.get("list").getAsString(), page);
        if (rule.has("anchor")) {
            response.add(rule.get("anchor").getAsString(), next == null ? JsonNull.INSTANCE : new JsonPrimitive(next));
        }
        return response;
    }

    /**
     * A record matches when each field of the command that the records of its kind have (paging
     * fields aside) holds the same value, and, for a rule with "mine", when it is the user's. A
     * field that the rule's "like" names (a keyword, say) is found within the record's field that
     * it maps to.
     */
    private boolean matches(JsonObject rule, JsonObject record, JsonObject command, JsonObject user) {
        if (rule.has("mine") && !contains(record.get(rule.get("mine").getAsString()), user.get("id"))) {
            return false;
        }
        if (rule.has("where")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("where").entrySet()) {
                if (!same(at(record, e.getKey()), e.getValue())) {
                    return false;
                }
            }
        }
        JsonObject by = rule.has("by") ? rule.getAsJsonObject("by") : null;
        JsonObject like = rule.has("like") ? rule.getAsJsonObject("like") : null;
        for (Map.Entry<String, JsonElement> e : command.entrySet()) {
            if (like != null && like.has(e.getKey())) {
                JsonElement value = record.get(like.get(e.getKey()).getAsString());
                if (value == null || !value.getAsString().contains(e.getValue().getAsString())) {
                    return false;
                }
                continue;
            }
            JsonElement fields = by != null && by.has(e.getKey()) ? by.get(e.getKey()) : new JsonPrimitive(e.getKey());
            if (e.getValue().isJsonArray() && by != null && by.has(e.getKey())) {
                // a list in the command that "by" maps to a field: the record's field holds one of its values
                boolean found = false;
                for (JsonElement value : e.getValue().getAsJsonArray()) {
                    found |= same(record.get(fields.getAsString()), value);
                }
                if (!found) {
                    return false;
                }
                continue;
            }
            if (e.getKey().startsWith("page") || !e.getValue().isJsonPrimitive()) {
                continue;
            }
            if (!holds(record, fields, e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private String keyParam(JsonObject rule) {
        return rule.has("key") ? rule.get("key").getAsString() : "id";
    }

    private JsonObject find(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        String key = keyParam(rule);
        if (rule.has("self") && !command.has(key)) {
            return own(rule, kind, user);
        }
        for (JsonElement e : records(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (rule.has("key") ? contains(command.get(key), at(record, rule.has("field") ? rule.get("field").getAsString() : "id"))
                    : matches(rule, record, command, user)) {
                if (!rule.has("mine") || contains(record.get(rule.get("mine").getAsString()), user.get("id"))) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * A new record: the command, or with "from" (a rule of its own that finds a record) a copy of
     * the record found, which keeps its id; null when "from" finds none.
     */
    private JsonObject create(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        JsonObject from = rule.has("from") ? rule.getAsJsonObject("from") : null;
        JsonObject source = from == null ? command : find(from, from.get("of").getAsString(), command, user);
        if (source == null) {
            return null;
        }
        JsonObject record = from == null ? renamed(rule, command) : source.deepCopy();
        long id = 0;
        for (JsonElement e : records(kind)) {
            JsonElement recordId = e.getAsJsonObject().get("id");
            if (recordId != null && recordId.isJsonPrimitive()) {
                id = Math.max(id, recordId.getAsLong());
            }
        }
        if (from == null || !record.has("id")) {
            record.addProperty("id", id + 1);
        }
        // "ids" names the fields that carry the new record's id under another name (an order number)
        if (rule.has("ids")) {
            for (JsonElement field : rule.getAsJsonArray("ids")) {
                record.add(field.getAsString(), record.get("id"));
            }
        }
        if (rule.has("join")) {
            // "join": {"of": kind, "on": field, "to": their field, "fields": {"mine": "theirs"}}
            // copies fields of the record of that kind whose field ("to", else "on") holds the
            // command's value of the field
            JsonObject join = rule.getAsJsonObject("join");
            String on = join.get("on").getAsString();
            String to = join.has("to") ? join.get("to").getAsString() : on;
            for (JsonElement e : records(join.get("of").getAsString())) {
                if (same(e.getAsJsonObject().get(to), command.get(on))) {
                    for (Map.Entry<String, JsonElement> f : join.getAsJsonObject("fields").entrySet()) {
                        record.add(f.getKey(), e.getAsJsonObject().get(f.getValue().getAsString()));
                    }
                }
            }
        }
        if (rule.has("form") && record.has(rule.get("form").getAsString())) {
            // "form" names the field that holds a posted form: each value that the app posts as
            // {"text": ...} is kept as its text, as a form's values are shown
            for (JsonElement e : record.getAsJsonArray(rule.get("form").getAsString())) {
                JsonElement value = e.getAsJsonObject().get("fieldValue");
                if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("{")) {
                    JsonObject posted = JsonParser.parseString(value.getAsString()).getAsJsonObject();
                    if (posted.has("text")) {
                        e.getAsJsonObject().add("fieldValue", posted.get("text"));
                    }
                }
            }
        }
        if (rule.has("mine") && user != null) {
            record.add(rule.get("mine").getAsString(), user.get("id"));
        }
        if (rule.has("values")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("values").entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("createTime", System.currentTimeMillis());
        records(kind).add(record);
        if (rule.has("also")) {
            // "also": {"of": kind, "record": template} makes a record of that kind along with this
            // one, from the template whose texts' {field}s are this record's or, as {user.field},
            // the user's (a vehicle release kept makes the applier's case)
            JsonObject also = rule.getAsJsonObject("also");
            JsonObject scope = record.deepCopy();
            scope.add("user", user);
            create(new JsonObject(), also.get("of").getAsString(), fill(also.get("record"), scope).getAsJsonObject(), null);
        }
        return record;
    }

    /** The template with each text's {path}s taken from the scope; a text that is one {path} takes its value. */
    private static JsonElement fill(JsonElement template, JsonObject scope) {
        if (template.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                filled.add(e.getKey(), fill(e.getValue(), scope));
            }
            return filled;
        }
        if (template.isJsonArray()) {
            JsonArray filled = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                filled.add(fill(e, scope));
            }
            return filled;
        }
        if (!template.isJsonPrimitive() || !template.getAsJsonPrimitive().isString()) {
            return template;
        }
        String text = template.getAsString();
        if (text.matches("\\{[\\w.]+\\}")) {
            JsonElement value = at(scope, text.substring(1, text.length() - 1));
            return value == null ? JsonNull.INSTANCE : value;
        }
        Matcher m = Pattern.compile("\\{([\\w.]+)\\}").matcher(text);
        StringBuffer filled = new StringBuffer();
        while (m.find()) {
            JsonElement value = at(scope, m.group(1));
            m.appendReplacement(filled, Matcher.quoteReplacement(value == null || value.isJsonNull() ? "" : value.getAsString()));
        }
        m.appendTail(filled);
        return new JsonPrimitive(filled.toString());
    }

    /** "flip" names the 0/1 fields that an update or set turns over (a lock that is locked or not). */
    private static void flip(JsonObject rule, JsonObject record) {
        if (rule.has("flip")) {
            for (JsonElement field : rule.getAsJsonArray("flip")) {
                String name = field.getAsString();
                record.addProperty(name, record.has(name) && record.get(name).getAsInt() != 0 ? 0 : 1);
            }
        }
    }

    /** An object of several lists, one a field: "parts" gives each field's list rule. */
    private JsonObject parts(JsonObject rule, JsonObject command, JsonObject user) {
        JsonObject parts = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("parts").entrySet()) {
            JsonObject part = e.getValue().getAsJsonObject();
            parts.add(e.getKey(), list(part, part.get("of").getAsString(), command, user));
        }
        return parts;
    }

    /**
     * A punch of the clock on a day status: the log of the command's punch type (0 on duty, 1 off
     * duty) in the day's current interval gets the time now and a normal status, and the day moves
     * on to the next punch (off duty, then finished). The records keep it too: the user's month
     * days (the kind "days") get today, with the rule's "day" fields, once; the user's logs of
     * today (the kind "logs", by queryDate) get the log. Answers punchCode 0, a punch taken.
     */
    private JsonObject punch(JsonObject rule, JsonObject day, JsonObject command) {
        int type = command.get("punchType").getAsInt();
        int interval = day.has("punchIntervalNo") ? day.get("punchIntervalNo").getAsInt() : 1;
        JsonObject log = day.getAsJsonArray("intervals").get(interval - 1).getAsJsonObject()
                .getAsJsonArray("punchLogs").get(type).getAsJsonObject();
        long now = System.currentTimeMillis();
        log.addProperty("punchTime", now);
        log.addProperty("clockStatus", 0);
        day.addProperty("punchType", type == 0 ? 1 : 2);

        JsonObject today = new JsonObject();
        today.add("userId", day.get("userId"));
        today.add("enterpriseId", day.get("enterpriseId"));
        today.addProperty("punchDate", dayOf(now).getTimeInMillis());
        if (first(rule.get("days").getAsString(), today) == null) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("day").entrySet()) {
                today.add(e.getKey(), e.getValue());
            }
            records(rule.get("days").getAsString()).add(today);
        }
        JsonObject logs = new JsonObject();
        logs.add("userId", day.get("userId"));
        logs.addProperty("queryDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        JsonObject kept = first(rule.get("logs").getAsString(), logs);
        if (kept == null) {
            kept = logs;
            kept.add("punchLogs", new JsonArray());
            records(rule.get("logs").getAsString()).add(kept);
        }
        kept.getAsJsonArray("punchLogs").add(log.deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("punchCode", 0);
        return answer;
    }

    /**
     * Logon checks the user's identifier and password (or the field that "secret" names, such as a
     * verification code) against the seeded users.
     */
    private JsonObject logon(JsonObject rule, JsonObject command, List<String> cookies) {
        String secret = rule.has("secret") ? rule.get("secret").getAsString() : "password";
        for (JsonElement e : records("users")) {
            JsonObject user = e.getAsJsonObject();
            if (same(user.get("identifierToken"), command.get("userIdentifier"))
                    && same(user.get(secret), command.get(secret))) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, user);
                cookies.add("JSESSIONID=" + session + "; Path=/");
                JsonObject response = user.deepCopy();
                response.remove("password");
                response.remove(secret);
                response.addProperty("loginToken", session);
                return envelope(200, "OK", response);
            }
        }
        return envelope(10002, "用户名或密码错误", null);
    }

    private JsonObject session(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.join(";", cookies));
            if (m.find()) {
                return sessions.get(m.group(1));
            }
        }
        return null;
    }

    /*
     * Rule keys of these helpers: "by" may name several record fields for one command field (the
     * record matches when one of them holds the value, a list field holding what it contains);
     * "key" may give a list of keys; "self" (a record field) gives the user's own record when the
     * command does not name the key; "as" renames command fields as they are written ("-" drops
     * one); "each" creates one record for each element of a list field of the command, with the
     * command's other fields; "answer" answers one field of the record; a "get" that finds none
     * of its kind looks among the records of the kind "orOf" names.
     * The op "save" updates the record that the key finds, or creates it; "push" and "pull" add
     * and remove a value (the command's field named by "value", else the user's id) in the list
     * field "member" of the record that the key finds.
     */
    private static boolean holds(JsonObject record, JsonElement fields, JsonElement value) {
        boolean named = false;
        for (JsonElement field : fields.isJsonArray() ? fields.getAsJsonArray() : listOf(fields)) {
            if (record.has(field.getAsString())) {
                named = true;
                if (contains(record.get(field.getAsString()), value)) {
                    return true;
                }
            }
        }
        return !named;
    }

    private static JsonArray listOf(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static boolean contains(JsonElement field, JsonElement value) {
        if (field != null && field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) {
                if (same(e, value)) {
                    return true;
                }
            }
            return false;
        }
        return same(field, value);
    }

    private JsonObject own(JsonObject rule, String kind, JsonObject user) {
        for (JsonElement e : records(kind)) {
            if (user != null && contains(e.getAsJsonObject().get(rule.get("self").getAsString()), user.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject renamed(JsonObject rule, JsonObject command) {
        JsonObject record = command.deepCopy();
        if (rule.has("as")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("as").entrySet()) {
                JsonElement value = record.remove(e.getKey());
                if (value != null && !e.getValue().getAsString().equals("-")) {
                    record.add(e.getValue().getAsString(), value);
                }
            }
        }
        return record;
    }

    private JsonArray createEach(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        JsonArray created = new JsonArray();
        JsonObject rest = command.deepCopy();
        JsonElement list = rest.remove(rule.get("each").getAsString());
        for (JsonElement element : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject one = rest.deepCopy();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                one.add(e.getKey(), e.getValue());
            }
            created.add(create(rule, kind, one, user));
        }
        return created;
    }

    private JsonObject write(String op, JsonObject rule, String kind, JsonObject command, JsonObject user) {
        JsonObject record = find(rule, kind, command, user);
        if (op.equals("save")) {
            if (record == null) {
                return create(rule, kind, command, user);
            }
            for (Map.Entry<String, JsonElement> e : renamed(rule, command).entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
            return record;
        }
        JsonElement value = rule.has("value") ? command.get(rule.get("value").getAsString()) : user == null ? null : user.get("id");
        if (record == null || value == null) {
            return null;
        }
        String field = rule.get("member").getAsString();
        JsonArray members = new JsonArray();
        if (record.has(field)) {
            members.addAll(record.get(field).isJsonArray() ? record.getAsJsonArray(field) : listOf(record.get(field)));
        }
        for (JsonElement one : value.isJsonArray() ? value.getAsJsonArray() : listOf(value)) {
            for (Iterator<JsonElement> it = members.iterator(); it.hasNext(); ) {
                if (same(it.next(), one)) {
                    it.remove();
                }
            }
            if (op.equals("push")) {
                members.add(one);
            }
        }
        record.add(field, members);
        return record;
    }

    /** The value at a dotted path ("activity.enrollUserCount") of a record, or null. */
    private static JsonElement at(JsonObject record, String path) {
        JsonElement node = record;
        for (String step : path.split("\\.")) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(step);
        }
        return node;
    }

    /** "add" adds its numbers to those of the record (a sign-up counts one more, a cancel one less). */
    private static void addTo(JsonObject rule, JsonObject target) {
        if (rule.has("add")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("add").entrySet()) {
                JsonElement now = target.get(e.getKey());
                long base = now == null || now.isJsonNull() ? 0 : now.getAsLong();
                target.addProperty(e.getKey(), base + e.getValue().getAsLong());
            }
        }
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || a.isJsonNull() || b.isJsonNull()) {
            return false;
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            return a.getAsString().equals(b.getAsString());
        }
        return a.equals(b);
    }

    private static void remove(JsonArray array, JsonObject record) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (it.next() == record) {
                it.remove();
            }
        }
    }

    private static JsonObject envelope(int code, String description, JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorDescription", description);
        answer.add("response", response == null ? JsonNull.INSTANCE : response);
        return answer;
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body.toByteArray(), StandardCharsets.ISO_8859_1));
            if (name.find()) {
                params.put("fileName", name.group(1));
            }
            params.put("fileSize", String.valueOf(body.size()));
        } else {
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Turns the app's flattened form fields ("a.b", "list[0].c") back into a JSON object. */
    static JsonObject unflatten(Map<String, String> params) {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            List<String> path = new ArrayList<>();
            Matcher m = Pattern.compile("([^.\\[\\]]+)|\\[([^\\]]*)\\]").matcher(e.getKey());
            while (m.find()) {
                path.add(m.group(1) != null ? m.group(1) : "[" + m.group(2));
            }
            JsonElement node = root;
            for (int i = 0; i < path.size(); i++) {
                String step = path.get(i);
                boolean last = i == path.size() - 1;
                JsonElement child = last ? value(e.getValue())
                        : path.get(i + 1).startsWith("[") && isIndex(path.get(i + 1)) ? new JsonArray() : new JsonObject();
                node = put(node, step, child, last);
            }
        }
        return root;
    }

    private static boolean isIndex(String step) {
        return step.substring(1).matches("\\d+");
    }

    private static JsonElement put(JsonElement node, String step, JsonElement child, boolean last) {
        if (node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            int index = Integer.parseInt(step.substring(1));
            while (array.size() <= index) {
                array.add(JsonNull.INSTANCE);
            }
            if (last || array.get(index).isJsonNull()) {
                array.set(index, child);
            }
            return array.get(index);
        }
        JsonObject object = node.getAsJsonObject();
        String name = step.startsWith("[") ? step.substring(1) : step;
        if (last || !object.has(name)) {
            object.add(name, child);
        }
        return object.get(name);
    }

    private static JsonElement value(String text) {
        if (text.matches("-?\\d{1,18}")) {
            return new JsonPrimitive(Long.parseLong(text));
        }
        if (text.equals("true") || text.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(text));
        }
        return new JsonPrimitive(text);
    }

    /**
     * The time slots of the record that the command names (a rental site) over the week (Sunday to
     * Saturday) of the command's "ruleDate": each day from the record's dayBeginTime to its
     * dayEndTime, timeStep hours each, at its price. A slot's id is its begin time; it is open
     * (status 1) unless a record of the "taken" kind for the same site holds it in its rules
     * (status 2).
     */
    private JsonElement slots(JsonObject rule, String kind, JsonObject command) {
        JsonObject site = find(rule, kind, command, null);
        if (site == null || !command.has("ruleDate")) {
            return null;
        }
        Set<Long> taken = taken(rule.get("taken").getAsString(), rule.get("field").getAsString(), site);
        Calendar day = dayOf(command.get("ruleDate").getAsLong());
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        JsonArray days = new JsonArray();
        JsonArray dayTimes = new JsonArray();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            JsonArray rules = new JsonArray();
            for (long begin : slotBegins(site, day)) {
                JsonObject slot = new JsonObject();
                slot.addProperty("id", begin);
                slot.addProperty("ruleDate", day.getTimeInMillis());
                slot.addProperty("beginTime", begin);
                slot.addProperty("endTime", begin + slotMillis(site));
                slot.add("price", site.get("price"));
                slot.add("counts", site.get("counts"));
                slot.add("exclusiveFlag", site.get("exclusiveFlag"));
                slot.addProperty("status", taken.contains(begin) ? 2 : 1);
                rules.add(slot);
                if (i == 0) {
                    dayTimes.add(begin);
                }
            }
            if (i == 0 && rules.size() > 0) {
                dayTimes.add(rules.get(rules.size() - 1).getAsJsonObject().get("endTime"));
            }
            JsonObject siteDay = new JsonObject();
            siteDay.addProperty("rentalDate", day.getTimeInMillis());
            siteDay.add("siteRules", rules);
            days.add(siteDay);
        }
        JsonObject response = new JsonObject();
        response.add("siteDays", days);
        response.add("dayTimes", dayTimes);
        return response;
    }

    /**
     * Books the slots that the command chooses ("rules": ruleId and rentalCount) of a record of
     * the "sites" kind: refused when one is no slot of the site or is taken already; else a new
     * record of this kind holds them, with the site's name, what they are and their price.
     */
    private JsonObject book(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        String field = rule.get("field").getAsString();
        JsonObject site = null;
        for (JsonElement e : records(rule.get("sites").getAsString())) {
            if (same(e.getAsJsonObject().get(field), command.get(field))) {
                site = e.getAsJsonObject();
            }
        }
        if (site == null || !command.has("rules") || !command.get("rules").isJsonArray()) {
            return envelope(400, "no site or no time chosen", null);
        }
        Set<Long> taken = taken(kind, field, site);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        StringBuilder useDetail = new StringBuilder();
        double count = 0;
        for (JsonElement e : command.getAsJsonArray("rules")) {
            long begin = e.getAsJsonObject().get("ruleId").getAsLong();
            if (!slotBegins(site, dayOf(begin)).contains(begin)) {
                return envelope(400, "no such time: " + begin, null);
            }
            if (taken.contains(begin)) {
                return envelope(409, "该时段已被预订", null);
            }
            count = e.getAsJsonObject().has("rentalCount") ? e.getAsJsonObject().get("rentalCount").getAsDouble() : 1;
            useDetail.append(format.format(begin)).append("~")
                    .append(new SimpleDateFormat("HH:mm").format(begin + slotMillis(site))).append("\n");
        }
        JsonObject bill = create(rule, kind, command, user);
        bill.add("rentalBillId", bill.get("id"));
        bill.add("siteName", site.get("siteName"));
        bill.addProperty("rentalCount", count);
        bill.addProperty("useDetail", useDetail.toString());
        bill.addProperty("totalPrice", site.get("price").getAsDouble() * count * command.getAsJsonArray("rules").size());
        return envelope(200, "OK", bill);
    }

    /**
     * Updates the order that the command names with the command and the rule's "values" (with
     * "create", makes it from the command as the op "create" does), and answers the pre-order that
     * pays it: the pay server keeps the order unpaid (a record of the "payOrders" kind: its token,
     * the order's "amount", payStatus 0, and what each pay way answers), and the pre-order, kept as a
     * record of the "preOrders" kind under the order's key (once for each order), carries the rule's
     * commit url and pay methods. "amount" and a keyed "field" may be dotted paths.
     */
    private JsonObject preorder(JsonObject rule, String kind, JsonObject command, JsonObject user) {
        JsonObject record = rule.has("create") ? create(rule, kind, command, user) : find(rule, kind, command, user);
        if (record == null) {
            return envelope(404, "not found", null);
        }
        for (Map.Entry<String, JsonElement> e : command.entrySet()) {
            if (!e.getKey().equals(keyParam(rule))) {
                record.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("values").entrySet()) {
            record.add(e.getKey(), e.getValue());
        }
        JsonElement id = at(record, rule.has("field") ? rule.get("field").getAsString() : "id");
        JsonArray preOrders = records(rule.get("preOrders").getAsString());
        for (JsonElement e : preOrders) {
            if (same(e.getAsJsonObject().get(keyParam(rule)), id)) {
                return envelope(200, "OK", wrap(rule, e));
            }
        }
        String token = "pay-" + kind + "-" + id.getAsString();
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("orderCommitToken", token);
        payOrder.add("amount", at(record, rule.get("amount").getAsString()));
        payOrder.addProperty("payStatus", 0);
        payOrder.add("payWays", payWays(rule.getAsJsonArray("payMethod"), token));
        records(rule.get("payOrders").getAsString()).add(payOrder);
        JsonObject order = new JsonObject();
        order.add(keyParam(rule), id);
        order.add("orderId", id);
        order.add("orderCommitUrl", rule.get("commitUrl"));
        order.addProperty("orderCommitToken", token);
        order.addProperty("orderCommitNonce", UUID.randomUUID().toString());
        order.addProperty("orderCommitTimestamp", System.currentTimeMillis());
        order.add("payMethod", rule.get("payMethod"));
        preOrders.add(order);
        record.addProperty("orderCommitToken", token);
        return envelope(200, "OK", wrap(rule, order));
    }

    /**
     * What the pay server answers for each way of paying an order, as the items that the op "act"
     * picks by the way chosen: the Alipay code (8) pays at the order's link, WeChat (1) with a
     * prepay made from its token.
     */
    private static JsonArray payWays(JsonArray methods, String token) {
        JsonArray ways = new JsonArray();
        for (JsonElement method : methods) {
            int type = method.getAsJsonObject().get("paymentType").getAsInt();
            JsonObject sets = new JsonObject();
            sets.addProperty("paymentType", type);
            sets.addProperty("payInfo", type == 8 ? "https://pay.api-host.example/EDS_PAY/qr/" + token
                    : "{\"prepayId\": \"" + token + "\", \"nonce\": \"" + UUID.randomUUID() + "\"}");
            JsonObject way = new JsonObject();
            way.addProperty("id", type);
            way.add("sets", sets);
            ways.add(way);
        }
        return ways;
    }

    /** The first record of the kind that holds each of the fields' values, or null. */
    private JsonObject first(String kind, JsonObject fields) {
        for (JsonElement e : records(kind)) {
            boolean all = true;
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                all &= same(e.getAsJsonObject().get(f.getKey()), f.getValue());
            }
            if (all) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The slots that the records of a kind hold in their rules, for the site of the field. */
    private Set<Long> taken(String kind, String field, JsonObject site) {
        Set<Long> taken = new HashSet<>();
        for (JsonElement e : records(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (same(record.get(field), site.get(field)) && record.has("rules") && record.get("rules").isJsonArray()) {
                for (JsonElement slot : record.getAsJsonArray("rules")) {
                    taken.add(slot.getAsJsonObject().get("ruleId").getAsLong());
                }
            }
        }
        return taken;
    }

    /** The begin times of a site's slots on the day (midnight) given. */
    private static List<Long> slotBegins(JsonObject site, Calendar day) {
        List<Long> begins = new ArrayList<>();
        long midnight = dayOf(day.getTimeInMillis()).getTimeInMillis();
        long first = midnight + timeOfDay(site.get("dayBeginTime").getAsLong());
        long last = midnight + timeOfDay(site.get("dayEndTime").getAsLong());
        for (long begin = first; begin + slotMillis(site) <= last; begin += slotMillis(site)) {
            begins.add(begin);
        }
        return begins;
    }

    private static long slotMillis(JsonObject site) {
        return (long) (site.get("timeStep").getAsDouble() * 3600000L);
    }

    private static long timeOfDay(long time) {
        return time - dayOf(time).getTimeInMillis();
    }

    private static Calendar dayOf(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
