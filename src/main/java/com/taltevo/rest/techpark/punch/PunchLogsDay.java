/*
 * Carries a list of PunchLogDTO entries; the setter stores the given reference itself, and the
 * getter returns that same list.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

public class PunchLogsDay {
    private List<PunchLogDTO> punchLogs;

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }

    public void setPunchLogs(List<PunchLogDTO> punchLogs) {
        this.punchLogs = punchLogs;
    }
}
