/*
 * Tests Router with links and built routes. A matched link starts its screen with query values
 * converted to the types the route declares. An unknown link goes to the callback's notFound when
 * a callback is given; without one, nothing is started and the unsupported toast is shown.
 */
package com.taltevo.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLinkOpensItsScreenWithTheExtrasTypedAsItsRouteSays() {
        // Query values arrive typed: resourceTypeId as the long 12, searchCarFlag as the byte 1,
        // and displayName as a string.
        assertTrue(Router.open(app, "zl-999946://parking/query?resourceTypeId=12&searchCarFlag=1&displayName=停车缴费"));
        Intent park = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(12L, park.getLongExtra("resourceTypeId", 0));
        assertEquals((byte) 1, park.getByteExtra("searchCarFlag", (byte) 0));
        assertEquals("停车缴费", park.getStringExtra("displayName"));

        // a route served by a method: RouterByAction opens the user only for a userId read as a long
        Activity from = Robolectric.setupActivity(AboutUsActivity.class);
        // The user id is passed as a long parameter through Route.Builder rather than in a query
        // string.
        assertTrue(Router.open(new Route.Builder(from).path("zl://user/d").withParam("userId", 7L).build()));
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        // The route's userId parameter is delivered under the extra key "key_user_id".
        assertEquals(7L, user.getLongExtra("key_user_id", 0));
    }

    @Test
    public void anUnknownRouteReachesNotFoundOrElseTheUnsupportedNotice() {
        final List<Uri> notFound = new ArrayList<>();
        // Every callback method except notFound throws, so the test fails if the route is opened
        // or reports an error. notFound records the URI it gets.
        assertFalse(Router.open(app, "zl://no/such-route?x=1", new RouterCallback() {
            public void beforeOpen(Context context, Uri uri) {
                throw new AssertionError("opened " + uri);
            }
            public void afterOpen(Context context, Uri uri) {
                throw new AssertionError("opened " + uri);
            }
            public void error(Context context, Uri uri, Throwable e) {
                throw new AssertionError(e);
            }
            public void notFound(Context context, Uri uri) {
                notFound.add(uri);
            }
        }));
        assertEquals("[zl://no/such-route?x=1]", notFound.toString());
        // When a callback handles the miss, no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no callback, an unknown route starts nothing and shows the R.string.unsupport
        // toast.
        assertFalse(Router.open(app, "zl-999946://no/such-route"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
    }
}
