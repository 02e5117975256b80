/*
 * The handle that ThreadPool.submit returns, through which callers cancel a job, reorder it while
 * it is queued, poll it, or block for its result.
 */
package com.taltevo.android.core.threadpool;

/**
 * The result of a job given to the ThreadPool.
 */
public interface Future<T> {

    /**
     * Only marks the job cancelled. A queued job then skips its work, and a running job has to
     * check JobContext.isCancelled itself.
     */
    void cancel();

    /**
     * Sets priority bits of a job still waiting (0x40000000 moves it ahead of the others).
     */
    void addFlag(int flag);

    void removeFlag(int flag);

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits for the job; null when it was cancelled or failed.
     */
    T get();

    void waitDone();
}
