/*
 * Carries the scanned logon id to subscribers. The id is set once, in the constructor.
 */
package com.taltevo.android.scan.logon;

/**
 * Posted when the logon code of a PC page was scanned.
 */
public class ScanLogonIdSucEvent {

    private final String logonId;

    public ScanLogonIdSucEvent(String logonId) {
        this.logonId = logonId;
    }

    public String getLogonId() {
        return logonId;
    }
}
