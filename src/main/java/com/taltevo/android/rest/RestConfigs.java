/*
 * Maps a command class to its api path and response class, filled once in the static block through
 * register. executeCommand looks the command up by its exact runtime class and builds a private
 * CommandRequest from the two maps. It then sets the callback, builds the GsonRequest and queues
 * it.
 */
package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The api and response class of each command that is sent without a request class of its own.
 */
public class RestConfigs {
    private static final Map<Class<?>, String> sApis = new HashMap<>();
    private static final Map<Class<?>, Class<? extends RestResponseBase>> sResponseClazzes = new HashMap<>();

    static {
        register(FetchPastToRecentMessageCommand.class, ApiConstants.USER_FETCHPASTTORECENTMESSAGES_URL, FetchPastToRecentMessagesRestResponse.class);
    }

    /**
     * The only writer of both maps, and it fills them together, so a class found in sApis always
     * has an entry in sResponseClazzes.
     */
    private static void register(Class<?> commandClazz, String api, Class<? extends RestResponseBase> responseClazz) {
        sApis.put(commandClazz, api);
        sResponseClazzes.put(commandClazz, responseClazz);
    }

    /**
     * Sends the command at once, tagged with the context, and returns the queued request.
     */
    public static GsonRequest<RestResponseBase> executeCommand(Context context, Object command, RestCallback callback) {
        // The lookup uses the exact class, so a subclass of a registered command is refused too.
        if (!sApis.containsKey(command.getClass())) {
            throw new IllegalArgumentException("No api for " + command.getClass().getName());
        }
        CommandRequest request = new CommandRequest(context, command);
        request.setRestCallback(callback);
        GsonRequest<RestResponseBase> gsonRequest = request.call();
        RestRequestManager.addRequest(gsonRequest, context);
        return gsonRequest;
    }

    private static class CommandRequest extends RestRequestBase {

        CommandRequest(Context context, Object command) {
            super(context, command);
            // Only reached after executeCommand has checked the class, so both lookups find an
            // entry.
            setApi(sApis.get(command.getClass()));
            setResponseClazz(sResponseClazzes.get(command.getClass()));
        }
    }
}
