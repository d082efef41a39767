/*
 * Holds app-wide string and int tags for call scenarios, pages, share targets, gift and IM modes,
 * entry points and gender, plus one helper that styles a WheelPicker with the app's colours and
 * sizes. Several groups reuse the same text, for example "trends" in SHARE_TRENDS, PAGE_TRENDS,
 * FOLLOW_TRENDS and GETUSERINFO_TRENDS, so a value alone does not show which group it came from.
 * Most string fields are not final, so any code may reassign them at runtime and every later
 * reader sees the new value.
 */
package com.mm.michat.common.constants;

import android.content.Context;
import android.view.Gravity;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.DimenUtil;

/**
 * 常量值
 */
public class AppConstants {

    public static String SYSTEM_APP_KEY = "UzhBU0QyMlk=";
    public static final String SYSTEM_SETTING = "systemsetting";
    /**
     * Animation type codes are 1 for SEND and 2 for ACCEPT, so 0 or any other int matches neither.
     */
    public static final int ANIMATION_TYPE_SEND = 1;

    public static final int ANIMATION_TYPE_ACCEPT = 2;
    public static final String SHORTVIDEOTYPE_ALL = "all";
    public static final String SHORTVIDEOTYPE_LIKE = "like";
    /**
     * Being non-final, these scenario strings are not compile-time constants, so they cannot serve
     * as switch case labels and must be compared with equals.
     */
    public static String Call_SCENARIO_SIMULATER = "simulater";
    public static String Call_SCENARIO_LIVEMODE = "liveMode";
    public static String Call_SCENARIO_FAST = "fast";
    public static String Call_SCENARIO_MESSAGE = "message";
    public static String Call_SCENARIO_MATCHVIDEO = "matchvideo";
    public static String Call_SCENARIO_MISSCALL = "misscall";
    public static String Call_SCENARIO_USERINFO = "userinfo";
    public static String Call_SCENARIO_BLIND_LOVE = "blind_love";
    public static String Call_SCENARIO_SHORTVIDEO = "shorvideo";
    public static String Call_SCENARIO_SHORTLINK = "shortlink";
    public static String KEFUQQ = "1234567890";
    //分享页面类型
    public static String SHARE_LIVER = "liver";
    public static String SHARE_BLINDER = "share_blinder";
    public static String SHARE_LIVE = "live";
    public static String SHARE_BLIND = "share_blind";
    public static String SHARE_IM = "im";
    public static String SHARE_TRENDS = "trends";
    public static String SHARE_TRENDDETAIL = "trenddetail";
    public static String SHARE_SHORTVIDEO = "shortvideo";
    public static String SHARE_PAY = "pay";
    public static String PROTOCOL_URL = "";
    public static String TOPSCENE = "topscene";

    //浏览进入方式
    public static String CHAT_IM = "im";
    public static String CHAT_USERINFO = "userinfo";
    public static String CHAT_KICKOF = "kickof";
    public static String CHAT_TRENDLIST_VIDEO = "videotrendlist";
    public static String CHAT_TRENDDETAIL = "trenddetail";
    public static String CHAT_CONVERSATION = "conversation";

    public static String CHAT_TIPVIEW = "tipview";
    public static String CHAT_BLIND = "blind";

    //页面类型
    public static String PAGE_CHAT = "chat";
    public static String PAGE_MAIN = "main";
    public static String PAGE_TRENDS = "trends";
    public static String PAGE_SHORTVIDEO = "shortvideo";
    public static String PAGE_VIDEOCHAT = "videochat";
    public static String PAGE_FOLLOWERLIST = "followerlist";
    public static String PAGE_USERINFO = "userinfo";
    public static String PAGE_FOLLOWLIST = "followlist";
    public static String PAGE_CALLVIDEO = "callvideo";
    public static String PAGE_LIVE_END = "liveend";
    public static String PAGE_VISITLIST = "visitlist";
    public static String PAGE_TRENDSDETAIL = "trendsDetail";
    public static String PAGE_TRENDSVIDEODETAIL = "trendsVideoDetail";
    public static String PAGE_MOUNT = "mount";
    public static String PAGE_ROOM_LIVE = "live";
    public static String PAGE_ROOM_LIVER = "liver";
    public static String PAGE_ROOM_BLIND = "blind";
    public static String PAGE_ROOM_BLINDER = "blinder";
    public static String PAGE_MYUSERINFO = "myuserinfo";
    public static String PAGE_SEARCH = "search";

