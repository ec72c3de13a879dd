/*
 * Holds the five string fields of an assigned call that CallAssignAdapter shows in a row. It
 * implements Serializable, so instances can travel in Intent extras or Bundles. Setters change the
 * object in place. Because the adapter keeps the list by reference, a changed model appears in the
 * row on its next bind.
 */
package com.norvara.technologic.android.callsystemfortmlengineers.models;

import java.io.Serializable;

public class CallAssignModel implements Serializable {
    private String callId, atmId, callTime, problem, location;

    /**
     * No value is checked, so a null passed here reaches the adapter's setText calls unchanged.
     */
    public CallAssignModel(String callId, String atmId, String callTime, String problem, String location) {
        this.callId = callId;
        this.atmId = atmId;
        this.callTime = callTime;
        this.problem = problem;
        this.location = location;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getAtmId() {
        return atmId;
    }

    public void setAtmId(String atmId) {
        this.atmId = atmId;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
