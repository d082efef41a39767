package com.mm.michat.chat.bean;

/**
 * Payload of a "truth" message: title, question id, question, the own answer, and counters.
 */
public class TruthMessageSendBean {
    /** Title. */
    public String tt;
    /** Question id. */
    public String tid;
    /** Question text. */
    public String ct;
    /** Reply text. */
    public String cr;
    /** Index of the chosen answer. */
    public int in;
    /** How many truth messages were sent before in this chat. */
    public int st;
}
