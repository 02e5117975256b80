/*
 * Immutable: the status is fixed when the event is built and can only be read afterwards.
 */
package com.taltevo.android.sdk.widget.dialog.model;

/**
 * Posted when a share ends, with one of ShareActivity's STATUS_CODE values.
 */
public class ShareEvent {

    private int status;

    public ShareEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
