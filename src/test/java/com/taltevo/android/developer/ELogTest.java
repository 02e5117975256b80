/*
 * Checks that ELog writes nothing while logging is off. Once a debug build turns logging on, it
 * appends the enabled channels' lines to a file named for the current day. The test polls for that
 * file before reading it, since the lines may arrive after the calls return.
 */
package com.taltevo.android.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.taltevo.android.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class ELogTest {

    @Test
    public void aReleaseLogsNothingAndADebugBuildWritesItsChannelsToTheDaysFile() throws Exception {
        // Marks external storage as mounted; the day's file lives under
        // `Controller.OUT_PATH_BASE_LOG`.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file name is the current day as yyyy-MM-dd followed by `.log`.
        File log = new File(Controller.OUT_PATH_BASE_LOG, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log");
        // the app started as the release it is
        assertFalse(ELog.isLoggable());
        ELog.e("Net", "release");

        // as a debug build starts
        ELog.setLoggable(true);
        ELog.setNetworkLoggable(true);
        ELog.setWriteLogToSDCard(true);
        ELog.d(1, "Net", "done");
        // Only the network channel was enabled, so this channel 3 line is dropped; the final check
        // for "off" covers both it and the line logged after logging is turned off.
        ELog.d(3, "Push", "the push channel is off");
        ELog.e("Page", "failed", new IllegalStateException("no page"));
        ELog.setLoggable(false);
        ELog.d(1, "Net", "root off");
        // Waits up to 30 times 100 ms for the last expected text, the exception message, to appear
        // in the file.
        for (int wait = 0; wait < 30 && (!log.exists() || !new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("no page")); wait++) {
            Thread.sleep(100);
        }
        String[] lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).split("\n");
        // Each line is a date and time, then a dot, the tag, two dashes and the message; an error
        // with a throwable adds the exception's text on the following line.
        assertTrue(lines[0], lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\.Net -- done"));
        assertTrue(lines[1], lines[1].endsWith(" .Page -- failed"));
        assertEquals("java.lang.IllegalStateException: no page", lines[2]);
        assertFalse(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("release"));
        assertFalse(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("off"));
    }
}
