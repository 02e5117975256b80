/*
 * Checks the mild-click behaviour of the scene toolbar view: a second click at the same clock time
 * is dropped, and a click 500 ms later counts again.
 */
package com.taltevo.android.sdk.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.vendor.main.view.CurrentAccountInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class MildClickListenerTest {

    @Test
    public void aClickRightAfterAnotherIsDroppedAndOneHalfASecondLaterCounts() {
        final int[] clicks = new int[1];
        // the main screen's scene toolbar opens the scene switch on a mild click
        View toolbar = new CurrentAccountInfoView(RuntimeEnvironment.getApplication(), new CurrentAccountInfoView.OnClick() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        }).getView();

        // Both clicks happen at the same clock reading, so only the first reaches onClick.
        toolbar.performClick();
        toolbar.performClick();
        assertEquals(1, clicks[0]);

        // The fake system clock moves forward 500 ms; the third click counts, so the blocking
        // window is at most 500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        toolbar.performClick();
        assertEquals(2, clicks[0]);
    }
}
