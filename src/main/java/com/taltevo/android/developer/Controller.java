/*
 * Keeps one instance per process whose single-thread executor appends each line to a log file
 * named after the current day, creating the folder on first use. Because one thread does all the
 * writing, lines land in call order and never interleave. Each write opens, appends and closes the
 * file, so nothing is buffered between calls and a failed write loses only that line.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes the log lines of the developer options out to a file a day, in the log folder, one line
 * after another on a single thread.
 */
public class Controller {

    /**
     * The path is resolved once, at class load, from external storage and FileManager.PATH_ROOT.
     */
    public static final String OUT_PATH_BASE_LOG = new File(Environment.getExternalStorageDirectory(), FileManager.PATH_ROOT + "log/").getAbsolutePath();

    private static Controller sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized Controller getInstance(Context context) {
        // The instance is created lazily while the class lock is held, so two threads cannot both
        // create one.
        if (sInstance == null) {
            sInstance = new Controller();
        }
        return sInstance;
    }

    private Controller() {
    }

    public void writeOutLog(final String line) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(OUT_PATH_BASE_LOG);
                // If the folder is missing and cannot be created, the line is dropped without
                // notice.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                // The day is taken when the task runs, not when writeOutLog was called. A line
                // queued just before midnight can therefore land in the next day's file.
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                FileWriter writer = null;
                try {
                    // Append mode adds to the day's file instead of replacing it.
                    writer = new FileWriter(new File(dir, day + ".log"), true);
                    writer.write(line);
                    writer.write('\n');
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
