/*
 * Checks the list of companies that ActivityCompanyUtils builds. The logged-on user's organization
 * and enterprise scenes from SceneCache come first, the family scene is left out, and companies
 * added with addEntity follow, each name listed once. addEntity returns the id the list holds for
 * the name. A name that matches a scene company therefore returns that company's id, not the id
 * passed in.
 */
package com.taltevo.android.modual.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.preferences.LocalPreferences;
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
public class ActivityCompanyUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCompaniesAreTheUsersCompanyScenesThenTheTypedOnesEachNameOnce() {
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUserId(1L);
        LocalPreferences.logonSuccess(app, "86", "13800000001", logon);
        // Three scenes in community 100; the family scene carries an address and no name.
        SceneCache.update(app, Arrays.asList(
                scene("organization", "{\"id\":10,\"name\":\"数谜园科技\",\"communityId\":100,\"defaultForumId\":1,\"feedbackForumId\":2}"),
                scene("family", "{\"id\":20,\"address\":\"3栋101\",\"communityId\":100,\"defaultForumId\":1,\"feedbackForumId\":2}"),
                scene("enterprise", "{\"id\":11,\"name\":\"云杉设计\",\"communityId\":100,\"cityId\":1,\"defaultForumId\":1,\"feedbackForumId\":2}")));

        assertEquals("[10 数谜园科技, 11 云杉设计]", names(ActivityCompanyUtils.getActivityCompanyList(app)));

        // Entity 99, named like scene company 10, is not added, and the call returns 10.
        assertEquals("a name the list holds gives its company", 10, ActivityCompanyUtils.addEntity(app, new ActivityCompanyEntity(99, "数谜园科技")));
        assertEquals(99, ActivityCompanyUtils.addEntity(app, new ActivityCompanyEntity(99, "园区羽毛球协会")));
        // A second entity with a custom name already held keeps the first id, 99, so a new id does
        // not replace an existing name.
        assertEquals(99, ActivityCompanyUtils.addEntity(app, new ActivityCompanyEntity(100, "园区羽毛球协会")));
        // A null entity adds nothing and returns 0.
        assertEquals(0, ActivityCompanyUtils.addEntity(app, null));
        assertEquals("[10 数谜园科技, 11 云杉设计, 99 园区羽毛球协会]", names(ActivityCompanyUtils.getActivityCompanyList(app)));
        // getCustomCompanyList holds only the companies added by hand, none from scenes.
        assertEquals("[99 园区羽毛球协会]", names(ActivityCompanyUtils.getCustomCompanyList(app)));
    }

    /**
     * Builds a scene whose sceneType and entityType are both the given type, in community 100 with
     * status 3, and sets the entity JSON as its content. The token is made unique for each type.
     */
    private static SceneDTO scene(String entityType, String content) {
        SceneDTO scene = GsonHelper.fromJson("{\"sceneType\":\"" + entityType + "\",\"entityType\":\"" + entityType
                + "\",\"communityId\":100,\"status\":3}", SceneDTO.class);
        scene.setSceneToken("scene-" + entityType);
        scene.setEntityContent(content);
        return scene;
    }

    /**
     * Renders each company as its id and name, so a whole list compares as one string, e.g. [10
     * 数谜园科技].
     */
    private static String names(List<ActivityCompanyEntity> companies) {
        List<String> names = new ArrayList<>();
        for (ActivityCompanyEntity company : companies) {
            names.add(company.getId() + " " + company.getName());
        }
        return names.toString();
    }
}
