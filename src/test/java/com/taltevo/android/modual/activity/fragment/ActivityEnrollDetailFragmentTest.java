/*
 * Opens the enrolment detail route for activity 1 twice. Before any activity list has loaded, it
 * says there is no enrolment info for the activity. After the nearby list has loaded, it shows the
 * title along with the enrolled count, the quota and the user's state.
 */
package com.taltevo.android.modual.activity.fragment;

import static org.junit.Assert.assertTrue;

import com.taltevo.android.AppTestRunner;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ActivityEnrollDetailFragmentTest {

    private final StartApp.Screens screens = new StartApp.Screens();

    @Test
    public void theEnrolmentDetailShowsWhereTheListedActivityStands() throws Exception {
        StubServer.start().reset();
        screens.open("activity/enroll-detail?activityId=1");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().contains("暂无该活动的报名信息"));

        // Loading the nearby list first is what gives the detail its data.
        screens.open("activity/list-nearby?categoryId=1");
        screens.settle(3);
        screens.open("activity/enroll-detail?activityId=1");
        screens.settle(1);
        assertTrue(screens.texts().toString(), screens.texts().contains("报名详情"));
        // The three lines read five enrolled, twenty places and not signed up, joined by newlines
        // in one text.
        assertTrue(screens.texts().toString(), screens.texts().contains("已报名 5 人\n共 20 个名额\n未报名"));
    }
}
