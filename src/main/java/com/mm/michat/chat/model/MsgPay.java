package com.mm.michat.chat.model;

/**
 * Charge of a chat message: the confirm dialog's title and hint, and the price.
 */
public class MsgPay {
    public String title;
    public String hint;
    public String Ext;
    public String userid;
    /** Price of one message. */
    public double Num;

    public MsgPay(String title, String hint, String ext, String userid, double num) {
        this.title = title;
        this.hint = hint;
        this.Ext = ext;
        this.userid = userid;
        this.Num = num;
    }
}
