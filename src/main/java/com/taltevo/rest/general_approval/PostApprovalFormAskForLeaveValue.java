/*
 * Value of an ask-for-leave field: the leave kind by id and name, a start time, an end time and a
 * duration, each with a getter and setter.
 */
package com.taltevo.rest.general_approval;

public class PostApprovalFormAskForLeaveValue {
    private Long restId;

    private String restName;

    /**
     * The times are Strings, so no format, time zone or ordering of start before end is checked
     * here.
     */
    private String startTime;

    private String endTime;

    /**
     * Also a String. The class does not compute it from startTime and endTime, so it can disagree
     * with them.
     */
    private String duration;

    public Long getRestId() {
        return restId;
    }

    public void setRestId(Long restId) {
        this.restId = restId;
    }

    public String getRestName() {
        return restName;
    }

    public void setRestName(String restName) {
        this.restName = restName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
