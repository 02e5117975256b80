/*
 * Lets code that cannot start activities hand an intent to a host that can. The host later calls
 * setResultData on the same RequestResult with the outcome.
 */
package com.taltevo.android.browser;

import android.content.Intent;

/**
 * Starts an activity for a request from the page and hands the activity's result back to it.
 */
public interface RequestProxy {

    void startActivityForResult(RequestResult requestResult);

    /**
     * One pending request: the intent to start, and where its result goes.
     */
    abstract class RequestResult {
        /**
         * Fixed at construction and read by the host through getIntent.
         */
        private final Intent mIntent;

        public RequestResult(Intent intent) {
            mIntent = intent;
        }

        public Intent getIntent() {
            return mIntent;
        }

        /**
         * Called once with the activity's result; data may be null.
         */
        public abstract void setResultData(int resultCode, Intent data);
    }
}
