/*
 * Holds the integer command codes for live-room messages, plus many mutable static fields that act
 * as shared live-room state. The class has no methods, so all reads and writes of this state
 * happen in other classes. Every field is static, so each caller that touches a field sees the
 * same value. Two fields are declared volatile; the other fields get no visibility guarantee
 * between threads.
 */
package com.mm.michat.liveroom.constants;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveCoverData;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;

import java.util.ArrayList;

/**
 * Only constants, static fields and one nested enum are declared here, so nothing in the class
 * needs an instance; callers use the fields through the class name.
 */
public class LiveConstants {

    /**
     * The codes in this group sit in two numeric blocks, 4096 to 4116 and 10000 to 10004. They are
     * listed out of numeric order: for example, 4097 (host leaves) appears after 4098 and 4099.
     */
    public static final int LIVE_CMD_COMMOND = 4096;//普通消息
    public static final int LIVE_CMD_AUDIENCE_JOIN_ROOM = 4098;//观众进入直播间
    public static final int LIVE_CMD_AUDIENCE_EIXT_ROOM = 4099;//观众退出直播间
    public static final int LIVE_CMD_HOST_EXIT_ROOM = 4097;//主播离开直播间
    public static final int LIVE_CMD_SEND_GIFT = 4103;//送礼物
    public static final int LIVE_CMD_SHARE = 4105;//微信，微博，QQ等
    public static final int LIVE_CMD_STREAM_UPDATE = 10000;//流相关状态，如创建，销毁
    public static final int LIVE_CMD_AUCHOR_PK_STATUS = 10001;//PK状态
    public static final int LIVE_CMD_LIVE_BE_LINK_INFO = 10002;//别人PK
    public static final int LIVE_CMD_LINK_SETUP = 10003;//连麦布局
    public static final int LIVE_CMD_MSG_REVOKE = 10004;//撤回


    public static final int LIVE_CMD_FORCE_OTHER_OFFLINE = 4100;//踢人
    public static final int LIVE_CMD_FORCE_OTHER_NO_SEEAKING = 4101;//禁言
    public static final int LIVE_CMD_NO_FORCE_OTHER_NO_SEEAKING = 4104;//取消禁言
    public static final int LIVE_CMD_FORCE_OTHER_BLACK_LIST = 4102;//拉黑
    public static final int LIVE_CMD_FOLLOW = 4106;//用户关注
    public static final int LIVE_CMD_SET_MANAGER = 4107;//设置场控
    public static final int LIVE_CMD_UNSET_MANAGER = 4108;//取消场控

    public static final int LIVE_CMD_SEND_ENVELOPES = 4109;//发送红包
    public static final int LIVE_CMD_OPEN_GUARD = 4110;//守护
    public static final int LIVE_CMD_BACKSTAGE_MSG = 4111;//公告

    public static final int LIVE_CMD_WARNING_DIALOG_MSG = 4112;//警告框消息
    public static final int LIVE_CMD_FORCE_CLOSE_MSG = 4113;//封建  关闭开播直播间
    public static final int LIVE_CMD_IN_BACK_MSG = 4114;  //主播 进入后台
    public static final int LIVE_CMD_GET_LUCKYCAT_MSG = 4114;
    public static final int LIVE_CMD_SEND_GIFT_DOUBLE_HIT = 4115;
    public static final int LIVE_CMD_GET_HOST_LABEL_MSG = 4116;

    /**
     * This second, smaller set uses 1 to 15 and none of its values fall in the 4096 or 10000
     * blocks. 12 is declared after 9 and before 10, so do not rely on the order of declaration
     * when looking for a free value.
     */
    public static final int LIVE_CMD_KICK_OUT_ALL = 1;//踢人
    public static final int LIVE_CMD_KICK_OUT_ON_MIC = 2;//主播踢人
    public static final int LIVE_CMD_NOTICE_ON_MIC = 3;//通知上麦
    public static final int LIVE_CMD_CLOSE_MIC = 4;//通知主播用户闭麦、开麦
    public static final int LIVE_CMD_REJECT_MIC = 5;//通知主播拒绝上麦
    public static final int LIVE_CMD_SEND_PRIVATE = 6;//通知用户发起私聊
    public static final int LIVE_CMD_ACCEPT_PRIVATE = 7;//通知用户接受私聊
    public static final int LIVE_CMD_REJECT_PRIVATE = 8;//通知用户拒绝私聊
    public static final int LIVE_CMD_NOTICE_JOIN_SINGLE = 9;//有用户连麦成功
    public static final int LIVE_CMD_NOTICE_LEAVE_SINGLE = 12;//有用户连麦下线
    public static final int LIVE_CMD_CANCEL_PRIVATE = 10;//取消私聊
    public static final int LIVE_CMD_SWITCH_ROOM = 11;//切换房间
    public static final int LIVE_CMD_RENEW_MIC = 13;//续麦
    public static final int LIVE_CMD_RETAIN_MIC = 14;//挽留
    public static final int LIVE_CMD_OUT_MIC = 15;//动态进出麦
    /**
     * Starts at -1, the same starting value that liveTakeTwoRoomId uses. The name is upper-case,
     * but the field is not final, so any class can reassign it.
     */
    public static int LIVE_ROOM_ID = -1;

