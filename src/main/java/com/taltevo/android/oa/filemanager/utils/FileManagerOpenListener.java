/*
 * FileManagerUtil.newInstanceOpenFragment calls success or unsupport on this listener.
 */
package com.taltevo.android.oa.filemanager.utils;

/**
 * Hears whether a file could be shown in the app.
 */
public interface FileManagerOpenListener {

    void success();

    void failure();

    void unsupport();
}