    //    礼物入口
    public static String GIFTMODE_TYPE_LIVE = "live_new";
    public static String GIFTMODE_TYPE_MESSAGE = "message_new";
    public static String GIFTMODE_TYPE_CALL = "call_new";
    public static String GIFTMODE_TYPE_STORE = "store_new";
    public static String GIFTMODE_TYPE_LIVE_BLIND = "dating_new";
    public static String GIFTMODE_TYPE_LIVE_WISHLIST = "wish_list";
    public static String GIFTMODE_TYPE_GUARD = "guard";
    public static String GIFTMODE_TYPE_KNAPSACK = "supreme_knapsack";
    /**
     * Title and body texts for the dialogs shown when the camera or the microphone cannot be used;
     * each body points the user to the system settings page.
     */
    public static String DIALOG_SETTING_CAMERA_TITLE = "摄像头启动失败";
    public static String DIALOG_SETTING_CAMERA_CONTENT = "使用视频通话功能需要摄像头权限，请前往系统设置页面进行设置";
    public static String DIALOG_SETTING_SOUND_TITLE = "麦克风获取失败";
    public static String DIALOG_SETTING_SOUND_CONTENT = "使用录音功能需要麦克风权限，请前往系统设置页面进行设置";
    public static String MARRIAGE_L = "marriage";
    //收藏入口
    public static String FOLLOW_TRENDS = "trends";
    public static String FOLLOW_FOLLOWLIST = "followlist";
    public static String FOLLOW_FOLLOWERLIST = "followerlist";
    public static String FOLLOW_MICHAT = "michat";
    public static String FOLLOW_SHORT_VIDEO = "shortvideo";
    public static String FOLLOW_CALLVIDEO = "callvideo";
    public static String FOLLOW_USERINFO = "userinfo";
    public static String FOLLOW_MYSELFINFO = "myselfInfo";
    public static String FOLLOW_TRENDSDETAIL = "trendsDetail";
    public static String FOLLOW_LIVE = "live";
    public static String FOLLOW_TRENDSVIDEODETAIL = "trendsVideoDetail";
    //访问用户信息入口
    public static String GETUSERINFO_TRENDS = "trends";
    public static String GETUSERINFO_FOLLOWLIST = "followlist";
    public static String GETUSERINFO_FOLLOWERLIST = "followerlist";
    public static String GETUSERINFO_MICHAT = "michat";
    public static String GETUSERINFO_SHORT_VIDEO = "shortvideo";
    public static String GETUSERINFO_CALLVIDEO = "callvideo";
    public static String GETUSERINFO_USERINFO = "userinfo";
    public static String GETUSERINFO_MYSELFINFO = "myselfInfo";
    public static String GETUSERINFO_MTRENDSDETAIL = "trendsDetail";
    public static String GETUSERINFO_LIVE = "live";
    public static String GETUSERINFO_TRENDSVIDEODETAIL = "trendsVideoDetail";
    public static String GETUSERINFO_IM = "im";
    public static String GETUSERINFO_CONVERSATION = "conversation";
    /**
     * Final, unlike most fields here, so this key and the one below are fixed at compile time and
     * cannot be reassigned.
     */
    public static final String WIFI_DOWNLOAD_SWITCH = "wifi_download_switch";//wifi是否自动下载（全局）
    public static final String KEY = "download_ID";  //下载的主键

    //通用性别

    public static final String MAN = "1";
    public static final String LADY = "2";
    public static String IMMODE_TYPE_MESSAGE = "message";
    public static String IMMODE_TYPE_AUDIO = "sound";
    public static String IMMODE_TYPE_VIDEO = "video";
    public static String IMMODE_TYPE_TREND = "trend";
    public static String IMMODE_TYPE_SHOREVIDEO = "shortvideo";
    public static String IMMODE_TYPE_LINK = "link";
    public static String IMMODE_TYPE_GIFTWALL = "giftwall";
    public static String IMMODE_TYPE_LIVE = "live";
    public static String IMMODE_TYPE_LIVE_KNAPSACK = "live_knapsack";
    public static String IMMODE_TYPE_GIFT_SHOP = "store";
    public static String IMMODE_TYPE_MEDAL = "medals";
    public static String IMMODE_TYPE_LIVE_PLAYBACK = "live_playback"; //直播回放
    /**
     * Appending this suffix to a base mode gives the knapsack tags: IMMODE_TYPE_MESSAGE +
     * "_knapsack" is "message_knapsack", IMMODE_TYPE_LIVE gives "live_knapsack" and
     * IMMODE_TYPE_LIVE_BLIND gives "dating_knapsack", matching the fields declared for them.
     */
    public static String IMMODE_TYPE_X_KNAPSACK = "_knapsack"; // 通用背包后缀
    public static String IMMODE_TYPE_MESSAGE_KNAPSACK = "message_knapsack"; //消息页面礼物背包
    public static String IMMODE_TYPE_LIVE_KNAPSACK_BLIND = "dating_knapsack";
    public static String IMMODE_TYPE_LIVE_BLIND = "dating";

    public static String CONNECTOR = ";";

    /**
     * FAST_VIP is 0, the default value of an int field, so an int that was never set reads as
     * FAST_VIP rather than FAST_PAY.
     */
    public static final int FAST_VIP = 0;
    public static final int FAST_PAY = 1;

    /**
     * Styles the given picker in place and returns that same instance, so the call can wrap the
     * picker's creation. All colours are read from the resources of the context returned by
     * MiChatApplication.getContext(), so that context must be available when this runs.
     */
    public static WheelPicker setPickerConfig(WheelPicker picker) {
        Context context = MiChatApplication.getContext();
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1f);
        // The divider and the top line share primaryDividerColor, so changing that one colour
        // resource restyles both.
        dividerConfig.setColor(context.getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
        picker.setTopLineColor(context.getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(context.getResources().getColor(R.color.TextColorPrimary));
        // Submit text and pressed text share agreementcolor, while cancel text uses divider_color,
        // so the cancel action stands apart from submit.
        picker.setSubmitTextColor(context.getResources().getColor(R.color.agreementcolor));
        picker.setPressedTextColor(context.getResources().getColor(R.color.agreementcolor));
        picker.setCancelTextColor(context.getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        // The padding of 8 and the size of 300 by 225 are all passed through DimenUtil.dp2px with
        // the same application context before they reach the picker.
        picker.setPadding(DimenUtil.dp2px(context, 8));
        picker.setSize(DimenUtil.dp2px(context, 300), DimenUtil.dp2px(context, 225));
        // A touch outside the picker cancels it, as well as the cancel button.
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }
}