    /**
     * These three role and mode keys are not final, so a reassignment anywhere changes them for
     * every reader.
     */
    public static String LIVE_MODE = "liveMode";
    public static String LIVE_HOST_ROLE = "liveMaster";
    public static String LIVE_AUDIENCE_ROLE = "liveGuest";


    /**
     * Starts as an empty string, not null.
     */
    public static String ANCHOR_ROOM_ID = "";

    /**
     * Neither interval is final. Read as milliseconds, 5000 is five seconds and 3000 is three
     * seconds.
     */
    public static int LIVE_AUDICE_GET_USER_TIME_INTERVAL = 5000;

    public static int SHAKE_MIN_TIME_INTERVAL = 3000;

    public static int LIVE_REAL_ONLINE_TOTAL_NUM = 0;


    /**
     * Three independent flags that all start false. Setting one does not change the other two.
     */
    public static boolean CURRENT_VIDEO_FLOAT_FRAME_MODE = false;
    public static boolean IS_USER_VIDEO_FLOAT_FRAME_MODE = false;
    public static boolean isCurrentVideoFloatFrameMode = false;



    public static boolean isAutoRunLive = false;

    //主播正在创建直播间
    public static volatile boolean LIVE_CREATE_ROOM_DOING = false;


    public static boolean isHost = false;
    public static boolean TXCreateRoomSuccess = false;//推流成功


    public static boolean isForceDestroyRes = false;


    public static ShareInfo shareInfo = null;


    /**
     * Created eagerly. By contrast, liveListInfo and liveMemberJoin below stay null until
     * something assigns them.
     */
    public static LiveCoverData liveCoverData = new LiveCoverData();

    public static LiveListInfo liveListInfo;

    /**
     * Starts as an empty list rather than null, so readers can iterate it before anything has been
     * added.
     */
    public static ArrayList<LiveListInfo> allOnlineHostList = new ArrayList<>();

    public static LiveMemberJoin liveMemberJoin;

    public static int live_msg_unread_num = 0;


    /**
     * Starts as an empty string, not null.
     */
    public static String mLinkPublishStreamID = "";//主播连麦流

    /**
     * These three timestamps are not initialised, so each holds 0 until assigned.
     */
    public static long backstage_start_time;
    public static long backstage_time;
    public static long live_join_time;

    public static String OTHER_SIDE_ANCHOR_ID;

    /**
     * Both switches start at 1.
     */
    public static int anchorLinkSwitch = 1;
    public static int anchorPkSwitch = 1;

    public static int audice_exit_room_condition = 0;//0没有  1是 2默认

    public static int blind_hide_area = 0;//隐身  用户位置区域

    public static boolean LIVE_ACCEPT_NO_TOAST;

    public static AnchorCreateRoomInfo anchorCreateRoomInfo;

    /**
     * 5 * 60 * 1000 is 300000; read as milliseconds, that is five minutes.
     */
    public static int LIVE_BACKGROUND_TIME_OUT = 5 * 60 * 1000;


    /**
     * Set explicitly to 0. ON_MICE_PROGRESS_TIME on the next line also holds 0 until assigned,
     * through Java's default value.
     */
    public static long ON_MICE_TIME = 0;
    public static long ON_MICE_PROGRESS_TIME;

    public static int LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME = 1500;

    public static boolean isLiveTakeTwoing = false;
    public static boolean reportRoomInfoSuccess;  //进入直播间信息上报

    /**
     * Declared volatile, so a write made on one thread is visible to reads on other threads.
     */
    public static volatile int liveTakeTwoRoomId = -1;  //连麦的房间ID,如果不为-1   进入对方的房间需要退出连麦

    /**
     * The enum values keep their declaration order. If any code stores ordinal() values, inserting
     * a new constant in the middle shifts the ordinals of every constant after it.
     */
    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {NORMAL, LIVE, FORCE, FROCE_OFFLINE, BACKGROUND, RESET_GUIDE,REPORT_ENTRY_ROOM_ERROR,MAKECALL}


}
