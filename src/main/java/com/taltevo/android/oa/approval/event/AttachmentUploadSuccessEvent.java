/*
 * Holds one flag for the outcome; SubFormView posts it once for each commit that started uploads.
 */
package com.taltevo.android.oa.approval.event;

/**
 * Posted when a sub-form has finished uploading its attachments; isSuccess is false when one of
 * them failed.
 */
public class AttachmentUploadSuccessEvent {
    public boolean isSuccess;

    public AttachmentUploadSuccessEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
