package com.taltevo.android.scan.upload;

/**
 * Posted when the files of a PC upload have all been sent.
 */
public class SyncFileCompleteEvent {
}
