/*
 * Lets JavaScript control the hosting activity: show or hide the navigation bar and menu, set the
 * title, close the window, and define menu items. configMenuList and replaceMenuWithItems hand
 * parsed MenuConfig lists to WebViewActivity, then keep that call's JsContext registered under
 * OPTION_MENU_CLICK. Menu clicks arrive as a local broadcast, and the receiver sends the clicked
 * index to every registered menu context without expiring it. The receiver is registered in the
 * constructor and unregistered in onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewApi extends ApiWrapper {
    
    private final String TAG = WebViewApi.class.getSimpleName();
    private final String OPTION_MENU_CLICK = "menu_click";
    /**
     * Id of the current menu-click registration; each menu setup call expires it and registers a
     * new one, so only the latest caller receives clicks. It is 0 until the first such call.
     */
    private int mJsContextId;
    
    public WebViewApi(FeatureProxy proxy) {
        super(proxy);

        // Built in the constructor because it uses instance state: optionIds, getJsContext and
        // TAG.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equalsIgnoreCase("com.taltevo.android.shumiyuan.park.localaction.webview_menu_click")) {
                        ELog.d(TAG, "onReceive, action = " + action);
                        // Looks through every pending context by its option tag rather than by
                        // mJsContextId, and answers each one tagged OPTION_MENU_CLICK.
                        for (Map.Entry<Integer, String> entry : optionIds.entrySet()) {
                            if (entry.getValue() != null) {
                                if (entry.getValue().equalsIgnoreCase(OPTION_MENU_CLICK)) {
                                    JsContext jsContext = getJsContext(entry.getKey());
                                    if (jsContext != null) {
                                        // A missing index extra is reported as 0.
                                        int position = intent.getIntExtra("index", 0);
                                        JSONObject result = new JSONObject();
                                        result.put("index", position);
                                        // The context is never expired here, so every later click
                                        // reaches the same registration until a new menu setup
                                        // replaces it.
                                        jsContext.callback(result, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver
                , new IntentFilter("com.taltevo.android.shumiyuan.park.localaction.webview_menu_click"));
    }

    @Override
    protected void onRecycle() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onRecycle();
    }
    
    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void hideNavbar() {
        // WebViewActivity uses its own navigation bar. Any other activity is cast to
        // AppCompatActivity, and its support action bar, if present, is hidden.
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity)getActivity()).hideNavigationBar();
            } else {
                if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
                }
            }
            
        }
    }

    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void showNavbar() {
        // Mirrors hideNavbar: WebViewActivity shows its own bar, and other activities show their
        // support action bar.
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity)getActivity()).showNavigationBar();
            } else {
                if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity)getActivity()).getSupportActionBar().show();
                }
            }
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu() {
        // Does nothing for activities that are not WebViewActivity.
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            ((WebViewActivity)getActivity()).hideMenu();
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu() {
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showMenu();
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(JsContext jsContext) {
        if (getActivity() != null) {
            JSONObject jsObject = jsContext.getArg();
            // Without a configs array the call does nothing: the menu is unchanged, the previous
            // click registration stays, and this context gets no reply.
            JSONArray jsonArray = jsObject.optJSONArray("configs");
            if (jsonArray != null) {
                List<MenuConfig> list = new ArrayList<>();
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Null or unparsable entries are skipped, so the menu may end up with
                        // fewer items than configs.
                        if (jsonObject == null) continue;
                        MenuConfig config = GsonHelper.fromJson(jsonObject.toString(), MenuConfig.class);
                        list.add(config);
                    } catch (JSONException e ) {
                        e.printStackTrace();
                    }
                }
                // The menu is applied only on a WebViewActivity, but the click registration below
                // happens for any activity.
                if (getActivity() instanceof WebViewActivity) {
                    ((WebViewActivity)getActivity()).configMenus(list);
                }
                
                // The previous click registration is expired before the new one is stored; on the
                // first call the id passed is still 0.
                expiredJsContext(mJsContextId);
                mJsContextId = contextIdGenerator();
                newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
            }
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(JsContext jsContext) {
        // Same flow as configMenuList, except the parsed list goes to replaceMenus.
        if (getActivity() != null) {
            JSONObject jsObject = jsContext.getArg();
            JSONArray jsonArray = jsObject.optJSONArray("configs");
            if (jsonArray != null) {
                List<MenuConfig> list = new ArrayList<>();
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject == null) continue;
                        MenuConfig config = GsonHelper.fromJson(jsonObject.toString(), MenuConfig.class);
                        list.add(config);
                    } catch (JSONException e ) {
                        e.printStackTrace();
                    }
                }

                if (getActivity() instanceof WebViewActivity) {
                    ((WebViewActivity)getActivity()).replaceMenus(list);
                }

                // This replaces the click registration in the same way, so clicks always go to
                // whichever setup call ran last.
                expiredJsContext(mJsContextId);
                mJsContextId = contextIdGenerator();
                newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
            }
        }
    }
    
    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(JsContext jsContext) {
        // A JSONException while reading the title is printed and ignored, and the title stays as
        // it was.
        try {
            if (getActivity() != null) {
                if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                    JSONObject jsObject = jsContext.getArg();
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(jsObject.getString("title"));
                }
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * Assigned in the constructor before registration, and unregistered in onRecycle.
     */
    private BroadcastReceiver mReceiver;
    
}
