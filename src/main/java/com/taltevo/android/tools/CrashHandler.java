/*
 * Installs itself as the process-wide handler for uncaught exceptions once init is called, and
 * remembers the handler it replaces. On a crash it first writes a log file and then passes the
 * exception on, so the log exists before the process goes down.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack of an uncaught exception to a file in the crash folder, then lets the handler
 * that was there before (the system's) end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    private CrashHandler() {
    }

    public void init(Context context) {
        // Only the application context is kept, so the handler holds no activity alive.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this handler as its own successor, and it
        // would then call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeCrash(thread, ex);
        // With no earlier handler, nothing here ends the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeCrash(Thread thread, Throwable ex) {
        PrintWriter writer = null;
        try {
            // One name per second: two crashes within the same second write to the same file, and
            // the later one replaces the earlier.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            File file = new File(FileManager.getCrashFileDir(mContext), "crash-" + time + ".log");
            writer = new PrintWriter(new FileWriter(file));
            writer.println("version: " + StaticUtils.getVersionName() + " (" + StaticUtils.getVersionCode() + ")");
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
