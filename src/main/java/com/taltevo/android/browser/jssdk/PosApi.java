/*
 * Runs a batch of POS actions sent from JavaScript against one of two vendor driver objects,
 * chosen by vendorId, and reports one combined result to the JsContext. pos copies the actions and
 * params arrays on the UI thread, then posts the work to a single background HandlerThread. On
 * that thread invoke matches each action to a PosInterface-annotated method by reflection and runs
 * the actions in order, stopping at the first failure. The thread, its handler and both drivers
 * are created lazily and shared by all later calls; onRecycle releases the drivers and quits the
 * thread. scanWatcherDialog shows a ScanDialog that answers the JsContext itself.
 */
package com.taltevo.android.browser.jssdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.pos.JaWestPos;
import com.taltevo.android.pos.PosCallResult;
import com.taltevo.android.pos.PosInterface;
import com.taltevo.android.pos.ScanDialog;
import com.taltevo.android.pos.UPos;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Pos支付
 * <p>
 * 友宝：UPos；佳卫讯：JaWestPos；
 */
public class PosApi extends ApiWrapper {
    
    /**
     * Started on the first pos call and reused afterwards, so every vendor call from every request
     * runs one at a time on this one thread.
     */
    private HandlerThread thread;
    private Handler handler;
    /**
     * Each driver is built on first use for its vendor and then kept for all later requests until
     * onRecycle.
     */
    private UPos uPos;
    private JaWestPos jaWestPos;
    
    public PosApi(FeatureProxy proxy) {
        super(proxy);
    }

