/*
 * Checks AccessController.verify against scenes set through SceneHelper. Each helper builds a
 * SceneDTO whose entity JSON carries a member or membership status. verify then runs for one or
 * more Access kinds, and the outcome is read from the latest dialog and the next started activity.
 * The current scene is global, so every step sets its scene before it verifies. dialogShown and
 * started consume what they read, so a later assertion sees only what the next check produced.
 */
package com.taltevo.android.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.rest.ui.user.SceneDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class AccessControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A running screen is needed because verify shows dialogs and starts activities from it, and
     * every check in the class uses this one.
     */
    private final Activity activity = Robolectric.setupActivity(AboutUsActivity.class);

    /** Makes the user's current scene one of this type, with this entity. */
    private static void scene(String sceneType, String entityType, String entityContent) {
        SceneDTO scene = new SceneDTO();
        // The token comes from the type and the content's hash, so two enterprise scenes that
        // differ only in memberStatus still get different tokens.
        scene.setSceneToken(sceneType + entityContent.hashCode());
        scene.setSceneType(sceneType);
        scene.setEntityType(entityType);
        scene.setEntityContent(entityContent);
        // SceneHelper keeps this as the current scene for every later verify call until the next
        // update.
        SceneHelper.update(scene);
    }

    /**
     * memberStatus is passed as a fragment that starts with a comma, so an empty argument leaves
     * the field out of the JSON; that is how the not-yet-verified enterprise is built.
     */
    private static void enterprise(String memberStatus) {
        scene("enterprise", "organization", "{\"id\":10, \"name\":\"数谜园科技\", \"communityId\":100, \"defaultForumId\":1, \"feedbackForumId\":2" + memberStatus + "}");
    }

    /**
     * The service checks read the membership status, while the forum checks compare a forum id
     * with defaultForumId, so both are parameters.
     */
    private static void family(int membershipStatus, long defaultForumId) {
        scene("family", "family", "{\"id\":7, \"name\":\"3号楼\", \"communityId\":100, \"cityId\":1, \"feedbackForumId\":2, \"membershipStatus\":"
                + membershipStatus + ", \"defaultForumId\":" + defaultForumId + "}");
    }

    /** The message of the dialog that the check showed, which is closed; null when none was shown. */
    private static String dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Resetting before returning means a later call sees only dialogs shown after this one; a
        // dialog that is already dismissed gives null.
        ShadowDialog.reset();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // This reads the AlertDialog's standard message view, then dismisses the dialog so it is
        // not found as showing again.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private String started() {
        // Idling the main looper first lets any posted startActivity run before the next started
        // intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Fragments are hosted by FragmentLaunch, so for them the fragment class named in the
        // extra identifies the screen. Either way only the part after the last dot is returned,
        // for example AllAddressFragment.
        String name = next.getComponent().getClassName().equals(FragmentLaunch.class.getName())
                ? next.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME) : next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void aTouristIsSentToLogOnForWhatNeedsIt() {
        // without a scene there is no strategy to ask, and the check stops the user
        assertFalse(AccessController.verify(activity, Access.AUTH));
        assertNull(started());

        scene("park_tourist", "community", "{\"id\":100,\"name\":\"数谜园\",\"communityType\":1,\"cityId\":1,\"defaultForumId\":1,\"feedbackForumId\":2}");
        assertFalse(AccessController.verify(activity, Access.AUTH));
        // The intent is taken directly rather than through started, so that its from_tourist extra
        // can be checked.
        Intent logon = shadowOf(app).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), logon.getComponent().getClassName());
        assertTrue(logon.getBooleanExtra("from_tourist", false));

        // what a tourist may open opens; the rest asks him to log on
        DispatchingController.forward(activity, (byte) 2, "", "{\"url\":\"https://core.api-host.example/web/park.html\"}");
        // The same forward code is used with two urls: a page on the app's server host opens in
        // WebViewActivity, and a page on another host leads to LogonActivity.
        assertEquals(WebViewActivity.class.getSimpleName(), started());
        DispatchingController.forward(activity, (byte) 2, "", "{\"url\":\"https://elsewhere.example.org/x\"}");
        assertEquals("a page of another site", LogonActivity.class.getSimpleName(), started());
        // Another route code with empty JSON; a tourist is sent to log on for it too.
        DispatchingController.forward(activity, (byte) 25, "停车缴费", "{}");
        assertEquals(LogonActivity.class.getSimpleName(), started());
    }

    @Test
    public void serviceAccessFollowsTheSceneAndTheMemberStatus() {
        // With status 3 the check passes and shows no dialog; with status 1 it is refused with the
        // waiting message.
        enterprise(", \"memberStatus\":3");
        assertTrue(AccessController.verify(activity, Access.SERVICE));
        assertNull(dialogShown());

        enterprise(", \"memberStatus\":1");
        assertFalse(AccessController.verify(activity, Access.SERVICE));
        assertEquals(app.getString(R.string.access_verify_need_waiting), dialogShown());

        enterprise("");
        // The array overload with a null extra argument is used here. Its dialog is kept open so
        // that its button can be pressed, rather than being closed by dialogShown.
        assertFalse(AccessController.verify(activity, new Access[]{Access.SERVICE}, null));
        AlertDialog verify = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.access_need_verify), ((TextView) verify.findViewById(android.R.id.message)).getText().toString());
        // to verify, the user logs on first
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LogonActivity.class.getSimpleName(), started());
        ShadowDialog.reset();

        // a resident needs an address: without one he is asked for it, while it waits he is shown it
        family(0, 1);
        // With status 0 the address dialog stays open, and its positive button leads to
        // AllAddressFragment.
        assertFalse(AccessController.verify(activity, Access.SERVICE));
        AlertDialog address = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.access_need_address), ((TextView) address.findViewById(android.R.id.message)).getText().toString());
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(AllAddressFragment.class.getSimpleName(), started());
        ShadowDialog.reset();
        family(2, 1);
        assertFalse(AccessController.verify(activity, Access.SERVICE));
        assertNull(dialogShown());
        assertEquals(AllAddressFragment.class.getSimpleName(), started());
        // Status 3 lets the resident through with no address prompt.
        family(3, 1);
        assertTrue(AccessController.verify(activity, Access.SERVICE));

        // the first check that stops the user ends the checks
        enterprise(", \"memberStatus\":1");
        // AUTH refuses first and starts LogonActivity, so SERVICE is never checked and its waiting
        // dialog never appears.
        assertFalse(AccessController.verify(activity, Access.AUTH, Access.SERVICE));
        assertEquals(LogonActivity.class.getSimpleName(), started());
        assertNull(dialogShown());
    }

    @Test
    public void forumAccessNeedsAnAddressOnlyForTheResidentsDefaultForum() {
        family(0, 5);
        // With no forum id the check refuses without showing a dialog.
        assertFalse(AccessController.verify(activity, Access.FORUM, null));
        assertNull(dialogShown());
        // Forum 9 is not the family's default forum 5, so it passes without an address; forum 5 is
        // refused with the address dialog.
        assertTrue(AccessController.verify(activity, Access.FORUM, "9"));
        assertFalse(AccessController.verify(activity, Access.FORUM, "5"));
        assertEquals(app.getString(R.string.access_need_address), dialogShown());

        // An enterprise member with status 0 still gets into a forum, since only a family's
        // default forum needs an address.
        enterprise(", \"memberStatus\":0");
        assertTrue(AccessController.verify(activity, Access.FORUM, null));
    }
}
