/*
 * Plain field holder for a call state update. calltype, endInfo and endResult have no initializer,
 * so they start at 0, null and 0.
 */
package com.mm.michat.call.event;

public class TIMCallStateEvent {
    public String userid = "";
    public String callScene = "";
    public int status = 0;
    public int callid = 0;
    public boolean valuestatus = false;
    public int calltype ;
    public String endInfo ;
    public int endResult ;
}
