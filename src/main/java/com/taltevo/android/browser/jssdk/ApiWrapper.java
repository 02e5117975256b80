/*
 * A page API that answers later registers its JsContext under a fresh id from contextIdGenerator
 * through newJsContext. When the answer arrives it reads the context back with getJsContext and
 * getOption, then drops it with expiredJsContext. startActivityForResult delivers an activity's
 * result to onActivityResult under that same id, and recycle clears everything.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.RequestProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the page's APIs. Keeps the calls that wait for a later answer (an activity's result, a
 * broadcast, a menu click) by an id, with the option that tells which call it was.
 */
public abstract class ApiWrapper {

    /**
     * Shared by every API of every page, so an id found in a broadcast names one call only; never 0.
     */
    private static final AtomicInteger sContextId = new AtomicInteger();

    private final FeatureProxy mProxy;
    /**
     * Changed in this class only by newJsContext, expiredJsContext and onRecycle, each of which
     * updates optionIds alongside.
     */
    private final Map<Integer, JsContext> mJsContexts = new HashMap<>();
    protected final Map<Integer, String> optionIds = new HashMap<>();

    public ApiWrapper(FeatureProxy proxy) {
        mProxy = proxy;
    }

    protected Context getContext() {
        return mProxy.getActivity();
    }

    protected Activity getActivity() {
        return mProxy.getActivity();
    }

    protected int contextIdGenerator() {
        // Pre-increments from 0, so the first id is 1.
        return sContextId.incrementAndGet();
    }

    protected void newJsContext(int id, JsContext jsContext, String option) {
        // An id that is already present has its context and option overwritten.
        mJsContexts.put(id, jsContext);
        optionIds.put(id, option);
    }

    protected JsContext getJsContext(int id) {
        return mJsContexts.get(id);
    }

    protected String getOption(int id) {
        return optionIds.get(id);
    }

    protected void expiredJsContext(int id) {
        mJsContexts.remove(id);
        optionIds.remove(id);
    }

    /**
     * The result comes back to onActivityResult under the same id.
     */
    protected void startActivityForResult(final int id, Intent intent) {
        ActivityProxy activityProxy = mProxy.getActivityProxy();
        // With no host to start the activity, the call is answered at once as cancelled with no
        // data, so the page is not left waiting.
        if (activityProxy == null) {
            onActivityResult(id, Activity.RESULT_CANCELED, null);
            return;
        }
        // The anonymous RequestResult captures the id, which lets several activities be pending at
        // once and each result find its own call.
        activityProxy.startActivityForResult(new RequestProxy.RequestResult(intent) {
            @Override
            public void setResultData(int resultCode, Intent data) {
                onActivityResult(id, resultCode, data);
            }
        });
    }

    protected void launchError(JsContext jsContext) {
        jsContext.fail();
    }

    /**
     * Empty by default. Overriding it is the only way a result started through
     * startActivityForResult reaches a subclass.
     */
    public void onActivityResult(int id, int resultCode, Intent data) {
    }

    protected void onRecycle() {
        mJsContexts.clear();
        optionIds.clear();
    }

    /**
     * Called once when the page goes away.
     */
    public final void recycle() {
        onRecycle();
    }
}
