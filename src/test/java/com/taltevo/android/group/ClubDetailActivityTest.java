/*
 * Reaches club pages by tapping in the public club list and by the group/d route. It checks that
 * each page, and the settings and members screens it leads to, carries the club's name. A private
 * group's route sends a join request instead. A second test opens the three group-request routes
 * and checks the title and message each shows.
 */
package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.Views;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ClubDetailActivityTest {

    @Test
    public void aClubShowsItsNameHoweverItIsReachedAndAPrivateGroupsRouteJoinsIt() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // a club that the user has not joined, from the club list straight after the logon
        screens.open("group/list-all-public?displayName=全部俱乐部");
        screens.settle(2);
        Views.tap(screens.front().getWindow().getDecorView(), "摄影俱乐部");
        screens.settle(2);
        assertEquals(ClubDetailActivity.class, screens.front().getClass());
        assertEquals("摄影俱乐部", screens.front().getTitle().toString());
        Views.tap(screens.front().getWindow().getDecorView(), "设置");
        screens.settle(2);
        // Settings is reached from a club the user has not joined, and still shows the club's
        // name.
        assertEquals(ClubSettingActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("摄影俱乐部"));

        // a club that the user has joined, by its route
        screens.open("group/d?groupId=31");
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("羽毛球俱乐部"));
        Views.tap(screens.front().getWindow().getDecorView(), "成员");
        screens.settle(2);
        assertEquals(MemberActivity.class, screens.front().getClass());
        assertEquals("羽毛球俱乐部", screens.front().getTitle().toString());

        // With privateFlag=1 and a group the user is not in, opening the route sends a join
        // request; the toast and the memberIds record show it.
        screens.open("group/d?groupId=42&privateFlag=1");
        screens.settle(2);
        assertEquals("已申请加入群组", ShadowToast.getTextOfLatestToast());
        // The fifth groups record is the one checked. User 1 ends its memberIds after 2 and 3, and
        // the string compare makes that order part of the check.
        assertEquals("[2,3,1]", StubServer.start().records("groups").get(4).getAsJsonObject().get("memberIds").toString());
    }

    @Test
    public void theRoutesOfGroupRequestsSayWhatIsAsked() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        // The title checked is the displayName given in the query; the other two routes carry none
        // and show their own titles.
        screens.open("group/manager-apply?groupId=31&userId=2&displayName=管理员申请");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("管理员申请", "有成员申请成为群组管理员。")));
        screens.open("group/member-apply?groupId=31&userId=2");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("申请加入群组", "有成员申请加入群组。")));
        screens.open("group/invite-apply?groupId=42");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("加入群组邀请", "您被邀请加入群组。")));
    }
}
