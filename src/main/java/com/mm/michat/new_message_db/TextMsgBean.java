/*
 * Holds a text message's text and nickname, plus headpho and sex strings.
 */
package com.mm.michat.new_message_db;

public class TextMsgBean {
    public String text;
    public String nickname;
    public String headpho;
    public String sex;
}
