/*
 * Holds two sets of constants for custom chat messages: int type codes and string keys. Nothing in
 * the class links a number to a string; a pair exists only through matching names such as
 * CUSTOM_CALL_MSG and CUSTOM_CALL_MSG_VALUE, and some codes, like CUSTOM_GIFT or CUSTOM_VIDEO,
 * have no string at all. Every field is a public static final primitive or string literal, so each
 * is a compile-time constant that Java inlines into the code using it. No two int codes here are
 * equal, which keeps each number tied to one constant.
 */
package com.mm.michat.chat.CustomMsgRecordType;

public class CustomMsgRecord {
    /**
     * 800 to 822 form one unbroken run; the next free number in this run is 823.
     */
    public static final int CUSTOM_GIFT = 800;//礼物
    public static final int CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD = 801;//提示，快速发送个人卡片
    public static final int CUSTOM_COMMON_SYSTEM_MSG = 802;//通用的系统消息格式
    public static final int CUSTOM_CALL_MSG = 803;//视频聊天中的消息
    public static final int CUSTOM_CANCEL_MSG = 804;//加V相关主动撤回消息
    public static final int CUSTOM_MSG_PAY = 805;//请求付费聊天
    public static final int CUSTOM_KEEP_ALIVE = 806;//保留账号三个月提示
    public static final int CUSTOM_VOICE_RECOG = 807;//语音识别
    public static final int CUSTOM_SMALLGAME = 808;//获取剩余次数小游戏
    public static final int CUSTOM_LOCATIONDATA = 809;//获取LocationData
    /**
     * Neither 810 nor 811 has a string constant with a matching name, so a name search finds no
     * key for them.
     */
    public static final int CUSTOM_DEMANDPHO = 810;//昭片请求
    public static final int CUSTOM_DEMANDPHOCHECK = 811;//昭片拒绝
    public static final int CUSTOM_REFRESHRANK = 812;//刷新点赞排行
    /**
     * Codes 813 to 816 have keys named with a CUSTOM_EXT_ prefix, e.g.
     * CUSTOM_EXT_VOICE_MESSAGE_VALUE for 814.
     */
    public static final int CUSTOM_EXT_SYSTEM_NOITCE = 813;//视频聊天中的系统消息
    public static final int CUSTOM_EXT_VOICE_MESSAGE = 814;//请求获取一条语音
    public static final int CUSTOM_EXT_VIDEO_MESSAGE = 815;//请求获取一条加v视频
    public static final int CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE = 816;//紫钻，无限畅聊
    /**
     * Its key is named CUSTOM_EXT_CUSTOM_PRIVATE_GIFT_MESSAGE_VALUE, so a name search for the pair
     * needs that longer form.
     */
    public static final int CUSTOM_PRIVATE_GIFT = 817;//私信礼物
    public static final int CUSTOM_RECOMMEND_MESSAGE = 818;//私信推荐消息
    public static final int CUSTOM_UPLOAD_LOG = 819;//上传日志到服务器
    /**
     * 820 and 1203 carry the same trailing comment but are separate codes with separate keys,
     * "video_chat_quit" and "simulate_call_video_quit".
     */
    public static final int CUSTOM_QIITVIDEOCHAT_MESSAGE = 820;              //退出模拟视频
    /**
     * 821 and 822 close the 800 run; their keys are CUSTOM_COMMONALERTDIALOG_VALUE and
     * CUSTOM_MEDALALERTDIALOG_VALUE.
     */
    public static final int CUSTOM_COMMONALERTDIALOG_MESSAGE = 821;
    public static final int CUSTOM_MEDALALERTDIALOG_MESSAGE = 822;
    /**
     * 1000 and 1001 have no string counterpart in this class.
     */
    public static final int CUSTOM_VIDEO = 1000;
    public static final int CUSTOM_AUDIO = 1001;
    /**
     * 1201 is declared before 1200, so the 1200 to 1203 run is not in source order; read by value
     * to avoid missing one.
     */
    public static final int CUSTOM_CLOSECAMERA = 1201;
    public static final int CUSTOM_CHANGE_HOST = 1200;//切换到自己摄像头或者看上一个主播。
    public static final int CUSTOM_BINDMOBILE = 1202;//后台强制修改手机号IM
    public static final int CUSTOM_QUITINVITECALLVIDEO = 1203;    //退出模拟视频
    /**
     * 20000 to 20021 form one unbroken run, and 20022 is the next free number there; several share
     * the trailing comment 盲约 but are distinct codes.
     */
    public static final int CUSTOM_BLIND_DATE_INVITE_INFO = 20000;//盲约
    /**
     * Its key is CUSTOM_REQUEST_MIC_VALUE, without the _INFO part; others in this run drop a part
     * the same way, e.g. 20007 pairs by name with CUSTOM_ALREADY_MIC_INFO_VALUE.
     */
    public static final int CUSTOM_REQUEST_MI_INFO = 20001;//盲约
    public static final int CUSTOM_AGREE_MIC_INFO = 20002;//盲约
    public static final int CUSTOM_BLIND_LIVE_HEART_INFO = 20003;//盲约
    public static final int CUSTOM_DATING_EXCEPTION_INFO = 20004;//exception,3分钟没有收到已连线
    public static final int CUSTOM_SEND_PRIVATE_CHAT_INFO = 20005;//顶部自动发送给主播文本消息
    public static final int CUSTOM_UPDATE_USER_INFO_STATUS = 20006;//后台更新用户资料
    public static final int CUSTOM_ALREADY_MIC_INFO_STATUS = 20007;//用户上麦
    public static final int CUSTOM_CANCEL_MIC_INFO_STATUS = 20008;//用户主动下麦
    public static final int CUSTOM_BLIND_DIALOG_INFO_STATUS = 20009;//用户被邀请上麦
    public static final int CUSTOM_BLIND_FEED_BACK_STATUS = 20010;//请求同意
    public static final int CUSTOM_ASK_GIFT_STATUS = 20011;//赠送礼物，不飘屏。
    /**
     * No code here is 0, so an int field left at Java's default of 0 matches none of these
     * constants, this unknown-status code included.
     */
    public static final int CUSTOM_UNKNOWN_STATUS = 20012;//unknown status,未知状态
    public static final int CUSTOM_BLIND_LIVE_HEART_GUEST_INFO = 20013;
    public static final int CUSTOM_BLIND_LIVE_KICK_GUEST_INFO = 20014;
    public static final int CUSTOM_BLIND_PERFECTINFO_INFO = 20015;
    public static final int CUSTOM_BLIND_UPLOAD_HEADPHO_INFO = 20016;
    public static final int CUSTOM_BLIND_LINK_REWARD_TIPS_INFO = 20017;
    public static final int CUSTOM_MESSAGE_MARRIAGE_STATUS = 20018;//缘分
    public static final int CUSTOM_TREND_NOTICE_MESSAGE = 20019;
    public static final int CUSTOM_TREND_UNREAD_MESSAGE = 20020;
    public static final int CUSTOM_RECEIVE_REWARDS_MESSAGE = 20021;
    /**
     * 8885 to 8910 form an unbroken run declared in two places: 8889 onward here and 8885 to 8888
     * further down.
     */
    public static final int CUSTOM_LIVE_HEART = 8889;
    public static final int CUSTOM_LIVE_FORCE_OFFLINE = 8890;
    public static final int CUSTOM_LIVE_EXCEPTION_OFFLINE = 8891;
    public static final int CUSTOM_CLOSE_CAMRAR = 8892;
    public static final int CUSTOM_LIVE_LINK = 8893;
    public static final int CUSTOM_LIVE_LINK_REQ_CANCEL = 8894;
    public static final int CUSTOM_LIVE_SWITCH_DOMAIN_MODE = 8895;
    public static final int CUSTOM_SIMULATE_CALL_VIDEO = 8896;
    public static final int CUSTOM_QUERY_ENVELOPES = 8897;
    public static final int CUSTOM_UPDATE_AUTH_STATUS = 8898;
    public static final int CUSTOM_JOIN_ROOM_STATUS = 8899;
    public static final int CUSTOM_CHECKIM_STATUS = 8900;
    public static final int CUSTOM_FLOAT_AD_INFO = 8901;
    public static final int CUSTOM_WARN_MSG_INFO = 8902;
    public static final int CUSTOM_USER_UPGRADE_INFO = 8903;
    public static final int CUSTOM_MATCHING_CALL_VIDEO = 8904;
    public static final int CUSTOM_QUIT_MATCHING_CALL_VIDEO = 8905;
    public static final int CUSTOM_QUIT_MATCHING_CALL_VIDEO_LOG = 8906;
    public static final int CUSTOM_TRUTH_MESSAGE = 8907;
    /**
     * 8909 is declared before 8908; the values are still distinct.
     */
    public static final int CUSTOM_SHAREHONOR_MESSAGE = 8909;
    public static final int CUSTOM_TRUTH_MESSAGE_REPLY = 8908;
    public static final int CUSTOM_RESTORECALLTIME_MESSAGE = 8910;
    public static final int CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE = 8885;
    public static final int CUSTOM_LIVE_TAKE_TWO_EXIT = 8886;
    public static final int CUSTOM_LIVE_TAKE_TWO_HEART = 8887;
    public static final int CUSTOM_SYSTEM_NOTICE = 8888;
    /**
     * 8930 stands alone, well past the 8885–8910 run.
     */
    public static final int CUSTOM_HOUR_RANK_TIP_MESSAGE = 8930;
    /**
     * The 10000 block uses only 10000, 10003 and 10004; 10001 and 10002 are not used in this
     * class.
     */
    public static final int CUSTOM_VIDEO_CALL_QUALITY = 10004;
    public static final int CUSTOM_TRTC_CALL_NOTIFICATION = 10000;
    public static final int CUSTOM_TRTC_CALL_HUNGUP = 10003;





