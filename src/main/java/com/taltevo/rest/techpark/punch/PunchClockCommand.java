package com.taltevo.rest.techpark.punch;

public class PunchClockCommand {
    private Byte punchType;

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }
}
