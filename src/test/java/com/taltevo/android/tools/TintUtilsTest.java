/*
 * Checks that tintViewBackground tints the drawable the view already has instead of replacing it,
 * using a drawable that records the tint list it is given.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.taltevo.android.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TintUtilsTest {

    /** A background that remembers the tint it was given. */
    static class RecordingDrawable extends ColorDrawable {
        ColorStateList tint;

        @Override
        public void setTintList(ColorStateList tint) {
            // Stores the tint instead of applying it, so the test can read back exactly what
            // TintUtils passed.
            this.tint = tint;
        }
    }

    @Test
    public void tintViewBackgroundTintsTheViewsOwnBackground() {
        View view = new View(RuntimeEnvironment.getApplication());
        RecordingDrawable background = new RecordingDrawable();
        view.setBackground(background);

        TintUtils.tintViewBackground(view, Color.RED);

        // assertSame fails if the helper installed a wrapped or new drawable as the background.
        assertSame(background, view.getBackground());
        assertEquals(Color.RED, background.tint.getDefaultColor());
    }
}
