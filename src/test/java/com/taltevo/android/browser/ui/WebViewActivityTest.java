/*
 * Robolectric tests of the in-app browser, driven through the app's router routes against a stub
 * server. The helpers stand in for what Robolectric's WebView does not do. browse opens a route
 * from a host screen and builds the browser it starts. load plays a page's fetch, title and load
 * events. invoke calls the script bridge as a page would, and answer polls the last evaluated
 * script for the reply to one callback id. A page must be loaded before it is used, and invoke
 * must come before answer, because each answer is found by the id that invoke made.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.Views;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    /**
     * The tests rely on this page being served by the stub and counted as one of the app's own
     * pages, so opening it with declareFlag shows no disclaimer.
     */
    private static final String PAGE = "https://core.api-host.example/web/park.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the route from a screen of the app and the browser that it starts. */
    private WebViewActivity browse(String route) {
        Activity host = Robolectric.setupActivity(AboutUsActivity.class);
        assertTrue(Router.open(host, route));
        // Router.open only records the start on the shadow application, and the browser is then
        // built and taken through its lifecycle from that recorded intent.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebViewActivity browser) {
        // The browser's fragment sits in android.R.id.content, and its WebView is the one the
        // tests drive.
        return ((WebViewFragment) browser.getSupportFragmentManager().findFragmentById(android.R.id.content)).getWebView();
    }

    /** Does what the WebView's engine does with a page: fetches it from the stub and reports its load and title. */
    private static void load(WebView view, String url) throws Exception {
        ShadowWebView engine = shadowOf(view);
        String html;
        // The page is really fetched from the stub, since the shadow WebView loads nothing itself.
        try (InputStream in = new URL(url).openStream()) {
            html = IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        // Each load adds a history entry, so two loads leave the page one step to go back, which
        // the back-press checks use.
        engine.pushEntryToHistory(url);
        engine.getWebViewClient().onPageStarted(view, url, null);
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        // A page with no title tag reports its URL as the title.
        engine.getWebChromeClient().onReceivedTitle(view, title.find() ? title.group(1) : url);
        engine.getWebViewClient().onPageFinished(view, url);
        // Idling the main looper runs what the callbacks posted, such as the change of title.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int calls;

    /** Calls the app as the page's script does; gives the id of the callback that the answer comes to. */
    private String invoke(WebView view, String api, String method, String arg) {
        // The id joins the method name with a running count, so ids never repeat within a test;
        // the first call of replaceMenuWithItems, for example, gets replaceMenuWithItems1.
        String id = method + (++calls);
        ((FeatureProxy) shadowOf(view).getJavascriptInterface("taltevo")).invoke(api, method, arg, id);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The last answer that came back to the page for the call: its status, result and whether more come. */
    private static String answer(WebView view, String id) throws InterruptedException {
        // The bridge answers with a script that starts with taltevoCallback, the quoted id and a
        // comma. The rest of the script, minus its final character, is the status, the result and
        // the more-to-come flag, as in "success",{"index":1},false.
        String callback = "taltevoCallback(\"" + id + "\",";
        // Polls up to 30 times, 100 ms apart (about three seconds), idling the looper so that
        // answers posted from other threads arrive. Only the last evaluated script is seen, and
        // null means no answer came.
        for (int wait = 0; wait < 30; wait++) {
            String script = shadowOf(view).getLastEvaluatedJavascript();
            if (script != null && script.contains(callback)) {
                return script.substring(script.indexOf(callback) + callback.length(), script.length() - 1);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private String call(WebView view, String api, String method, String arg) throws InterruptedException {
        return answer(view, invoke(view, api, method, arg));
    }

    private static String title(WebViewActivity browser) {
        return String.valueOf(browser.getSupportActionBar().getTitle());
    }

    @Test
    public void aPageOpensInTheBrowserWithItsTitleMenuAndHistory() throws Exception {
        StubServer.start();
        WebViewActivity browser = browse("zl-999946://browser/i?url=" + Uri.encode(PAGE) + "&displayName=" + Uri.encode("园区服务"));
        WebView view = webView(browser);
        // The browser loads the url parameter itself, and load then plays the engine's part for
        // that page.
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        load(view, PAGE);
        assertEquals("the first page is shown under the name it was opened with", "园区服务", title(browser));
        // The second page has no displayName, so the title shown is the page's own.
        load(view, PAGE + "?p=2");
        assertEquals("园区服务指南", title(browser));

        // the page's menu: a known icon code gives the app's icon, for the transparent bar at first
        String menuClick = invoke(view, "webview", "replaceMenuWithItems", "{\"configs\":[{\"title\":\"分享\",\"image\":\"ehNavShare\"},{\"title\":\"帮助\"}]}");
        Menu menu = shadowOf(browser).getOptionsMenu();
        // Both configs become items, including the one without an image, which has only a title.
        assertEquals(2, menu.size());
        assertEquals("分享", menu.getItem(0).getTitle());
        assertEquals(R.drawable.ic_menu_share_dark, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
        // the bar turns opaque once the page is scrolled
        view.scrollTo(0, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        menu = shadowOf(browser).getOptionsMenu();
        assertEquals(R.drawable.ic_menu_share_light, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
        // Picking the item whose id is 1 answers the menu call with index 1, and false says no
        // more answers come for it.
        menu.performIdentifierAction(1, 0);
        assertEquals("\"success\",{\"index\":1},false", answer(view, menuClick));
        invoke(view, "webview", "hideMenu", "{}");
        // hideMenu empties the options menu.
        assertEquals(0, shadowOf(browser).getOptionsMenu().size());

        // back goes back in the page's history, then leaves
        browser.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theOtherBrowserRoutesOpenAPageAsTheirCodeSays() throws Exception {
        // an outside page opens in the phone's browser, or in the app's when there is none
        Activity host = Robolectric.setupActivity(AboutUsActivity.class);
        assertTrue(Router.open(host, "zl://browser/e?url=" + Uri.encode("https://news.example/a")));
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ResolveInfo phoneBrowser = new ResolveInfo();
        phoneBrowser.activityInfo = new ActivityInfo();
        phoneBrowser.activityInfo.packageName = "com.example.browser";
        phoneBrowser.activityInfo.name = "com.example.browser.Main";
        // Registering an app for the exact VIEW intent of the page makes the route hand the page
        // to that app instead of the app's browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/a")), phoneBrowser);
        assertTrue(Router.open(host, "zl://browser/e?url=" + Uri.encode("https://news.example/a")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // a page of others first shows the disclaimer, until it is accepted; the app's own pages do not
        WebViewActivity browser = browse("zl://browser/i?declareFlag=1&url=" + Uri.encode("https://news.example/a"));
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing the dialog record means the next check sees only dialogs shown after the
        // disclaimer was accepted, so it proves that neither of the next two opens shows one.
        ShadowDialog.reset();
        browser.finish();
        browse("zl://browser/i?declareFlag=1&url=" + Uri.encode("https://news.example/a"));
        browse("zl://browser/i?declareFlag=1&url=" + Uri.encode(PAGE));
        assertNull(ShadowDialog.getLatestDialog());

        // an offline web app: its bundle is fetched once, and its page's scripts come from the device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer stub = StubServer.start();
        stub.reset();
        // The bundle is unpacked under external storage, which is mounted above so the download
        // can be written.
        File script = new File(Environment.getExternalStorageDirectory(), "taltevo/Android_ShuMiYuanPark/web/demo/app.js");
        for (int i = 0; i < 2; i++) {
            assertTrue(Router.open(host, "zl://browser/nar?realm=demo&entry=" + Uri.encode(PAGE)));
            Intent next = null;
            // Waits up to 50 times 100 ms until both a started browser intent and the unpacked
            // script are there.
            for (int wait = 0; wait < 50 && (next == null || !script.exists()); wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = next != null ? next : shadowOf(app).getNextStartedActivity();
            }
            assertEquals(PAGE, next.getStringExtra("key_url"));
        }
        // The second open finds the bundle already on the device, so the stub served the zip only
        // once.
        assertEquals(1, Collections.frequency(stub.calls(), "/web/demo-1-0-2.zip"));
        WebView view = webView(browse("zl://browser/i?url=" + Uri.encode(PAGE)));
        // A request to the injection host is answered with the device's copy of the file.
        WebResourceResponse served = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://**taltevo_injection**/web/demo/app.js");
        assertArrayEquals(Files.readAllBytes(script.toPath()), IOUtils.toByteArray(served.getData()));
        // A path that climbs out of the bundle folder gets no response.
        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://**taltevo_injection**/../../../etc/passwd"));
    }

    @Test
    public void thePageCallsTheAppThroughItsBridgeAndGetsItsAnswers() throws Exception {
        // Logging on gives the bridge a user, community and scene to report.
        StartApp.Screens screens = LoggedOn.screens();
        WebViewActivity browser = browse("zl://browser/i?url=" + Uri.encode(PAGE));
        WebView view = webView(browser);
        load(view, PAGE);

        assertEquals("\"success\",{\"loginStatus\":1},true", call(view, "user", "currentStatus", "{}"));
        assertEquals("\"success\",{\"communityId\":100},true", call(view, "user", "currentCommunity", "{}"));
        assertTrue(call(view, "user", "currentScene", "{}").contains("\"sceneToken\":\"scene-1\""));
        assertTrue(call(view, "track", "track", "{}").contains("\"namespaceId\":999946"));
        // An unknown method gets a fail status with a null result.
        assertEquals("\"fail\",null,true", call(view, "user", "noSuchMethod", "{}"));

        // the till's display on a serial port: the port is a file here
        File port = File.createTempFile("ttyS", null);
        // A display with no port opened before it fails with code -1.
        assertEquals("\"fail\",{\"code\":-1,\"desc\":\"串口未打开\"},true",
                call(view, "pos", "pos", "{\"vendorId\":1,\"actions\":[\"display\"],\"params\":[{\"text\":\"12.50\"}]}"));
        // The actions run in order, each with the params at the same index, so the port is opened
        // before the text is displayed.
        assertEquals("\"success\",{\"code\":0,\"desc\":\"调用成功\"},true", call(view, "pos", "pos",
                "{\"vendorId\":1,\"actions\":[\"open\",\"display\"],\"params\":[{\"port\":\"" + port + "\",\"baudRate\":9600},{\"text\":\"12.50\"}]}"));
        // The port file then holds exactly the bytes sent for the text 12.50, which sits between a
        // fixed three-byte prefix and one closing byte.
        assertArrayEquals(new byte[]{0x1B, 0x51, 0x41, '1', '2', '.', '5', '0', 0x0D}, Files.readAllBytes(port.toPath()));
        // A baud rate of 1234 is rejected as a parameter error, and vendor 2 is answered as not
        // supported.
        assertTrue(call(view, "pos", "pos", "{\"vendorId\":1,\"actions\":[\"open\"],\"params\":[{\"baudRate\":1234}]}").contains("参数错误"));
        assertTrue(call(view, "pos", "pos", "{\"vendorId\":2,\"actions\":[],\"params\":[]}").contains("暂不支持"));

        // a scan goes back to the page
        String scanned = invoke(view, "scan", "qrParse", "{}");
        // The scan starts CaptureActivity for a result, and its reply reaches the page under the
        // id that invoke gave.
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(browser).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_RESULT_QR_SCAN, true)
                .putExtra(CaptureActivity.KEY_RESULT_QR_DATA, "PARK-0001").putExtra(CaptureActivity.KEY_RESULT_DATA_TYPE, 1));
        assertEquals("\"success\",{\"qrData\":\"PARK-0001\",\"type\":1},true", answer(view, scanned));

        // the page shuts its window
        invoke(view, "webview", "closeWindow", "{}");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aSignedPageIsSignedForTheUserAndAnAuthorizationIsAnsweredForHim() throws Exception {
        StubServer stub = StubServer.start();
        StartApp.Screens screens = LoggedOn.screens();
        // The #sign_suffix fragment asks for signing. The user's id and name, the signature, the
        // app key, the timestamp and the random number are added to the query ahead of the
        // fragment, each URL-encoded.
        WebView view = webView(browse("zl://browser/i?url=" + Uri.encode(PAGE + "?from=app#sign_suffix")));
        screens.settle(1);
        assertEquals(PAGE + "?from=app&id=1&name=%E5%BC%A0%E4%B8%89&signature=c2lnbmVk%2B%2F%3D&appKey=park&timeStamp=1700000000000&randomNum=42#sign_suffix",
                shadowOf(view).getLastLoadedUrl());

        // a trusted app is authorized at once, and the page goes on to where the app said
        String authorize = "https://core.api-host.example/oauth?response_type=code&scope=base&state=s1&redirect_uri=" + Uri.encode(PAGE) + "&client_id=";
        // True means the app takes over the URL. An #oauth_redirect on the app's host is answered
        // by the app, which loads redirect_uri with the code and the state.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, authorize + "park-portal#oauth_redirect"));
        screens.settle(1);
        assertEquals(PAGE + "?code=1&state=s1", shadowOf(view).getLastLoadedUrl());
        // The stub records each authorization with its client and its user.
        assertEquals("park-portal", stub.records("authorizations").get(0).getAsJsonObject().get("client_id").getAsString());
        assertEquals(1, stub.records("authorizations").get(0).getAsJsonObject().get("userId").getAsInt());
        // another asks the user first
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, authorize + "other-portal#oauth_redirect"));
        screens.settle(1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.settle(1);
        // Once the user agrees, the second authorization gets the next code, 2.
        assertEquals(PAGE + "?code=2&state=s1", shadowOf(view).getLastLoadedUrl());

        // the fragment of a page of others asks for nothing; a link of another kind goes to its app
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/oauth?client_id=park-portal#oauth_redirect"));
        // A tel: link is started as an activity carrying the link as its data.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getDataString());
        // Only the two authorizations above were recorded, and the other host's link added none.
        assertEquals(2, stub.records("authorizations").size());
    }

    /** Long-presses the picture in the page and picks 保存图片 in the menu that comes. */
    private static void savePicture(WebView view, String url) {
        // The hit-test result makes the long press see a picture at that URL.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片");
    }

    @Test
    public void aLongPressedPictureIsSavedAndLeavingBeforeItIsSavedShowsNothing() throws Exception {
        StubServer.start();
        Activity host = Robolectric.setupActivity(AboutUsActivity.class);
        assertTrue(Router.open(host, "zl://browser/i?url=" + Uri.encode(PAGE)));
        ActivityController<WebViewActivity> browser = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WebView view = webView(browser.get());
        load(view, PAGE);
        // The saved file is named from the picture URL's last path segment; the second save keeps
        // its query in the name, giving park.png?2.
        File saved = new File(Environment.getExternalStorageDirectory(), "taltevo/Android_ShuMiYuanPark/pic/park.png");
        savePicture(view, "https://core.api-host.example/web/park.png");
        // Waits up to about five seconds for the toast of the first save.
        for (int wait = 0; wait < 50 && ShadowToast.shownToastCount() == 0; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已保存到 " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        // the page is left as soon as the save starts: when the save ends, nothing is shown
        savePicture(view, "https://core.api-host.example/web/park.png?2");
        // The activity is destroyed right after the second save starts.
        browser.pause().stop().destroy();
        File second = new File(saved.getPath() + "?2");
        // Seeing the second file proves that the save ran to its end. The further pause and idle
        // let any toast it posted run, and the toast count must stay at one.
        for (int wait = 0; wait < 50 && !second.exists(); wait++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aServerUnderATwoPartSuffixOwnsItsSiteNotTheSuffix() {
        // the developer options point the app at a server under com.cn
        Activity options = Robolectric.setupActivity(DeveloperOptionsActivity.class);
        ((EditText) options.findViewById(R.id.et_server_base)).setText("https://core.park-example.com.cn");
        // Saving the options points the app at the new server base for the rest of the test.
        options.findViewById(R.id.btn_save).performClick();

        // a page of the server's sibling host is the app's own; another site's under com.cn is not
        browse("zl://browser/i?declareFlag=1&url=" + Uri.encode("https://pay.park-example.com.cn/a"));
        // This host shares park-example.com.cn with the server, so it counts as the app's own. The
        // next host shares only com.cn with the server, so it gets the disclaimer.
        assertNull(ShadowDialog.getLatestDialog());
        browse("zl://browser/i?declareFlag=1&url=" + Uri.encode("https://shop.other-example.com.cn/a"));
        assertNotNull("the disclaimer", ShadowDialog.getLatestDialog());
    }
}
