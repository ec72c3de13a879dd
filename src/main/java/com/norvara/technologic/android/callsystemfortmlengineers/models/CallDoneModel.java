package com.norvara.technologic.android.callsystemfortmlengineers.models;

/**
 * A plain holder for one completed call; every field is a String, kept exactly as given.
 */
public class CallDoneModel {
    private String callId, atmId, callDate, callTime, finishTime, problem, location;

    public CallDoneModel(String callId, String atmId, String callDate, String callTime, String finishTime, String problem, String location) {
        this.callId = callId;
        this.atmId = atmId;
        this.callDate = callDate;
        this.callTime = callTime;
        this.finishTime = finishTime;
        this.problem = problem;
        this.location = location;
    }

    public String getCallId() {
        return callId;
    }

    public String getAtmId() {
        return atmId;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getProblem() {
        return problem;
    }

    public String getLocation() {
        return location;
    }
}
