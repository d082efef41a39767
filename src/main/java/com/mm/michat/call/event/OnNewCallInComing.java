/*
 * Mutable event pairing an integer call type with a string call version. Both are set in the
 * constructor and can be changed later through the setters.
 */
package com.mm.michat.call.event;

public class OnNewCallInComing {
    int callType;
    String callVersion;

    public OnNewCallInComing(int callType, String callVersion) {
        this.callType = callType;
        this.callVersion = callVersion;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(String callVersion) {
        this.callVersion = callVersion;
    }
}
