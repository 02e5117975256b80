/*
 * Exercises the reminders module through its routes against the stub. It covers the main list
 * grouped by category, ticking a remind done, drag reordering, creating a remind, the category
 * manager, search and the share-detail route. Most tests open "remind/main", let it load, act on
 * rows found by their text through OfficeScreens, and then check the stub's "reminds" or
 * "remindCategories" records together with the screen texts. On-screen order is asserted by
 * comparing indexOf positions in the flattened text list.
 */
package com.taltevo.android.oa.remind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.android.oa.remind.utils.OARemindCacheUtil;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OARemindMainActivityTest {

    @Test
    public void theRemindsShowUnderTheirCategoriesAndTickingOneMarksItDone() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("remind/main");
        screens.settle(3);

        List<String> texts = screens.texts();
        // Each category header comes before its own reminds and before the next header: 工作, then
        // 提交季度报销单, then 生活, then 预约体检.
        assertTrue(texts.toString(), texts.indexOf("工作") < texts.indexOf("提交季度报销单")
                && texts.indexOf("提交季度报销单") < texts.indexOf("生活") && texts.indexOf("生活") < texts.indexOf("预约体检"));
        // Reminds shared with the user appear after their own header, below the user's own
        // categories.
        assertTrue("and those shared with the user: " + texts, texts.indexOf("共享给我的") < texts.indexOf("园区招商会"));
        // Loading the list also fills the local cache with the user's three reminds; the shared
        // one is not counted among them.
        assertEquals("the user's reminds are cached", 3, OARemindCacheUtil.queryReminds().size());

        // Ticking the row's checkbox sends the done state, which the stub keeps as status 1 on
        // that remind, its first record.
        OfficeScreens.row(screens, "提交季度报销单").findViewById(R.id.cb_oa_remind_state).performClick();
        screens.settle(1);
        assertEquals(1, StubServer.start().records("reminds").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aRemindDraggedAboveAnotherOfItsCategoryIsSortedThere() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("remind/main");
        screens.settle(3);
        // Before the drag, both reminds sit in 工作 with 提交季度报销单 above 整理周会纪要.
        assertTrue(screens.texts().indexOf("提交季度报销单") < screens.texts().indexOf("整理周会纪要"));

        // Drags the row showing the first text onto the row showing the second.
        OfficeScreens.drag(screens, "整理周会纪要", "提交季度报销单");

        JsonArray reminds = StubServer.start().records("reminds");
        // The dragged remind, record 3, takes defaultOrder 1 and the remind it passed, record 0,
        // moves to 2. Record 1, in the other category, keeps its 2.
        assertEquals("the stub keeps the category's new order", 1, reminds.get(3).getAsJsonObject().get("defaultOrder").getAsInt());
        assertEquals(2, reminds.get(0).getAsJsonObject().get("defaultOrder").getAsInt());
        assertEquals("the other category is left as it was", 2, reminds.get(1).getAsJsonObject().get("defaultOrder").getAsInt());
        assertTrue(screens.texts().indexOf("整理周会纪要") < screens.texts().indexOf("提交季度报销单"));
    }

    @Test
    public void aNewRemindIsKeptInItsCategoryAndListed() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("remind/main");
        screens.settle(3);
        // The main screen is kept so the test can check that saving returns to this same instance.
        Activity main = screens.front();
        main.findViewById(R.id.tv_remind_create).performClick();
        screens.settle(1);

        ((EditText) screens.front().findViewById(R.id.et_remind_description)).setText("续签停车月卡");
        screens.front().findViewById(R.id.tv_remind_category).performClick();
        // The category picker is an AlertDialog list, and item 0 is 工作, as the saved record's
        // displayCategoryName confirms.
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        screens.front().findViewById(R.id.tv_remind_save).performClick();
        screens.settle(2);
        // the main screen comes to the front again
        assertEquals(main, screens.front());
        // Resume is driven by hand so the main screen's resume handling runs, after which its list
        // is expected to include the new remind.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        screens.settle(2);

        JsonArray reminds = StubServer.start().records("reminds");
        // The stub appends new reminds, so the last record is the one just saved.
        JsonObject created = reminds.get(reminds.size() - 1).getAsJsonObject();
        assertEquals("续签停车月卡", created.get("planDescription").getAsString());
        assertEquals("工作", created.get("displayCategoryName").getAsString());
        assertEquals(1, created.get("ownerUserId").getAsInt());
        List<String> texts = screens.texts();
        assertTrue("the main screen lists it under its category: " + texts,
                texts.indexOf("工作") < texts.indexOf("续签停车月卡") && texts.indexOf("续签停车月卡") < texts.indexOf("生活"));
    }

    @Test
    public void theCategoryManagerSortsTheCategoriesAndShowsOnesDetailAndTheSearchFindsByText() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("remind/main");
        screens.settle(3);
        screens.front().findViewById(R.id.tv_remind_category_manager).performClick();
        screens.settle(2);

        // Dragging 工作 onto 生活 is expected to leave category record 1 with defaultOrder 1.
        OfficeScreens.drag(screens, "工作", "生活");
        assertEquals("the stub keeps the categories' new order", 1,
                StubServer.start().records("remindCategories").get(1).getAsJsonObject().get("defaultOrder").getAsInt());
        OfficeScreens.tapRow(screens, "生活");
        screens.settle(1);
        // Tapping a category opens a detail dialog filled from the getRemindCategoryDetail call,
        // which lists whom the category is shared with.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertNotNull(OfficeScreens.find(detail.getWindow().getDecorView(), "共享给：李四"));
        assertTrue(StubServer.start().calls().contains("/remind/getRemindCategoryDetail"));
        detail.dismiss();
        // Finishing the manager brings the main screen back to the front, and its menu item 1
        // opens the search.
        screens.front().finish();
        screens.settle(1);

        shadowOf(screens.front()).clickMenuItem(1);
        screens.settle(1);
        ((SearchView) screens.front().findViewById(R.id.sv_oa_remind_search)).setQuery("体检", true);
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("预约体检"));
        assertFalse(screens.texts().contains("提交季度报销单"));
    }

    @Test
    public void theShareDetailRouteShowsTheSharedRemind() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // The route's query picks remind 3 of user 2, and the share-detail screen shows its title,
        // its category and its owner.
        screens.open("remind/share-detail?remindId=3&remindUserId=2");
        screens.settle(2);

        assertEquals(OARemindShareDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(java.util.Arrays.asList("园区招商会", "招商", "李四")));
    }
}