    /**
     * String keys begin here; each is an exact, case-sensitive literal, so String.equals matches
     * only this spelling, e.g. "BuyPurpleVip" does not equal "buypurplevip".
     */
    public static final String CUSTOM_EXT_SYSTEM_NOITCE_VALUE = "activity";
    public static final String CUSTOM_EXT_LOCATIONDATA_VALUE = "ext_LocationData";
    public static final String CUSTOM_EXT_REFRESHRANK_VALUE = "rank";
    public static final String CUSTOM_EXT_VOICE_MESSAGE_VALUE = "voice";
    public static final String CUSTOM_EXT_VIDEO_MESSAGE_VALUE = "video";
    public static final String CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE_VALUE = "BuyPurpleVip";
    public static final String CUSTOM_EXT_CUSTOM_PRIVATE_GIFT_MESSAGE_VALUE = "private_gift";
    /**
     * Both photo keys start with "askPhoto", so startsWith("askPhoto") would match both; only
     * exact equality tells them apart.
     */
    public static final String CUSTOM_EXT_DEMANDPHOPAY_VALUE = "askPhotoPay";
    public static final String CUSTOM_EXT_DEMANDPHOCHECKPAY_VALUE = "askPhoto";
    public static final String CUSTOM_EXT_SMALLGAME_VALUE = "ext_SmallGame";
    public static final String CUSTOM_MSG_PAY_VALUE = "MsgPay";
    public static final String CUSTOM_BINDMOBILE_VALUE = "bind_mobile_by_admin";
    public static final String CUSTOM_CANCEL_MSG_VALUE = "RevokeMsg";
    public static final String CUSTOM_CHANGEHOSTMESSAGE_VALUE = "change_host_message";
    public static final String CUSTOM_RECOMMEND_MESSAGE_VALUE = "recommendMsg";
    public static final String CUSTOM_QIITVIDEOCHAT_MESSAGE_VALUE = "video_chat_quit";
    public static final String CUSTOM_COMMONALERTDIALOG_VALUE = "CommonAlertDialog";
    public static final String CUSTOM_MEDALALERTDIALOG_VALUE = "MedalAlertDialog";
    public static final String CUSTOM_RESTORECALLTIME_VALUE = "RestoreCallTime";
    public static final String CUSTOM_SHAREHONOR_VALUE = "sharehonor";
    /**
     * "truth" is a prefix of "truthreply", so prefix or contains checks would mix the two codes.
     */
    public static final String CUSTOM_TRUTH_MESSAGE_VALUE = "truth";
    public static final String CUSTOM_TRUTH_MESSAGE_REPLY_VALUE = "truthreply";


