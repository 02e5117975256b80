/*
 * Receives the finished Future on the worker thread, or on the main thread if that was chosen at
 * submit time.
 */
package com.taltevo.android.core.threadpool;

public interface FutureListener<T> {

    void onFutureDone(Future<T> future);
}
