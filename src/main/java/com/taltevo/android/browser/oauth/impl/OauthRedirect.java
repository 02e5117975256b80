/*
 * Handles an OAuth authorize URL shown in the WebView, starting with a server check on whether the
 * app named by client_id is trusted. A "YES" reply requests authorization at once; any other reply
 * opens a dialog. In that dialog, confirm requests authorization and cancel posts a
 * ReceivedErrorEvent. The authorize reply is a URL that is loaded into the same WebView. Both
 * requests report through the RestCallback methods, told apart by request id, and failures or a
 * lost connection are posted as EventBus events.
 */
package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthStrategyBase;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.rest.appkey.IsTrustAppRequest;
import com.taltevo.android.rest.user.OAuth2AuthroizeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;
import com.taltevo.rest.oauth2.AuthorizationCommand;

import org.greenrobot.eventbus.EventBus;

public class OauthRedirect extends OauthStrategyBase implements IOauthStrategy, RestCallback {

    /**
     * Set on each request so onRestComplete can tell which reply arrived.
     */
    private static final int REST_ID_IS_TRUST_APP = 1001;
    private static final int REST_ID_OAUTH2AUTHROIZE = 1002;

    /**
     * Resolved once from the app's resources when the class is first loaded.
     */
    private static String sOAuthTitle = TaltevoApp.getContext().getResources().getString(R.string.oauth_title);
    private static String sOAuthContent = TaltevoApp.getContext().getResources().getString(R.string.oauth_scope_base);

    public OauthRedirect(Activity context, WebView webView, String url) {
        super(context, webView, url);
    }

    @Override
    public boolean oauthStrategy() {
        // Returns true at once; the rest of the flow runs in the REST callbacks.
        isTrustApp();
        return true;
    }

    private void isTrustApp() {
        // A missing client_id is sent as null, and the server's reply decides the next step.
        String appKey = uri.getQueryParameter("client_id");
        TrustedAppCommand cmd = new TrustedAppCommand();
        cmd.setAppKey(appKey);
        IsTrustAppRequest request = new IsTrustAppRequest(context, cmd);
        request.setId(REST_ID_IS_TRUST_APP);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void oAuth() {
        // Skipped when the activity is gone or finishing, because this can run later from a
        // callback or a dialog button.
        if (context != null && !context.isFinishing()) {
            // Copies the authorize URL's query parameters unchanged into the command.
            String client_id = uri.getQueryParameter("client_id");
            String redirect_uri = uri.getQueryParameter("redirect_uri");
            String response_type = uri.getQueryParameter("response_type");
            String scope = uri.getQueryParameter("scope");
            String state = uri.getQueryParameter("state");

            AuthorizationCommand cmd = new AuthorizationCommand();
            cmd.setclient_id(client_id);
            cmd.setredirect_uri(redirect_uri);
            cmd.setresponse_type(response_type);
            cmd.setScope(scope);
            cmd.setState(state);

            OAuth2AuthroizeRequest request = new OAuth2AuthroizeRequest(context, cmd);
            request.setId(REST_ID_OAUTH2AUTHROIZE);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_IS_TRUST_APP:
                String r = ((StringRestResponse) response).getResponse();
                // Only the exact reply "YES" skips the dialog; a null or any other reply asks the
                // user.
                if (r != null && r.equals("YES")) {
                    oAuth();
                } else {
                    oAuthPage(sOAuthContent);
                }
                break;
            case REST_ID_OAUTH2AUTHROIZE:
                // The authorize reply is used directly as the next URL to load.
                String url = ((StringRestResponse) response).getResponse();
                webView.loadUrl(url);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String e) {
        // A failure of either request is reported as a ReceivedErrorEvent for the original URL.
        EventBus.getDefault().post(new ReceivedErrorEvent(webView, uri.toString(), e));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // When a request quits, the network state is refreshed and a NetworkBlockedEvent is
            // posted if there is no connection.
            case QUIT:
                TaltevoApp.getNetHelper().updateState();
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    EventBus.getDefault().post(new NetworkBlockedEvent(webView));
                }
                break;
            default:
                break;
        }
    }

    private void oAuthPage(String displayNameDesc) {
        // Shows the dialog only for a live activity, as oAuth does.
        if (context != null && !context.isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle(sOAuthTitle)
                    .setMessage(displayNameDesc)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports the refusal as an error for the original URL, and no
                            // authorize request is made.
                            EventBus.getDefault().post(new ReceivedErrorEvent(webView, uri.toString(), "用户未授权"));
                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                oAuth();
            }
        })
            .create().show();
        }
    }
}
