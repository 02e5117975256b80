package com.taltevo.android.editor.resourcereservation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the resource reservation editors: an ordered list of fields, put into a screen's layout
 * in that order and found again by the tag name each was made with.
 */
public abstract class ResourceReservationEditor {

    /** Templates of the title and the content built from the fields ("${tag}" placeholders). */
    protected String titleFormat;
    protected String contentFormat;

    private final List<EditView> mEditViews = new ArrayList<>();

    protected void addEditView(EditView editView) {
        mEditViews.add(editView);
    }

    protected EditView findEditViewByTagName(String tagName) {
        for (EditView editView : mEditViews) {
            if (TextUtils.equals(editView.tagName, tagName)) {
                return editView;
            }
        }
        return null;
    }

    /**
     * Adds every visible field's view to the container, in order; a field that starts another
     * screen does it through onRequest.
     */
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup container) {
        for (EditView editView : mEditViews) {
            editView.setOnEditViewRequest(onRequest);
            View view = editView.getView(inflater, container);
            if (view != null && view.getParent() == null && editView.visibility) {
                container.addView(view);
            }
        }
    }

    public abstract ArrayList<AttachmentDTO> getAttachments();

    public abstract boolean checkValid();

    /** The screen leaves the foreground. */
    public void interrupt() {
        for (EditView editView : mEditViews) {
            editView.onInterrupt();
        }
    }

    public void destroy() {
        for (EditView editView : mEditViews) {
            editView.destroy();
        }
        mEditViews.clear();
    }
}
