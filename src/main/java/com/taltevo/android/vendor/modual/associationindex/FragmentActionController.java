/*
 * Turns an action type code into a Fragment. It looks up FragmentActionMapping, builds the mapped
 * action class by reflection and asks it for the fragment. Any miss or failure falls back to the
 * unsupported-action fragment.
 */
package com.taltevo.android.vendor.modual.associationindex;

import android.support.v4.app.Fragment;

import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionBase;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionUnSupport;

/**
 * 居委跳转控制器
 */

public class FragmentActionController {

    /**
     * 类的反射获取
     * @param delay 是否延迟加载
     */
    public static Fragment newInstance(String actionName, byte actionType, String actionData, boolean delay){
        // An unknown code gives null here and drops straight to the fallback.
        FragmentActionMapping mapping = FragmentActionMapping.fromCode(actionType);
        if(null != mapping){
            Class<? extends FragmentActionBase> clazz = mapping.getClazz();
            if(null != clazz){
                try {
                    // Every mapped class must have a public (String, byte, String) constructor.
                    // Any reflection or construction exception is printed and then ignored.
                    FragmentActionBase fragmentAction = clazz.getConstructor(String.class, byte.class, String.class).newInstance(actionName, actionType, actionData);
                    return fragmentAction.newInstance(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //默认不支持
        FragmentActionUnSupport fragmentUnSupport = new FragmentActionUnSupport(actionName, actionType, actionData);
        return fragmentUnSupport.newInstance(delay);
    }
}
