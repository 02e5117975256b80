/*
 * Pool job that runs one DownLoadThread for a URL and target path and relays every download
 * callback to the caller's listener. Each relay is posted to the handler, so the listener runs on
 * the handler's thread. run() calls DownLoadThread.run() directly rather than starting a new
 * thread, and returns whether the finish callback came.
 */
package com.taltevo.android.oa.filemanager;

import android.os.Handler;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;

/**
 * Downloads a file of the file manager on a pool thread; the listener hears of it on the thread of
 * the handler.
 */
public class DownloadJob implements ThreadPool.Job<Boolean> {

    private Handler mHandler;
    private String mUrl;
    private String mPath;
    private DownLoadThread.FileDownloadListener mListener;

    public DownloadJob(Handler handler, String url, String path, DownLoadThread.FileDownloadListener listener) {
        mHandler = handler;
        mUrl = url;
        mPath = path;
        mListener = listener;
    }

    @Override
    public Boolean run(ThreadPool.JobContext jobContext) {
        // A one-element array so the anonymous listener can set the flag; it stays false on error
        // or when the finish callback never comes.
        final boolean[] finished = new boolean[1];
        new DownLoadThread(mUrl, mPath, new DownLoadThread.FileDownloadListener() {
            @Override
            public void onDownloadStart() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadStart();
                    }
                });
            }

            @Override
            public void onDownloadFinish() {
                // Set on the calling thread before the post, so the value is already true when
                // run() returns.
                finished[0] = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadFinish();
                    }
                });
            }

            @Override
            public void onDownloadError() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadError();
                    }
                });
            }

            @Override
            public void onDownloadSize(final int value, final int total) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadSize(value, total);
                    }
                });
            }
        }).run();
        // The result is read when DownLoadThread.run() returns; listener calls posted earlier may
        // still be waiting on the handler.
        return finished[0];
    }
}
