/*
 * Exposes user and location state to JavaScript and runs one picker flow. serviceAddressConfirm
 * opens ServiceInfoListActivity and registers the JsContext under a new id. onActivityResult then
 * answers with the picked service address, fail or cancel. The other calls answer straight away
 * from EntityHelper or LocalPreferences. Each one builds its reply with a public helper that
 * returns a new JSONObject.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address4service.ServiceInfoListActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

public class UserApi extends ApiWrapper {

    private static final String OPTION_SERVICE_ADDRESS_CONFIRM = "user_api_service_address_confirm";
    
    public UserApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void serviceAddressConfirm(JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        // Stays 0 when there is no argument object, so the activity is still opened with
        // communityId 0.
        long communityId = 0;
        if (arg != null) {
            communityId = arg.optLong("addressId");
        }
        Intent intent = ServiceInfoListActivity.buildIntent(getActivity(), communityId);
        try {
            int id = contextIdGenerator();
            // Registered before launch so that onActivityResult can find the context by request
            // code. If no activity can be launched, launchError answers the call instead.
            newJsContext(id, jsContext, OPTION_SERVICE_ADDRESS_CONFIRM);
            startActivityForResult(id, intent);
        } catch (ActivityNotFoundException e) {
            launchError(jsContext);
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentCommunity(JsContext jsContext) {
        long communityId = EntityHelper.getCurrentCommunityId();
        JSONObject result = returnCurrentCommunityId(communityId);
        jsContext.success(result);
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void currentScene(JsContext jsContext) {
        // Reads the saved scene as a JSON string; an empty string is used when nothing is stored.
        String gsonString = LocalPreferences.getString(getContext(), "pref_current_scene", "");
        JSONObject result = returnSceneToken(gsonString);
        jsContext.success(result);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentStatus(JsContext jsContext) {
        JSONObject result = returnStatus();
        jsContext.success(result);
    }
    
    @Override
    public void onActivityResult(int id, int resultCode, Intent data) {
        JsContext jsContext = getJsContext(id);
        String option = getOption(id);
        // Expired right after lookup, so each request is answered at most once.
        expiredJsContext(id);
        if (jsContext != null) {
            // A non-OK code, a missing intent or a different option all lead to cancel.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (option.equals(OPTION_SERVICE_ADDRESS_CONFIRM)) {
                    String serviceName = data.getStringExtra("key_service_name");
                    String serviceCellphone = data.getStringExtra("key_service_cellphone");
                    String servicAddress = data.getStringExtra("service_address");

                    // When the id extra is missing, addressId is reported as 0.
                    long serviceAddressId = data.getLongExtra("service_address_id", 0);

                    String serviceAddressTag = data.getStringExtra("service_address_tag");

                    // Only the address decides success. Name, cellphone and tag may be null and
                    // are passed on as they are.
                    if (servicAddress == null) {
                        jsContext.fail();
                    } else {
                        jsContext.success(result4ServiceAddressConfirm(serviceName, serviceCellphone, servicAddress, serviceAddressId, serviceAddressTag));
                    }
                } else {
                    jsContext.cancel();
                }
            } else {
                jsContext.cancel();
            }
        }
    }

    public JSONObject result4ServiceAddressConfirm(String name, String cellphone, String address
            , long addressId, String addressTag) {

        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("cellphone", cellphone);
        json.put("address", address);
        json.put("addressId", addressId);
        json.put("addressTag", addressTag);
        // errMsg is a fixed success string added to every reply built here.
        json.put("errMsg", "fillServiceInfo:ok");
        return json;
    }

    public JSONObject returnCurrentCommunityId(long communityId) {
        JSONObject result = new JSONObject();
        result.put("communityId", communityId);
        return result;
    }

    public JSONObject returnSceneToken(String gsonString) {
        JSONObject result = new JSONObject();
        // When parsing yields null, the reply is an empty object rather than a failure, so
        // JavaScript always gets success from currentScene.
        SceneDTO sceneDTO = GsonHelper.fromJson(gsonString, SceneDTO.class);
        if (sceneDTO != null) {
            result.put("sceneToken", sceneDTO.getSceneToken());
            result.put("entityType", sceneDTO.getEntityType());
            result.put("entityContent", sceneDTO.getEntityContent());
            result.put("name", sceneDTO.getName());
            result.put("aliasName", sceneDTO.getAliasName());
            result.put("avatar", sceneDTO.getAvatar());
            result.put("avatarUrl", sceneDTO.getAvatarUrl());
            result.put("sceneType", sceneDTO.getSceneType());
        }
        return result;
    }

    public JSONObject returnStatus() {
        JSONObject result = new JSONObject();
        // Login state is sent as 1 or 0, not as a boolean.
        result.put("loginStatus", LocalPreferences.isLoggedIn(getContext()) ? 1 : 0);
        return result;
    }
}
