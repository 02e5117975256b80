/*
 * Gives each field defaults that a subclass overrides as needed: always valid, empty, no title
 * width and no draft. To start another screen, a field calls startActivityForResult, which hands
 * the field itself to the OnRequest set by setOnEditViewRequest. Because the field is an
 * OnRequestListener, the host can return the result to its onActivityResult. destroy drops that
 * OnRequest, and any start after that does nothing.
 */
package com.taltevo.android.editor;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

/**
 * One field of an editor: it makes its view, checks and gives its value, and keeps a draft. A
 * field that needs another screen starts it through the OnRequest of the screen that hosts it, and
 * gets the result back in onActivityResult.
 */
public abstract class EditView implements OnRequest.OnRequestListener {

    /** The name the field was made with; editors find their fields by it. */
    public final String tagName;

    /** False for a field that stays out of the layout (a hidden form field). */
    public boolean visibility = true;

    /**
     * Set by the editor before the view is made; cleared by destroy.
     */
    private OnRequest mOnRequest;

    public EditView(String tagName) {
        this.tagName = tagName;
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup container);

    public abstract String getString();

    public String getTagName() {
        return tagName;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        mOnRequest = onRequest;
    }

    /**
     * EditTitledInput.checkValid reads this, so a hidden field is never reported as blank.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean checkValid() {
        return true;
    }

    public boolean isEmpty() {
        return true;
    }

    /**
     * The width of the field's title, so that an editor can line all titles up (setTitleSize).
     */
    public int getTitleSize() {
        return 0;
    }

    public void setTitleSize(int viewWidth) {
    }

    public void saveDraft(String tagName, SparseArray<String> array) {
    }

    public void useDraft(String tagName, SparseArray<String> array) {
    }

    /**
     * Starts the intent through the hosting screen; nothing starts while no screen is set.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (mOnRequest != null) {
            // Passes this field as the listener so that the result can come back to it.
            mOnRequest.onRequest(this, intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The screen leaves the foreground: stop what plays or records. */
    public void onInterrupt() {
    }

    public void destroy() {
        // Drops the reference to the host so that a destroyed field no longer holds it.
        mOnRequest = null;
    }
}
