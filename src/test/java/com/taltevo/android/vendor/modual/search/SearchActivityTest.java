/*
 * Test drives the search screen against the stub server. An empty query sends nothing, and a
 * keyword lists the current scene's hits, each opening the screen for its kind. A query without
 * hits shows an empty message, and a category opens a list of every hit of that kind. shown and
 * opened read and tap the lists the way a user does.
 */
package com.taltevo.android.vendor.modual.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    /**
     * The application whose shadow records the activities that taps start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads each row's item through String.valueOf, so comparisons rest on the items' text form.
     */
    private static List<String> shown(ListView list) {
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            subjects.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return subjects;
    }

    /**
     * Taps a row and returns the class name of the activity it started. getNextStartedActivity
     * takes that intent off the queue, so each call sees only its own tap. If the tap starts
     * nothing, next is null and the call throws.
     */
    private String opened(ListView list, int position) {
        // a second tap at once would be taken for the same one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(list).performItemClick(position);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void aQueryShowsTheHitsOfTheSceneAndEachOpensWhatItIs() throws Exception {
        StubServer stub = StubServer.start();
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("search/main");
        Activity search = screens.front();
        assertEquals(SearchActivity.class, search.getClass());
        assertTrue(screens.texts().containsAll(Arrays.asList("新闻", "活动", "应用", "店铺")));

        // an empty query asks nothing
        int calls = stub.calls().size();
        search.findViewById(R.id.tv_search).performClick();
        screens.settle(1);
        // The stub's call count is unchanged after the empty query.
        assertEquals(calls, stub.calls().size());

        ((EditText) search.findViewById(R.id.et_keyword)).setText(" 羽毛球 ");
        // The keyword has spaces on both sides and still finds the three hits, in this order.
        search.findViewById(R.id.tv_search).performClick();
        screens.settle(2);
        ListView results = (ListView) search.findViewById(R.id.list_results);
        assertEquals(Arrays.asList("园区羽毛球赛报名", "羽毛球馆周末开放", "二手羽毛球拍转让"), shown(results));
        // Row 0 is an activity and row 1 a news item, and each opens its own detail screen.
        assertEquals(ActivityDetailActivity.class.getName(), opened(results, 0));
        assertEquals(NewsInDetailActivity.class.getName(), opened(results, 1));

        ((EditText) search.findViewById(R.id.et_keyword)).setText("没有的东西");
        search.findViewById(R.id.tv_search).performClick();
        screens.settle(2);
        // The same results list is reused, now empty.
        assertEquals(0, results.getAdapter().getCount());
        assertTrue(screens.texts().contains("没有找到相关内容"));

        // a category lists every hit of its kind
        RecyclerView categories = (RecyclerView) search.findViewById(R.id.recycler_categories);
        // Position 2 is the third of the four category labels; its intent carries that label as
        // displayName.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent kind = shadowOf(app).getNextStartedActivity();
        assertEquals("应用", kind.getStringExtra("displayName"));
        // The tap only recorded the intent, so the test builds the details list from it.
        Activity details = Robolectric.buildActivity(SearchDetailsListActivity.class, kind).setup().get();
        screens.settle(2);
        ListView launchpadItems = (ListView) details.findViewById(R.id.list_results);
        assertEquals(Arrays.asList("停车缴费"), shown(launchpadItems));
        // The single launchpad hit opens the parking screen.
        assertEquals(ParkActivity.class.getName(), opened(launchpadItems, 0));
    }
}
