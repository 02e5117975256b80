/*
 * Streams an HTTP response body into a file in 8 KB chunks on its own thread, reporting progress
 * at most every 200 ms. Every listener call runs on this thread, so a listener that updates views
 * must move that work to the main thread. An IOException ends the run with onDownloadError, a
 * normal end with onDownloadFinish.
 */
package com.taltevo.android.vendor.modual.attachment.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from a URL to a path, telling its listener of the start, the progress, the end
 * or an error on the downloading thread. A partly written file is deleted on error.
 */
public class DownLoadThread extends Thread {

    public interface FileDownloadListener {
        void onDownloadStart();

        void onDownloadFinish();

        void onDownloadError();

        /**
         * value bytes of total so far.
         */
        void onDownloadSize(int value, int total);
    }

    /**
     * Minimum gap in milliseconds between two progress reports.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final String mUrl;
    private final String mFilePath;
    private final FileDownloadListener mListener;

    public DownLoadThread(String url, String filePath, FileDownloadListener listener) {
        mUrl = url;
        mFilePath = filePath;
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onDownloadStart();
        File file = new File(mFilePath);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates missing parent folders; a bare file name has no parent and needs none.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // -1 when the server sends no length, and then no progress is reported at all.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            int done = 0;
            // Starting at 0 makes the first chunk always report, since now minus 0 exceeds the
            // interval.
            long lastReport = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = System.currentTimeMillis();
                if (total > 0 && now - lastReport > PROGRESS_INTERVAL) {
                    lastReport = now;
                    mListener.onDownloadSize(done, total);
                }
            }
            // Closing inside the try lets a failure on close count as a download error; nulling it
            // keeps finally from closing it twice.
            out.close();
            out = null;
        } catch (IOException e) {
            // The output is closed before the delete so the partial file is no longer held open.
            close(out);
            out = null;
            file.delete();
            mListener.onDownloadError();
            // Returning here skips onDownloadFinish; finally still closes the input and the
            // connection.
            return;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        mListener.onDownloadFinish();
    }

    /**
     * Skips null and ignores a failure on close.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
