/*
 * Base for launchpad actions: the constructor stores the activity, type, name, JSON data and
 * required accesses, then runs the access check and, if it passes, the subclass's action() at
 * once, so creating an instance performs the action.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;

import java.util.ArrayList;

public abstract class ActionBase {

    protected Activity context;
    protected byte actionType;
    protected String actionName;
    protected String actionData;
    protected ArrayList<Access> accesses;

    public ActionBase(Activity context, byte actionType, String actionName, String actionData, ArrayList<Access> accesses){
        this.context = context;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionData = actionData;
        this.accesses = accesses;

        // action() runs inside this super constructor, before any subclass field initializers, so
        // subclasses should rely only on these fields.
        if(preparing()){
            action();
        }
    }
    //判断权限
    protected boolean preparing(){
        // A null or empty access list passes; otherwise the result of AccessController.verify
        // decides.
        if(accesses != null){
            Access[] accesArray = new Access[accesses.size()];
            accesses.toArray(accesArray);
            if(accesArray.length > 0 && !AccessController.verify(context, accesArray)){
                return false;
            }
        }
        return true;
    }
//    跳转哪里
    abstract void action();
}