    /**
     * "simulate_call_video" is a prefix of "simulate_call_video_quit" further down; only exact
     * comparison separates them.
     */
    public static final String CUSTOM_SIMULATE_CALL_VIDEO_VALUE = "simulate_call_video";
    public static final String CUSTOM_QUERY_ENVELOPES_VALUE = "hongbao_platform";
    public static final String CUSTOM_UPDATE_AUTH_STATUS_VALUE = "update_auth_status";
    public static final String CUSTOM_COMMON_SYSTEM_MSG_VALUE = "common_msg";
    public static final String CUSTOM_CALL_MSG_VALUE = "call_msg";
    public static final String CUSTOM_KEEP_ALIVE_VALUE = "keep_alive";
    public static final String CUSTOM_VOICE_RECOG_VALUE = "voice_recog";
    public static final String CUSTOM_CLOSECAMERA_VALUE = "on_off_camera";
    /**
     * Named without the _VALUE suffix used by the others; by name it pairs with
     * CUSTOM_BLIND_DATE_INVITE_INFO, 20000.
     */
    public static final String CUSTOM_BLIND_DATE_INVITE = "blind_date_invite";                    //定义盲约。
    public static final String CUSTOM_REQUEST_MIC_VALUE = "dating_link_apply";                //定义请求上麦消息文字
    public static final String CUSTOM_AGREE_MIC_VALUE = "agree_on_mic";                        //定义同意上麦消息文字
    /**
     * This key and CUSTOM_BLIND_LIVE_HEART_GUEST_VALUE share the prefix "dating_live_heart", so
     * only exact comparison separates them.
     */
    public static final String CUSTOM_BLIND_LIVE_HEART_VALUE = "dating_live_heart";                //心跳文字
    public static final String CUSTOM_BLIND_LIVE_HEART_GUEST_VALUE = "dating_live_heart_guest";                //嘉宾心跳文字
    public static final String CUSTOM_BLIND_LIVE_KICK_GUEST_VALUE = "dating_live_kick_guest";                //踢掉嘉宾文字
    public static final String CUSTOM_DATING_EXCEPTION_VALUE = "dating_exception_offline";                //针对于3分钟主播没有收到已连入消息
    public static final String CUSTOM_SEND_PRIVATE_CHAT_VALUE = "send_private_chat";
    public static final String CUSTOM_UPDATE_USER_INFO_VALUE = "update_user_info";                //后台更新用户信息
    public static final String CUSTOM_ALREADY_MIC_INFO_VALUE = "already_on_mic";                //已连入
    public static final String CUSTOM_CANCEL_MIC_INFO_VALUE = "cancel_on_mic";                //已下麦
    public static final String CUSTOM_BLIND_DIALOG_INFO_VALUE = "invite_blind_dialog";                //邀请上麦,弹出Dialog
    public static final String CUSTOM_BLIND_FEED_BACK_VALUE = "message_feed_back";
    public static final String CUSTOM_ASK_GIFT_VALUE = "message_ask_gift";
    public static final String CUSTOM_UNKNOWN_VALUE = "message_unknown";                //未知状态
    public static final String CUSTOM_BLIND_LINK_REWARD_TIPS_VALUE = "link_reward_tips";                //提示奖励连线
    public static final String CUSTOM_MESSAGE_MARRIAGE_VALUE = "message_marriage";
    public static final String CUSTOM_RECEIVE_REWARDS_VALUE = "receive_rewards";                //领取连线奖励的消息
    public static final String CUSTOM_TREND_NOTICE_VALUE = "trend_notice";                //动态消息tab提示
    public static final String CUSTOM_TREND_UNREAD_VALUE = "trend_unread";                //动态消息已读上报
    public static final String CUSTOM_BLIND_PERFECTINFO_VALUE = "perfectInfo";
    public static final String CUSTOM_BLIND_UPLOAD_HEADPHO_VALUE = "upload_headpho";


