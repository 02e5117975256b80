/*
 * Subclasses implement the two-argument methods; the final overrides fetch the target and pass it
 * on.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target weakly: the work runs in the background whatever becomes of
 * the target, and the result reaches onPostExecute only while the target is still alive.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // The target may already be gone here, so doInBackground can receive null and must handle
        // it.
        return doInBackground(mTarget.get(), params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            // Skipped when the target was collected, so the result is dropped.
            onPostExecute(target, result);
        }
    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    /**
     * Does nothing by default; override only when the result is needed.
     */
    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
