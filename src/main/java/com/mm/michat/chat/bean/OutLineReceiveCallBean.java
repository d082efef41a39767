package com.mm.michat.chat.bean;

/**
 * A call that was hung up while the app was offline: who called and when.
 */
public class OutLineReceiveCallBean {
    public String userid;
    public String callid;
    public long time;
}
