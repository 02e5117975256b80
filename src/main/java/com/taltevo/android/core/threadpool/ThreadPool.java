/*
 * Each submit wraps the job in a Worker that serves as the queued Runnable, the returned Future
 * and the JobContext passed to the job, all at once. Workers wait in a PriorityBlockingQueue
 * ordered by compareTo: higher priority first, then by a pool-wide submission sequence, so equal
 * priorities run first in, first out. When the job ends, the worker stores its result under its
 * own lock and wakes any threads waiting in get or waitDone. It then calls the listener directly
 * or through a main-thread Handler.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs jobs on a few background threads, higher priority first and in order within one
 * priority, and tells each job's listener when it is done, on the main thread if asked.
 */
public class ThreadPool {

    public static final int PRIORITY_DEFAULT = 0;

    private static final int CORE_POOL_SIZE = 4;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    private final ThreadPoolExecutor mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A strictly rising counter that breaks priority ties in submission order.
     */
    private final AtomicLong mSequence = new AtomicLong();

    public ThreadPool() {
        this(CORE_POOL_SIZE);
    }

    public ThreadPool(int threads) {
        // Core and maximum sizes are equal, so the pool never grows past threads, and with an
        // unbounded queue any extra jobs wait.
        mExecutor = new ThreadPoolExecutor(threads, threads, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "thread-pool-" + mCount.incrementAndGet());
                // Threads run just above the lowest priority, so background jobs give way to the
                // UI thread.
                thread.setPriority(Thread.MIN_PRIORITY + 1);
                return thread;
            }
        });
        // Idle threads, core ones included, exit after 10 seconds and are created again when
        // needed.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, false, PRIORITY_DEFAULT);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        return submit(job, listener, false, PRIORITY_DEFAULT);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onUiThread) {
        return submit(job, listener, onUiThread, PRIORITY_DEFAULT);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onUiThread, int priority) {
        // getAndIncrement gives every worker a unique sequence, even across threads. For example,
        // the first job gets 0 and the next gets 1.
        Worker<T> worker = new Worker<T>(job, listener, onUiThread, priority, mSequence.getAndIncrement());
        mExecutor.execute(worker);
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext, Comparable<Worker<?>> {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final boolean mOnUiThread;
        private volatile int mPriority;
        private final long mSequence;
        private volatile boolean mCancelled;
        private boolean mDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, boolean onUiThread, int priority, long sequence) {
            mJob = job;
            mListener = listener;
            mOnUiThread = onUiThread;
            mPriority = priority;
            mSequence = sequence;
        }

        @Override
        public void run() {
            T result = null;
            // A job cancelled while still queued never runs but still completes, so waiters and
            // the listener are released.
            if (!mCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            synchronized (this) {
                // A cancel that arrives while the job is running also discards its result.
                mResult = mCancelled ? null : result;
                mDone = true;
                // Wakes every thread blocked in waitDone or get on this worker.
                notifyAll();
            }
            if (mListener != null) {
                if (mOnUiThread) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Worker.this refers to the worker from inside the anonymous Runnable.
                            mListener.onFutureDone(Worker.this);
                        }
                    });
                } else {
                    mListener.onFutureDone(this);
                }
            }
        }

        @Override
        public int compareTo(Worker<?> other) {
            if (mPriority != other.mPriority) {
                // Higher priority sorts first. For example, priority 5 against 0 gives -1, so the
                // 5 leaves the queue first.
                return mPriority > other.mPriority ? -1 : 1;
            }
            // At equal priority, the lower sequence, meaning the one submitted earlier, comes
            // first.
            return mSequence < other.mSequence ? -1 : (mSequence == other.mSequence ? 0 : 1);
        }

        @Override
        public void addFlag(int flag) {
            // Flags are OR-ed into the priority, so adding one raises it, and removeFlag clears
            // just those bits.
            reprioritize(mPriority | flag);
        }

        @Override
        public void removeFlag(int flag) {
            reprioritize(mPriority & ~flag);
        }

        /**
         * A job still in the queue is taken out and put back, so that the queue sorts it anew.
         */
        private void reprioritize(int priority) {
            // Locking the executor keeps concurrent reprioritize calls from interleaving their
            // remove and re-add steps. A job already taken by a thread is not in the queue, so
            // only its stored priority changes.
            synchronized (mExecutor) {
                boolean queued = mExecutor.getQueue().remove(this);
                mPriority = priority;
                if (queued) {
                    // execute puts the job back through the executor. The executor may also start
                    // a thread with it if fewer than the core number are running.
                    mExecutor.execute(this);
                }
            }
        }

        @Override
        public void cancel() {
            // Does not interrupt the job or remove it from the queue. The flag is read before the
            // job starts, and by the job itself through JobContext.
            mCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mDone;
        }

        @Override
        public synchronized T get() {
            waitDone();
            return mResult;
        }

        @Override
        public synchronized void waitDone() {
            // Loops to guard against spurious wakeups. On interrupt it restores the flag and
            // returns early, so get may then return null before the job has ended.
            while (!mDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