    /**
     * 参数：vendorId 供应商ID，0表示友宝、1表示佳卫讯；actions 执行动作；params 动作参数
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pos(final JsContext jsContext) {
        final JSONObject arg = jsContext.getArg();
        final int VENDOR_ID_UBox = 0;
        final int VENDOR_ID_JA_WEST = 1;
        // A missing vendorId falls back to 0, which selects UPos.
        int vendorIds = arg.getInt("vendorId", 0);
        JSONArray jsonArray = arg.getJSONArraySecurity("actions");
        // The JSON arrays are copied into plain arrays before posting, so the background runnable
        // works on values fixed at call time.
        final String[] actions = new String[jsonArray.length()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = jsonArray.optString(i);
        }
        jsonArray = arg.getJSONArraySecurity("params");
        final JSONObject[] params = new JSONObject[jsonArray.length()];
        for (int i = 0; i < params.length; i++) {
            params[i] = jsonArray.optJSONObject(i);
        }

        // The handler is only ever created together with the thread, so checking the thread alone
        // is enough to know both exist.
        if (thread == null) {
            thread = new HandlerThread("pos thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        if (vendorIds == VENDOR_ID_UBox) {
            if (uPos == null) {
                uPos = new UPos(getContext());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(uPos, jsContext, actions, params);
                }
            });
        } else if (vendorIds == VENDOR_ID_JA_WEST) {
            if (jaWestPos == null) {
                jaWestPos = new JaWestPos(getContext());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(jaWestPos, jsContext, actions, params);
                }
            });
        } else {
            // An unknown vendor is rejected here on the UI thread, and no runnable is posted.
            jsContext.fail(returnResult(-1, "暂不支持"));
        }
    }

    /**
     * Runs actions[i] with the arguments taken from params[i], in order, and answers the JsContext
     * exactly once: fail at the first problem, or success after the last action. Actions that
     * already ran are not undone when a later one fails.
     */
    private void invoke(Object obj, JsContext jsContext, String[] actions, JSONObject[] params) {
        // Both arrays must be non-empty and of equal length, because each action reads its
        // arguments only from the params object at the same index.
        if (actions == null || actions.length == 0) {
            jsContext.fail(returnResult(-1, "actions参数错误"));
            return;
        }
        if (params == null || params.length == 0) {
            jsContext.fail(returnResult(-1, "params参数错误"));
            return;
        }
        if (actions.length != params.length) {
            jsContext.fail(returnResult(-1, "actions与params参数元素个数不相等"));
            return;
        }

        // getMethods returns public methods, including inherited ones, so only public annotated
        // methods can be reached as actions.
        Method[] methods = obj.getClass().getMethods();

        for (int i = 0, length = actions.length; i < length; i++) {
            boolean findMethod = false;
            for (Method method : methods) {
                if (!method.isAnnotationPresent(PosInterface.class)) {
                    continue;
                }
                PosInterface annotation = method.getAnnotation(PosInterface.class);
                // Names are compared after lower-casing and trimming, so an action " Foo " matches
                // an annotation value "foo".
                if (annotation.value().toLowerCase().trim().equals(actions[i].toLowerCase().trim())) {
                    findMethod = true;
                    String[] anno_params = annotation.params();

                    // A params list holding a single blank name marks a method that takes no
                    // arguments.
                    if (anno_params.length == 1 && Utils.isNullString(anno_params[0])) {
                        try {
                            PosCallResult result = (PosCallResult) method.invoke(obj);
                            // A result that is not successful ends the whole batch, and its own
                            // description is passed back to JavaScript.
                            if (!result.isSuc()) {
                                jsContext.fail(returnResult(-1, result.getDesc()));
                                return;
                            }
                        } catch (IllegalAccessException e) {
                            jsContext.fail(returnResult(-1, "方法调用失败: " + actions[i]));
                            e.printStackTrace();
                            return;
                        } catch (InvocationTargetException e) {
                            jsContext.fail(returnResult(-1, "方法调用失败: " + actions[i]));
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // Arguments are filled in the annotation's order by looking each name up
                        // as a key. For example, params {"a":"x","b":2} combined with annotation
                        // params {"b","a"} gives the arguments [2, "x"].
                        Object[] paramsObject = new Object[anno_params.length];
                        for (int j = 0; j < anno_params.length; j++) {
                            paramsObject[j] = params[i].opt(anno_params[j]);
                        }
                        try {
                            PosCallResult result = (PosCallResult) method.invoke(obj, paramsObject);
                            if (!result.isSuc()) {
                                jsContext.fail(returnResult(-1, result.getDesc()));
                                return;
                            }
                        } catch (IllegalAccessException e) {
                            jsContext.fail(returnResult(-1, "方法调用失败: " + actions[i]));
                            e.printStackTrace();
                            return;
                        } catch (InvocationTargetException e) {
                            jsContext.fail(returnResult(-1, "方法调用失败: " + actions[i]));
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Only the first matching method in getMethods order runs for an action; any
                    // other method with the same name is ignored.
                    break;
                }
            }
            // An action with no matching annotated method fails the batch, even if earlier actions
            // have already run.
            if (!findMethod) {
                jsContext.fail(returnResult(-1, "没有此方法: " + actions[i]));
                return;
            }
        }
        jsContext.success(returnResult(0, "调用成功"));
    }
    
    @Override
    protected void onRecycle() {
        super.onRecycle();
        if (uPos != null) {
            uPos.onRecycle();
        }
        
        if (jaWestPos != null) {
            jaWestPos.onRecycle();
        }
        if (thread != null) {
            // quit stops the looper and drops any posted runnables that have not started yet, so
            // those requests never get an answer.
            thread.quit();
        }
    }
    
    /**
     * Builds the reply object sent to JavaScript: code 0 means every action succeeded and -1 means
     * failure, with desc holding the reason.
     */
    private JSONObject returnResult(int code, String desc) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("desc", desc);
        return result;
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void scanWatcherDialog(JsContext jsContext) {
        // Nothing is answered here. The dialog holds the JsContext and reports to it itself.
        ScanDialog scanDialog = new ScanDialog(getContext());
        scanDialog.setJsContext(jsContext);
        scanDialog.show();
    }
}
