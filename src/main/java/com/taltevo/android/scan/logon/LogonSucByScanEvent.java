package com.taltevo.android.scan.logon;

/**
 * Posted when the PC page was logged on by scanning.
 */
public class LogonSucByScanEvent {
}