    /**
     * No int code here is named CUSTOM_CALL_VIDEO_CLOSE_CAMRAR; the closest names are
     * CUSTOM_CLOSE_CAMRAR (8892) and CUSTOM_CLOSECAMERA (1201), and the latter's own key is
     * "on_off_camera".
     */
    public static final String CUSTOM_CALL_VIDEO_CLOSE_CAMRAR_VALUE = "call_video_close_camear";
    public static final String CUSTOM_QUITINVITECALLVIDEO_VALUE = "simulate_call_video_quit";//退出模拟视频
    public static final String CUSTOM_LIVE_SWITCH_DOMAIN_MODE_VALUE = "live_switch_domain_mode";
    public static final String CUSTOM_LIVE_TAKE_TWO_EXIT_VALUE = "video_chat_rem";                //退出双人连麦
    public static final String CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE_VALUE = "video_chat_offline";    //强制主播下线
    public static final String CUSTOM_LIVE_LINK_VALUE = "anchor_pk";        //PK连线
    /**
     * Named _REQ_VALUE, while its code is CUSTOM_LIVE_LINK_REQ_CANCEL (8894); "anchor_pk" above
     * pairs with CUSTOM_LIVE_LINK (8893).
     */
    public static final String CUSTOM_LIVE_LINK_REQ_VALUE = "audience_link_cancel";
    /**
     * This key and CUSTOM_JOIN_ROOM_VALUE's are the lower-cased constant names themselves.
     */
    public static final String CUSTOM_CHECKIM_VALUE = "custom_checkim_value";
    public static final String CUSTOM_FLOAT_AD_INFO_VALUE = "float_ad_info";
    public static final String CUSTOM_JOIN_ROOM_VALUE = "custom_join_room_value";
    public static final String CUSTOM_WARN_MSG_INFO_VALUE = "warning_msg_info";
    public static final String CUSTOM_USER_UPGRADE_INFO_VALUE = "user_upgrade";
    public static final String CUSTOM_MATCHING_CALL_VIDEO_LOG_VALUE = "match_call_video_log";//模仿视频聊天
    public static final String CUSTOM_HOUR_RANK_TIP_VALUE = "hour_rank_tip";//小时榜排名提醒
    /**
     * Mixed case, unlike most keys; "TRTC_CALL_HUNGUP" likewise matches only in upper case.
     */
    public static final String CUSTOM_TRTC_CALL_NOTIFICATION_VALUE = "CallNotification_TRTC";
    public static final String CUSTOM_TRTC_CALL_HUNGUP_VALUE = "TRTC_CALL_HUNGUP";
    public static final String CUSTOM_VIDEO_CALL_QUALITY_VALUE = "trtc_video_call_quality";

    /**
     * "tips" is contained in "link_reward_tips", so a contains check would confuse 8888 with
     * 20017; keep the comparison exact.
     */
    public static final String CUSTOM_SYSTEM_NOTICE_VALUE = "tips";            //系统提示，
    public static final String CUSTOM_LIVE_HEART_VALUE = "live_heart";                //心跳文字
    public static final String CUSTOM_LIVE_FORCE_OFFLINE_VALUE = "live_host_force_offline";                //强制主播周线数据。
    public static final String CUSTOM_LIVE_EXCEPTION_OFFLINE_VALUE = "live_host_exception_offline";                //因异常下线
    /**
     * "match_call_video" is a prefix of both "match_call_video_quit" and "match_call_video_log",
     * which belong to 8905 and 8906.
     */
    public static final String CUSTOM_MATCHING_CALL_VIDEO_VALUE = "match_call_video";
    public static final String CUSTOM_QUIT_MATCHING_CALL_VIDEO_VALUE = "match_call_video_quit";

    /**
     * Pairs by name with CUSTOM_LIVE_TAKE_TWO_HEART, 8887.
     */
    public static final String CUSTOM_LIVE_TAKE_TWO_HEART_VALUE = "live_take_two_heart";                    //双人直播心跳


}
