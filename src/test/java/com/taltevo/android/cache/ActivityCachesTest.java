/*
 * Exercises ActivityCache and BannerCache against the app's storage. Activities are cached per api
 * key list and looked up by activity id across all lists; banners are cached per scene token,
 * location and group. The activity case chains its steps, each relying on what the earlier calls
 * left in the cache.
 */
package com.taltevo.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.banner.BannerDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ActivityCachesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aListsFirstPageReplacesItsActivitiesALaterPageAppendsAndAnAnswerUpdatesEveryCopy() {
        // updateAll treats its list as a first page and replaces the list's contents. The second
        // call holds only activity 1, so activity 2 goes.
        ActivityCache.updateAll(app, "nearby", Arrays.asList(activity(1, 5), activity(2, 7)));
        ActivityCache.updateAll(app, "nearby", Collections.singletonList(activity(1, 5)));
        assertNull("the first page again drops what it no longer holds", ActivityCache.getByActivityId(app, 2L));

        // incrementUpdate appends a later page, keeping activity 1 already in nearby.
        ActivityCache.incrementUpdate(app, "nearby", Collections.singletonList(activity(3, 8)));
        // Activity 1 is now held in two lists, nearby and favorites.
        ActivityCache.updateAll(app, "favorites", Collections.singletonList(activity(1, 5)));
        assertEquals(Integer.valueOf(8), ActivityCache.getByActivityId(app, 3L).getEnrollUserCount());

        // updateItem changes every stored copy, so after nearby drops activity 1 the favorites
        // copy still shows count 6.
        ActivityCache.updateItem(app, activity(1, 6));
        ActivityCache.deleteByApiKey(app, "nearby", activity(1, 6));
        assertEquals("the copy of the other list was updated too", Integer.valueOf(6), ActivityCache.getByActivityId(app, 1L).getEnrollUserCount());

        ActivityCache.updateItem(app, activity(4, 1));
        assertNull("an update adds no activity", ActivityCache.getByActivityId(app, 4L));
        // Deleting by activity id removes the activity from every list, unlike deleteByApiKey,
        // which only removes it from the named list.
        ActivityCache.deleteItemByActivityId(app, 1L);
        assertNull(ActivityCache.getByActivityId(app, 1L));
    }

    @Test
    public void bannersAreKeptOnceForEachSceneLocationAndGroup() {
        // Each update stores under the same scene, location and group key: two banners, then one
        // that replaces them, then an empty list that is ignored.
        BannerCache.update(app, "scene-1", "/home", "Default", Arrays.asList(banner(), banner()));
        BannerCache.update(app, "scene-1", "/home", "Default", Collections.singletonList(banner()));
        BannerCache.update(app, "scene-1", "/home", "Default", Collections.<BannerDTO>emptyList());

        List<BannerDTO> banners = BannerCache.get(app, "scene-1", "/home", "Default");
        assertEquals("the later list replaced the first, an empty one changes nothing", 1, banners.size());
        assertEquals("/home", banners.get(0).getBannerLocation());
        // An unknown scene token gives an empty list, not null.
        assertTrue(BannerCache.get(app, "scene-2", "/home", "Default").isEmpty());
    }

    private static ActivityDTO activity(long id, int enrolled) {
        // postId is 100 plus the id, for example 103 for activity 3; the assertions read only the
        // activity id and the enrolled count.
        return GsonHelper.fromJson("{\"activityId\":" + id + ",\"postId\":" + (100 + id) + ",\"enrollUserCount\":" + enrolled + "}", ActivityDTO.class);
    }

    private static BannerDTO banner() {
        return GsonHelper.fromJson("{\"bannerLocation\":\"/home\",\"bannerGroup\":\"Default\"}", BannerDTO.class);
    }
}
