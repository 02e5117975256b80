/*
 * Checks that SceneCache keeps one scene list per logged-on account. `update` replaces the list
 * for whichever user id logged on last, and `getAll` reads it back with every field intact.
 * SceneHelper's current token moves to the first scene of the newest list once the old current
 * scene is gone. The test logs on through LocalPreferences before each cache call, because the
 * list the cache shows follows the account.
 */
package com.taltevo.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.LogonCommandResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SceneCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theScenesOfALogonReplaceThatAccountsCachedOnesAndTheFirstBecomesCurrent() {
        logOn(1L);
        SceneDTO park = scene("scene-1", "数谜园科技", "{\"id\":10,\"communityId\":100}");
        SceneDTO home = scene("scene-2", "3栋101", "{\"id\":20,\"communityId\":100}");
        // Two scenes for account 1, in order; park comes first, so its token becomes the current
        // one.
        SceneCache.update(app, Arrays.asList(park, home));

        List<SceneDTO> cached = SceneCache.getAll(app);
        assertEquals("[scene-1, scene-2]", tokens(cached).toString());
        assertEquals("数谜园科技", cached.get(0).getName());
        assertEquals("{\"id\":10,\"communityId\":100}", cached.get(0).getEntityContent());
        // The community id and status are never set directly but come from the JSON parsed in
        // `scene()`, so these checks show the cache stores more than the fields the test sets.
        assertEquals(Long.valueOf(100), cached.get(0).getCommunityId());
        assertEquals(Byte.valueOf((byte) 3), cached.get(0).getStatus());
        assertEquals("scene-1", SceneHelper.getToken());

        // the next answer no longer holds the current scene: the cache and the current scene follow it
        SceneCache.update(app, Arrays.asList(home));
        assertEquals("[scene-2]", tokens(SceneCache.getAll(app)).toString());
        assertEquals("scene-2", SceneHelper.getToken());

        // Account 2 logs on and finds an empty list; logging back on as account 1 then shows its
        // last list, `[scene-2]`, still kept.
        logOn(2L);
        assertTrue("another account sees none of them", SceneCache.getAll(app).isEmpty());
        logOn(1L);
        assertEquals("[scene-2]", tokens(SceneCache.getAll(app)).toString());
    }

    /**
     * Logs on as the given user id; the phone number is the fixed prefix with the id appended, so
     * uid 1 and uid 2 are different accounts with different numbers.
     */
    private void logOn(long uid) {
        LogonCommandResponse response = new LogonCommandResponse();
        response.setUserId(uid);
        LocalPreferences.logonSuccess(app, "86", "1380000000" + uid, response);
    }

    private static SceneDTO scene(String token, String name, String content) {
        // Every scene starts from the same parsed JSON, sharing community 100 and status 3; only
        // the token, name and entity content differ between scenes.
        SceneDTO scene = GsonHelper.fromJson("{\"sceneType\":\"enterprise\",\"entityType\":\"organization\","
                + "\"communityId\":100,\"communityName\":\"数谜园\",\"communityType\":1,\"status\":3}", SceneDTO.class);
        scene.setSceneToken(token);
        scene.setName(name);
        scene.setEntityContent(content);
        return scene;
    }

    /**
     * Collects tokens in list order, so comparing their `toString` checks both membership and
     * order.
     */
    private static List<String> tokens(List<SceneDTO> scenes) {
        List<String> tokens = new ArrayList<>();
        for (SceneDTO scene : scenes) {
            tokens.add(scene.getSceneToken());
        }
        return tokens;
    }
}
