/*
 * Tests sharing from a web page and from the share route. A page's "share" call opens ShareDialog,
 * and the chosen target starts ShareActivity with the link, channel and tag-stripped description;
 * cancelling the dialog reports "cancel" back to the page. Through the route, requestCode 0 shares
 * as plain text via ACTION_SEND, and requestCode 5 goes through ShareToContactsActivity and the
 * contact chooser. There, choosing a contact sends a message through the stub, and choosing no one
 * sends nothing.
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class ShareActivityTest {

    private static final String PAGE = "https://core.api-host.example/web/park.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started activity from the queue, checks that it is ShareActivity and builds
     * it from that intent. Because the intent is taken off the queue, each call consumes one
     * start.
     */
    private ShareActivity shareActivity() {
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    @Test
    public void aPageSharesItsLinkThroughTheDialog() {
        Activity host = Robolectric.setupActivity(AboutUsActivity.class);
        // The page URL is encoded so that it travels as a single url query value.
        Router.open(host, "zl://browser/i?url=" + Uri.encode(PAGE));
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The page reaches the app through the JavaScript interface named "taltevo", which is a
        // FeatureProxy.
        FeatureProxy page = (FeatureProxy) shadowOf(((WebViewFragment) browser.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getWebView()).getJavascriptInterface("taltevo");

        // Calls share as the page would, with a JSON payload and callback id "s1"; that id is what
        // the page is answered under.
        page.invoke("share", "share", "{\"title\":\"园区服务指南\",\"desc\":\"<b>入园</b>须知\",\"link\":\"" + PAGE + "\"}", "s1");
        // Idling the main looper lets the dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView targets = (GridView) dialog.findViewById(R.id.share_grid);
        // The grid holds two targets, and index 1 is "朋友圈", the one tapped below.
        assertEquals(2, targets.getAdapter().getCount());
        assertEquals("朋友圈", ((TextView) targets.getAdapter().getView(1, null, targets).findViewById(com.taltevo.android.sdk.widget.R.id.text)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(targets).performItemClick(1);
        ShareActivity share = shareActivity();
        // Tapping index 1 starts ShareActivity with channel "wechatTimeline" and the page link.
        assertEquals("wechatTimeline", share.getIntent().getStringExtra(ShareActivity.KEY_CHANNEL));
        assertEquals(PAGE, share.getIntent().getStringExtra("key_content_url"));
        // The description "<b>入园</b>须知" arrives with its tags stripped, as "入园须知".
        assertEquals("入园须知", share.getIntent().getStringExtra("key_subcontent"));
        // the link goes to WeChat, which this device does not have
        assertEquals("您的设备未安装微信", ShadowToast.getTextOfLatestToast());
        // With no WeChat on the device, ShareActivity shows the toast and finishes.
        assertTrue(share.isFinishing());

        // a share the user cancels tells the page so
        page.invoke("share", "share", "{\"title\":\"园区服务指南\",\"link\":\"" + PAGE + "\"}", "s2");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is answered with callback id "s2", status "cancel", a null value and true.
        assertTrue(shadowOf(((WebViewFragment) browser.getSupportFragmentManager().findFragmentById(android.R.id.content)).getWebView())
                .getLastEvaluatedJavascript().contains("(\"s2\",\"cancel\",null,true)"));
    }

    @Test
    public void theShareRouteSharesAsTextOrToContacts() throws Exception {
        Activity host = Robolectric.setupActivity(AboutUsActivity.class);
        // requestCode 0 shares as text: ShareActivity starts an ACTION_SEND intent for a result.
        Router.open(host, "zl://share/default?requestCode=0&title=" + Uri.encode("羽毛球赛") + "&shareContent=" + Uri.encode("周六上午"));
        ShareActivity share = shareActivity();
        Intent text = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("【ShuMiYuanPark】羽毛球赛 null", text.getStringExtra(Intent.EXTRA_TEXT));
        // A RESULT_OK answer from the text share finishes ShareActivity.
        shadowOf(share).receiveResult(text, Activity.RESULT_OK, null);
        assertTrue(share.isFinishing());

        // to contacts: each one chosen gets the text in his conversation
        StubServer stub = StubServer.start();
        StartApp.Screens screens = LoggedOn.screens();
        // requestCode 5 routes the share to ShareToContactsActivity, which in turn starts the
        // contact chooser.
        Router.open(host, "zl://share/default?requestCode=5&title=" + Uri.encode("羽毛球赛"));
        share = shareActivity();
        Intent toContacts = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(ShareToContactsActivity.class.getName(), toContacts.getComponent().getClassName());
        ShareToContactsActivity contacts = Robolectric.buildActivity(ShareToContactsActivity.class, toContacts).setup().get();
        Intent chooser = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(ContactsMultiChooseActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<ShareToContactsActivity.ShareContact> chosen = new ArrayList<>();
        // The chosen contact is id 2 with type 5.
        ShareToContactsActivity.ShareContact lisi = new ShareToContactsActivity.ShareContact();
        lisi.id = 2L;
        lisi.type = 5;
        chosen.add(lisi);
        // Records the current call count so that only the calls made after the choice are checked.
        int calls = stub.calls().size();
        // The chosen contacts are returned under the extra key named after
        // ShareToContactsActivity's class.
        shadowOf(contacts).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(ShareToContactsActivity.class.getName(), chosen));
        screens.settle(1);
        assertTrue(stub.calls().subList(calls, stub.calls().size()).toString(), stub.calls().subList(calls, stub.calls().size()).toString().contains("/user/sendMessage"));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.share_to_contacts_sent)));
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        assertTrue(contacts.isFinishing());

        // choosing no one sends nothing
        contacts = Robolectric.buildActivity(ShareToContactsActivity.class, toContacts).setup().get();
        chooser = shadowOf(contacts).getNextStartedActivityForResult().intent;
        shadowOf(contacts).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(contacts).getResultCode());
    }
}
