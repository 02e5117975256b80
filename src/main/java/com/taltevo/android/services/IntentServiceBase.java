/*
 * Base for background services that send Volley requests through RestRequestManager. Each request
 * is tagged with the service, so all of them can be cancelled together when the service is
 * destroyed.
 */
package com.taltevo.android.services;

import android.app.IntentService;

import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base of the app's background services: each intent is handled in turn on a worker thread, and
 * the requests it started are cancelled when the service ends.
 */
public abstract class IntentServiceBase extends IntentService {

    public IntentServiceBase() {
        // Without a given name, the worker thread is named after this base class.
        this(IntentServiceBase.class.getSimpleName());
    }

    public IntentServiceBase(String name) {
        super(name);
    }

    /**
     * The request is tagged with this service; a caller waits on its RequestFuture.
     */
    protected void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    public void onDestroy() {
        // Cancels with the same tag that executeRequest used, before the superclass shuts the
        // service down.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
