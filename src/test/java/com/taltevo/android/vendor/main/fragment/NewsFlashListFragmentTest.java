/*
 * Robolectric tests of the news routes: the newsflash and news-feed category lists and the news
 * detail route, each opened by route against a stub server that is reset before every test. After
 * the screens settle, the checks read the texts of the front screen and which activity is in front
 * after a tap or a route.
 */
package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.modual.activity.Rows;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class NewsFlashListFragmentTest {

    private final StartApp.Screens screens = new StartApp.Screens();

    @Before
    public void setUp() throws Exception {
        // The reset gives each test the same seeded news, whatever an earlier test did.
        StubServer.start().reset();
    }

    @Test
    public void theNewsflashRouteListsTheNewsOfItsCategoryAndATapShowsOne() throws Exception {
        screens.open("park-service/newsflash?categoryId=1");
        screens.settle(3);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("园区春季招聘会下周举行", "二号楼电梯检修通知", "本周六二号楼电梯停用一天。")));
        // Only category 1's news are listed; 别类的快讯 is the title of a news item in another
        // category.
        assertFalse(screens.texts().contains("别类的快讯"));
        // the loading row under the news opens nothing
        ListView list = screens.front().findViewById(R.id.list_shots);
        // The last position is the loading row, so tapping it leaves NewsFlashListActivity in
        // front.
        list.performItemClick(null, list.getCount() - 1, 0);
        screens.settle(1);
        assertEquals(NewsFlashListActivity.class, screens.front().getClass());

        // A news row opens the detail, which shows that item's title and body.
        Rows.tap(screens.front(), "二号楼电梯检修通知");
        screens.settle(1);
        assertEquals(NewsInDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("二号楼电梯检修通知", "本周六二号楼电梯停用一天。")));
    }

    @Test
    public void theNewsFeedRouteListsTheNewsAndANewsLinkShowsOneTheListsDidNot() throws Exception {
        screens.open("park-service/news-feed?categoryId=1");
        screens.settle(3);
        assertEquals(NewsListActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("园区春季招聘会下周举行"));

        // The detail route loads a news item by its token even when no list showed it, as news-3
        // is outside category 1.
        screens.open("community-news/d?newsToken=news-3");
        screens.settle(1);
        assertEquals(NewsInDetailActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("别类的快讯", "不属于这一类。")));

        // An unknown token opens the detail screen with a not-found text.
        screens.open("community-news/d?newsToken=news-9");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().contains("未找到该新闻"));
    }
}
