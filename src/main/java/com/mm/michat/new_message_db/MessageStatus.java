package com.mm.michat.new_message_db;

/**
 * 消息状态
 */
public class MessageStatus {

    /**
     * Values run from 1 to 6, so 0 matches no status.
     */
    public static int msg_sending = 1;//代表正在发送消息
    public static int msg_send_succ = 2;//代表发送成功
    public static int msg_send_fail = 3;//代表发送失败
    public static int msg_has_delete = 4;//消息已经被删除
    public static int msg_invalid = 5;//消息失效
    public static int msg_has_revoke = 6;  //消息被撤回

}
