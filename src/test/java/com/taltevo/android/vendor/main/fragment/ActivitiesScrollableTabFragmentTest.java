/*
 * Opens the activity-list routes on the reset stub and checks what they show. The list-by-tags
 * route shows one tab per category under the given parent, each with its activities. It also
 * stores the categories and activities in their caches. A tap on a row starts the detail screen
 * with the forum, topic and activity ids. The nearby and official routes list the category's
 * activities under their display name.
 */
package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.modual.activity.Rows;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ActivitiesScrollableTabFragmentTest {

    /**
     * One application context serves both the cache lookups and the record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets its own Screens and no screen
     * state carries over between them.
     */
    private final StartApp.Screens screens = new StartApp.Screens();

    @Before
    public void setUp() throws Exception {
        // Resetting before each test gives both tests the same starting records.
        StubServer.start().reset();
    }

    @Test
    public void theListByTagsRouteShowsEachCategoryWithItsActivitiesAndATapOpensOne() throws Exception {
        // no style in the link: the tabs keep the plain style
        screens.open("activity/list-by-tags?categoryId=1&displayName=活动");
        screens.settle(3);

        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("活动", "文体活动", "讲座培训", "园区羽毛球赛", "创业政策讲座", "园区创业沙龙")));

        // what the lists showed stays in the caches
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(1L);
        cmd.setNamespaceId(999946);
        List<ActivityCategoryDTO> categories = ActivityCategoryCache.get(app, new ListActivityCategoryRequest(app, cmd).getApiKey());
        assertEquals(2, categories.size());
        assertEquals("讲座培训", categories.get(1).getName());
        // The enroll count of 5 is read from the cache by activity id 1, so the list stored the
        // full record and not only what the row shows.
        assertEquals(Integer.valueOf(5), ActivityCache.getByActivityId(app, 1L).getEnrollUserCount());

        Rows.tap(screens.front(), "园区羽毛球赛");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra returns the default 0 for a missing extra, so an absent forum, topic or
        // activity id fails these checks instead of passing silently.
        assertEquals(1L, detail.getLongExtra("forumId", 0));
        assertEquals(101L, detail.getLongExtra("topicId", 0));
        assertEquals(1L, detail.getLongExtra("activityId", 0));
    }

    @Test
    public void theNearbyAndOfficialRoutesListTheActivitiesOfTheirCategory() throws Exception {
        screens.open("activity/list-nearby?categoryId=1&displayName=附近活动");
        screens.settle(3);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("附近活动", "园区羽毛球赛", "创业政策讲座", "园区创业沙龙")));
        // A category label would only appear as a tab, so its absence shows the single-list screen
        // has no tabs.
        assertFalse("no tabs on the screen of one list", screens.texts().contains("文体活动"));

        screens.open("activity/list-official?categoryId=1&displayName=官方活动");
        screens.settle(3);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("官方活动", "文体活动", "讲座培训", "园区羽毛球赛")));
    }
}
