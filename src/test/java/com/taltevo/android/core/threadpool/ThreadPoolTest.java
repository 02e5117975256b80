/*
 * Checks ThreadPool's run order and its listener delivery. A one-thread pool is held busy by a job
 * waiting on a latch, so later jobs queue behind it; the test then raises one, cancels one and
 * opens the latch to see the order they run in. The second test submits to the app's shared pool
 * with a listener that asks for the UI thread. It confirms the listener is called there, and not
 * before the main looper runs.
 */
package com.taltevo.android.core.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.app.TaltevoApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(AppTestRunner.class)
public class ThreadPoolTest {

    @Test
    public void waitingJobsRunRaisedOnesFirstThenInTurnAndACancelledOneNot() throws Exception {
        // With one worker, the busy job below holds the only thread until the latch opens, so jobs
        // a to d must wait in the queue.
        ThreadPool pool = new ThreadPool(1);
        final CountDownLatch gate = new CountDownLatch(1);
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        Future<String> busy = pool.submit(new ThreadPool.Job<String>() {
            @Override
            public String run(ThreadPool.JobContext jc) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return "busy";
            }
        });
        Future<String> a = pool.submit(record("a", ran));
        Future<String> b = pool.submit(record("b", ran));
        Future<String> c = pool.submit(record("c", ran));
        Future<String> d = pool.submit(record("d", ran));
        // as WebViewFragment raises the jobs of the page in front
        c.addFlag(0x40000000);
        // Cancelling b while it waits means it never runs: its `get` returns null, and it reports
        // both done and cancelled.
        b.cancel();
        // Opening the latch lets the busy job finish; the queue then runs c first for its raised
        // flag, then a and d in submission order, giving `[c, a, d]`.
        gate.countDown();

        // Waiting on d, the last job to run, means `ran` is complete before it is read.
        assertEquals("d", d.get());
        assertEquals("[c, a, d]", ran.toString());
        assertNull(b.get());
        assertTrue(b.isDone() && b.isCancelled());
        assertEquals("busy", busy.get());
    }

    @Test
    public void aListenerThatAskedForTheUiThreadIsToldThere() throws Exception {
        final List<Thread> told = new ArrayList<>();
        // The final `true` asks for the listener on the UI thread, so it waits for the main looper
        // rather than being called on the worker.
        Future<Integer> future = TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                return 42;
            }
        }, new FutureListener<Integer>() {
            @Override
            public void onFutureDone(Future<Integer> f) {
                told.add(Thread.currentThread());
            }
        }, true);

        assertEquals(Integer.valueOf(42), future.get());
        assertTrue("not before the main looper runs", told.isEmpty());
        // Polls up to 100 times, sleeping 10 ms and idling the main looper each time, since the
        // listener may be queued after `get` returns.
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, told.size());
        assertSame(Looper.getMainLooper().getThread(), told.get(0));
    }

    /**
     * Builds a job that appends its name to the shared list when it runs and returns that name, so
     * the list records the run order.
     */
    private static ThreadPool.Job<String> record(final String name, final List<String> ran) {
        return new ThreadPool.Job<String>() {
            @Override
            public String run(ThreadPool.JobContext jc) {
                ran.add(name);
                return name;
            }
        };
    }
}
