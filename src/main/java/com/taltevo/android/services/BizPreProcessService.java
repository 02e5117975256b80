/*
 * Background service that fetches the business entry URL and realm and caches both in
 * LocalPreferences. When the URL's fragment asks for signing, it replaces the cached URL with a
 * signed one. onHandleIntent runs loadEntry, which blocks on a Volley RequestFuture for up to 15
 * seconds and then calls signature with the URL. signature makes a second blocking request for
 * signature data, turns it into a query string with handle, and passes both to OauthHelper.sign.
 * The raw URL is saved first, so the cache keeps the unsigned URL whenever signing is skipped or
 * fails.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BizPreProcessService extends IntentServiceBase {

    /**
     * Preference keys that other code can read: the entry URL, raw or signed, and the business
     * realm.
     */
    public static final String KEY_BIZ_ENTRY_CACHE = "key_biz_entry_cache";
    public static final String KEY_BIZ_REALM = "key_biz_realm";

    public static void startService(Context context) {
        // setPackage limits resolution of this action to the app's own package.
        Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.biz_preprocess");
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public BizPreProcessService() {
        super(BizPreProcessService.class.getSimpleName());
    }

    public BizPreProcessService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadEntry();
    }

    private void loadEntry() {

        // The future acts as both the success and the error listener of the GsonRequest. get
        // returns the parsed response, throws ExecutionException on a request error, and throws
        // TimeoutException after 15 seconds.
        RequestFuture future = RequestFuture.newFuture();
        ListTreasureRequest request = new ListTreasureRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            ListTreasureRestResponse response = (ListTreasureRestResponse) future.get(15, TimeUnit.SECONDS);
            if (null == response) {
                return;
            }

            // The realm is saved whatever the URL is, and signature itself returns at once when
            // the URL is null.
            if (null != response.getResponse()) {
                String url = response.getResponse().getBusinessUrl();
                LocalPreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, url);
                LocalPreferences.saveString(getBaseContext(), KEY_BIZ_REALM, response.getResponse().getBusinessRealm());
                signature(url);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }

    }

    private void signature(String url) {

        if(null == url){
            return;
        }

        // Only URLs whose fragment, as parsed by FragmentFilter, matches the fragment of
        // Oauth.SIGN_SUFFIX ignoring case go on to the signature request.
        String fragment = FragmentFilter.parse(url);
        if(!fragment.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment())){
            return;
        }

        RequestFuture future = RequestFuture.newFuture();
        GetBizSignatureRequest request = new GetBizSignatureRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            GetBizSignatureRestResponse response = (GetBizSignatureRestResponse) future.get(15, TimeUnit.SECONDS);
            if (null == response) {
                return;
            }

            if(null != response.getResponse()){
                String query = handle(response.getResponse());

                String realUrl = OauthHelper.sign(url, query);
                // Overwrites the raw URL that loadEntry cached with the signed one.
                LocalPreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, realUrl);
                stopSelf();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Builds an ampersand-joined query from the non-null fields in the order id, name, signature,
     * appKey, timeStamp, randomNum, and only name and signature are URL-encoded as UTF-8. A null
     * response gives an empty string, and if encoding throws, the fields appended so far are still
     * returned. For example, id 5 and appKey k with the rest null give "id=5&appKey=k".
     */
    private String handle(GetSignatureCommandResponse response){
        if(null == response){
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        try {
            if(null != response.getId()){
                buffer.append("id=")
                        .append(response.getId())
                        .append("&");
            }

            if(null != response.getName()){
                buffer.append("name=")
                        .append(URLEncoder.encode(response.getName(), "UTF-8"))
                        .append("&");
            }

            if(null != response.getSignature()){
                buffer.append("signature=")
                        .append(URLEncoder.encode(response.getSignature(), "UTF-8"))
                        .append("&");
            }

            if(null != response.getAppKey()){
                buffer.append("appKey=")
                        .append(response.getAppKey())
                        .append("&");
            }

            if(null != response.getTimeStamp()){
                buffer.append("timeStamp=")
                        .append(response.getTimeStamp())
                        .append("&");
            }

            if(null != response.getRandomNum()){
                buffer.append("randomNum=")
                        .append(response.getRandomNum())
                        .append("&");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stopSelf();
        }

        String query = buffer.toString();
        /** 结尾会加&，去掉它 **/
        if(query.endsWith("&")){
            query = query.replaceAll("&$", "");
        }
        return query;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("BizPreProcessService", "onDestroy");
    }

}
