/*
 * Turns an action code into a running action by resolving it through ActionMapping and
 * constructing the mapped ActionBase subclass by reflection. The constructor is relied on to carry
 * out the action, and the created object is not kept.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.dispatcher.actions.ActionBase;
import com.taltevo.android.dispatcher.actions.ActionUnsupport;

import java.util.ArrayList;

/**
 * 界面跳转单元, 统一管理所有跳转链接
 */
public class DispatchingController {
    /**
     * 分发界面跳转, 创建失败时返回false
     */
    public static boolean forward(Activity activity, byte actionType, String actionName, String actionData) {
        // The byte is boxed for fromCode, and unknown codes come back as UNSUPPORT.
        ActionMapping mapping = ActionMapping.fromCode(actionType);
        boolean isForward = false;
        if(mapping != null) {

            Class<? extends ActionBase> clazz = mapping.getClazz();

            if(clazz != null) {
                try {
                    // getClass() on an ArrayList yields ArrayList.class, so the handler needs a
                    // public constructor taking exactly (Activity, byte, String, String,
                    // ArrayList). The mapping's access list is passed as the last argument.
                    clazz.getConstructor(Activity.class, byte.class, String.class, String.class, new ArrayList<Access>().getClass()).newInstance(activity, actionType, actionName, actionData, mapping.getAccesses());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return isForward;
                }
            }
        }

        new ActionUnsupport(activity, actionType, actionName, actionData, null);
        return true;
    }
}
