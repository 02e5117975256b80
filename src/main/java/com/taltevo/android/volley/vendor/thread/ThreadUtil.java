/*
 * A single static helper for starting AsyncTasks; like execute, it must be called on the main
 * thread, and one task can be started only once.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

public class ThreadUtil {

    /**
     * Runs the task on the shared thread pool, so tasks run side by side instead of one after the
     * other.
     */
    @SafeVarargs
    public static <Params> void executeAsyncTask(AsyncTask<Params, ?, ?> task, Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
