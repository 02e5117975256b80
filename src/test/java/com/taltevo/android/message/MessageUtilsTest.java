/*
 * Checks the relative time labels that MessageUtils.getTime and getConversationTime give, for
 * times from one second ahead to four days back. The expected texts depend on the clock. Each case
 * builds its time from now, and where crossing midnight could move that time to the previous day,
 * today() picks which label to expect.
 */
package com.taltevo.android.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.format.DateUtils;

import com.taltevo.android.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class MessageUtilsTest {

    /**
     * True when time falls on the current calendar day in the default time zone, compared by year
     * and day of year.
     */
    private static boolean today(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void aMessagesTimeReadsByHowOldItIs() {
        Application app = RuntimeEnvironment.getApplication();
        long t = System.currentTimeMillis();
        // 119 seconds back is expected to read as one minute ago, so the age is floored to whole
        // minutes; one hour and one second likewise reads as one hour.
        long minutes = t - 119 * DateUtils.SECOND_IN_MILLIS;
        long hours = t - DateUtils.HOUR_IN_MILLIS - DateUtils.SECOND_IN_MILLIS;
        // a moment ago, and as much as an hour ago, are yesterday shortly after midnight
        assertEquals(today(minutes) ? "1分钟前" : "昨天", MessageUtils.getTime(app, minutes));
        assertEquals(today(hours) ? "1小时前" : "昨天", MessageUtils.getTime(app, hours));
        // A time one second in the future reads as just now, not as a negative age.
        assertEquals("刚刚", MessageUtils.getTime(app, t + DateUtils.SECOND_IN_MILLIS));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Fixing the time at 09:05 makes the time-of-day text predictable; passing true to getTime
        // appends it after the day label.
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("昨天", MessageUtils.getTime(app, yesterday.getTimeInMillis()));
        assertEquals("昨天 09:05", MessageUtils.getTime(app, yesterday.getTimeInMillis(), true));

        Calendar older = (Calendar) yesterday.clone();
        older.add(Calendar.DAY_OF_MONTH, -3);
        // Anything older than yesterday shows month and day, zero padded. Calendar months count
        // from 0, hence the +1, so 5 March gives 03-05.
        String day = String.format("%02d-%02d", older.get(Calendar.MONTH) + 1, older.get(Calendar.DAY_OF_MONTH));
        assertEquals(day, MessageUtils.getTime(app, older.getTimeInMillis()));
        assertEquals(day + " 09:05", MessageUtils.getConversationTime(app, older.getTimeInMillis()));
        // For a time today, getConversationTime gives the today label followed by the 24-hour hour
        // and minute.
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("今天 %02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                MessageUtils.getConversationTime(app, now.getTimeInMillis()));
    }
}
