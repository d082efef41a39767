/*
 * Plain holder for one conversation entry. Every field except _id is public, and each getter or
 * setter pair only reads or writes its own field with no checks, so callers may use either style
 * on the same state. Nothing here validates or converts values. A bean built with new starts with
 * null strings and zero numbers until a caller fills it, so readers must allow for nulls in any
 * text field.
 */
package com.mm.michat.new_message_db;

public class ConversionBean {
    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through get_id and set_id.
     */
    long _id;
    public String msg_id;//消息ID
    public String msg_type;//消息类型
    public String user_id;//用户的ID
    public String user_nickname;//用户的昵称
    /**
     * Kept as text in this bean; nothing here parses it or limits which values it may hold.
     */
    public String sex;
    public long msg_seq;//消息序列号
    public long msg_timestamp;//消息发送的时间戳
    public String msg_summary;//消息摘要 一般是用于 会话界面展示(文字内容  图片缩略 语音)
    public String msg_desrc;//消息体
    /**
     * A long count that defaults to 0; the bean does not stop it going negative.
     */
    public long un_read_num;//未读数目

    /**
     * Held as an int rather than a boolean; the bean gives no meaning to particular values, and a
     * new bean starts at 0.
     */
    public int voice_listened;
    //扩展消息
    public int msg_ext1;//扩展属性1
    public String msg_ext2;//扩展属性2
    public String msg_ext3;//扩展属性3

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Declared among the accessors rather than with the other fields; like them it is public and
     * defaults to 0.
     */
    public long rand;

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public void setMsg_timestamp(long msg_timestamp) {
        this.msg_timestamp = msg_timestamp;
    }

    public int getVoice_listened() {
        return voice_listened;
    }

    public void setVoice_listened(int voice_listened) {
        this.voice_listened = voice_listened;
    }

    public String getMsg_summary() {
        return msg_summary;
    }

    public void setMsg_summary(String msg_summary) {
        this.msg_summary = msg_summary;
    }

    public String getMsg_desrc() {
        return msg_desrc;
    }

    public void setMsg_desrc(String msg_desrc) {
        this.msg_desrc = msg_desrc;
    }

    public long getUn_read_num() {
        return un_read_num;
    }

    public void setUn_read_num(long un_read_num) {
        this.un_read_num = un_read_num;
    }

    public int getMsg_ext1() {
        return msg_ext1;
    }

    public void setMsg_ext1(int msg_ext1) {
        this.msg_ext1 = msg_ext1;
    }

    public String getMsg_ext2() {
        return msg_ext2;
    }

    public void setMsg_ext2(String msg_ext2) {
        this.msg_ext2 = msg_ext2;
    }

    public String getMsg_ext3() {
        return msg_ext3;
    }

    public void setMsg_ext3(String msg_ext3) {
        this.msg_ext3 = msg_ext3;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Status code that stays 0 until set; the setter accepts any int without range checks.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
