/*
 * Covers the forum routes. A category list shows only that category's topics and opens one in
 * PostDetailActivity, and two park-service routes filter by categoryId. A topic route opens its
 * detail, and the new-topic route opens PostEditorActivity, whose publish stores a topic with the
 * route's category. Route query values are the only input; each assert reads the front screen's
 * texts or the StubServer topics records.
 */
package com.taltevo.android.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PostShotsInCategoryFragmentTest {

    @Test
    public void aCategorysRoutesListItsTopicsAndATopicOpens() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("post/list-by-category?forumId=1&contentCategory=7&displayName=交流大厅");
        screens.settle(2);
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("交流大厅", "周末二手书交换", "园区篮球约战")));
        // The topic kept out belongs to category 8, as the maker-zone check below shows, so this
        // proves the list filters by contentCategory 7.
        assertFalse(texts.contains("寻找创业合伙人"));

        LoggedOn.click(screens.front(), "园区篮球约战");
        screens.settle(1);
        assertEquals(PostDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("周三晚七点，B 栋球场。"));

        // This route's query names the category categoryId rather than contentCategory, yet it
        // shows the same category 7 topic.
        screens.open("park-service/exchange-hall?categoryId=7");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("周末二手书交换"));
        screens.open("park-service/maker-zone?forumId=1&categoryId=8");
        screens.settle(2);
        texts = screens.texts();
        assertTrue(texts.toString(), texts.contains("寻找创业合伙人"));
        assertFalse(texts.contains("周末二手书交换"));
    }

    @Test
    public void theTopicAndNewTopicRoutesOpenWithWhatTheyHandOn() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("post/d?forumId=1&topicId=202");
        screens.settle(2);
        assertEquals(PostDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("寻找创业合伙人", "做园区服务小程序，缺一位后端。")));

        screens.open("post/new?forumId=1&contentCategory=8");
        screens.settle(1);
        Activity editor = screens.front();
        assertEquals(PostEditorActivity.class, editor.getClass());
        ((EditText) editor.findViewById(R.id.et_subject)).setText("找一位设计师");
        ((EditText) editor.findViewById(R.id.et_content)).setText("做园区小程序的界面。");
        LoggedOn.clickMenu(editor, R.id.menu_publish);
        screens.settle(2);
        assertTrue(editor.isFinishing());
        // Index 3 is the fourth topic record, which holds the new topic only when the server
        // starts with three. The category asserted must come from the route's contentCategory=8,
        // since the editor never sets it.
        com.google.gson.JsonObject topic = StubServer.start().records("topics").get(3).getAsJsonObject();
        assertEquals("找一位设计师", topic.get("subject").getAsString());
        assertEquals(8, topic.get("contentCategory").getAsLong());
    }
}
