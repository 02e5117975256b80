/*
 * Base for the builders that turn one launchpad action into a tab fragment; it only stores the
 * action's name, type and raw data string for subclasses to read in newInstance.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

/**
 * Builds the fragment of one association tab from the launchpad item's action. Subclasses need a
 * public (String, byte, String) constructor, which FragmentActionController looks up.
 */
public abstract class FragmentActionBase {

    protected String actionName;
    protected byte actionType;
    protected String actionData;

    public FragmentActionBase(String actionName, byte actionType, String actionData) {
        this.actionName = actionName;
        this.actionType = actionType;
        this.actionData = actionData;
    }

    /**
     * @param delay true gives a FragmentDelayer that creates the fragment when its page is shown
     */
    public abstract Fragment newInstance(boolean delay);
}
