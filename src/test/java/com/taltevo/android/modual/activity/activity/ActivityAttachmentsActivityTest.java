/*
 * Opens the attachment routes against a reset stub. By activity id, the list shows only that
 * activity's file, and tapping it opens ActivityAttachmentInfoActivity with the file's name, size
 * and download button. By owner id and business type, the list shows the other file instead.
 */
package com.taltevo.android.modual.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.modual.activity.Rows;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ActivityAttachmentsActivityTest {

    private final StartApp.Screens screens = new StartApp.Screens();

    @Test
    public void theAttachmentRoutesListTheAttachmentsOfTheirActivityOrOwnerAndATapShowsOne() throws Exception {
        // Resetting the stub first means the listed files come only from its seed.
        StubServer.start().reset();
        screens.open("activity/attachment?activityId=1");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("活动附件", "比赛规程.pdf")));
        assertFalse(screens.texts().contains("沙龙议程.docx"));

        Rows.tap(screens.front(), "比赛规程.pdf");
        screens.settle(1);
        assertEquals(ActivityAttachmentInfoActivity.class, screens.front().getClass());
        // The size is shown in kB with two decimals.
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("比赛规程.pdf", "20.48 kB", "下载")));

        screens.open("attachment/detail?ownerId=3&businessType=1");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("附件", "沙龙议程.docx")));
        assertFalse(screens.texts().contains("比赛规程.pdf"));
    }
}
