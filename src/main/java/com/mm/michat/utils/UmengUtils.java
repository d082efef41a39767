/*
 * Sends custom analytics events to Umeng through MobclickAgent.onEvent, with one public method per
 * app situation: call ends and busy results, failed messages and downloads, login and HTTP errors,
 * live-room entry, tab switches and verification steps. Most methods build a fresh HashMap of
 * String attributes, then send it under one of the event-name constants declared at the bottom or
 * under a name the caller passes. The common attributes are the session user id, a formatted time,
 * the network type, the device model and the Android SDK level, and each method adds its own
 * fields. The class keeps no state beyond those static names and the lazily created singleton, so
 * its methods can be called in any order. Many methods wrap their work in try/catch and print or
 * drop the exception, while others have no guard and let exceptions reach the caller.
 */
package com.mm.michat.utils;

import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields, so the shared instance from getInstance and any instance built with
 * the default constructor behave the same. Every method reads session, device and network data at
 * the moment it is called.
 */
public class UmengUtils {

    /**
     * Filled lazily by getInstance. It is public and non-final, so code outside the class can read
     * it or replace it directly.
     */
    public static UmengUtils umengUtils;

    public static UmengUtils getInstance() {
        // The first call creates the instance and later calls reuse it. The check takes no lock,
        // but the object carries no state, so a second instance made by concurrent first calls
        // would report identically.
        if (umengUtils == null) {
            umengUtils = new UmengUtils();
        }
        return umengUtils;
    }

    /**
     * 友盟上报
     */
    public void umeng_send_event(String event_type) {
        try {
            // Sends a bare event with no attribute map, using event_type as the event id exactly
            // as given. That can be one of the constants below or any other string, and any
            // exception is printed and swallowed.
            MobclickAgent.onEvent(MiChatApplication.getContext(), event_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟上报
     */
    public void umeng_send_live_take_two_main_tab() {
        // There is no try block here, so an exception from the session, time or network lookups
        // propagates to the caller.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("sex", UserSession.getUserSex());
        // Build.VERSION.SDK is the API level as a string, for example "29" on Android 10. The same
        // "android OS" key, space included, is used by every reporter that sends it.
        map.put("android OS", android.os.Build.VERSION.SDK);
        // Passes raw milliseconds to TimeUtil.getTimeStr, while most reporters below pass seconds
        // (millis / 1000). The resulting text depends on how TimeUtil interprets its argument.
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis()));
        // Concatenating with "" turns whatever getNetworkType returns into a String, because the
        // attribute map holds only String values.
        map.put("netType", "" + NetworkUtil.getNetworkType());
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_LIVE_TAKE_TWO_MAIN_TAB, map);
    }

    /**
     * 用户忙信息
     * 8008 101 5
     */
    public void umeng_send_custom_call_busy(int endResult, String endInfo, int linkState) {
        try {
            // The map is filled before the result filter below, so for a result outside the filter
            // the attributes are gathered and then discarded.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            // Here seconds, not milliseconds, are handed to TimeUtil.getTimeStr, as in most
            // reporters in this class.
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // linkState goes under callType as its decimal string, for example 5 becomes "5", and
            // endResult is stored the same way.
            map.put("callType", "" + linkState);
            map.put("endInfo", endInfo);
            map.put("endResult", "" + endResult);
            // Only results 8008, 101 and 5 are reported. For example, endResult 101 sends
            // UMENG_INFO_CALL_BUSY with all eight attributes, while endResult 200 sends nothing
            // and raises no error.
            if (endResult == 8008 || endResult == 101 || endResult == 5) {
                MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_INFO_CALL_BUSY, map);

            }
        } catch (Exception e) {
            // Any exception while building or sending is printed and swallowed, so it never
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * 友盟获取手机的pushtoken
     */
    public void umeng_get_push_token(String type, String arg2, String arg3) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // arg1 joins the caller's type, a literal label and the device model. For example,
            // type "A" with model "M" gives "A---手机类型M", so the model appears both here and under
            // phoneType.
            map.put("arg1", type + "---手机类型" + DeviceUtil.getModel());
            map.put("arg2", arg2);
            map.put("arg3", arg3);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_GET_PUSH_TOKEN, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟上报ilive登录失败
     */
    public void umeng_iLive_login_failed(int errCode, String errMsg, String arg) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            // The numeric error code is stored as a decimal string, for example -1 becomes "-1",
            // while errMsg and arg go in unchanged under errormessage and module.
            map.put("errorcode", "" + errCode);
            map.put("errormessage", errMsg);
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("module", arg);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_ILIVELOGINFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报语音录制失败
     */
    public void umeng_record_pcm_failed(String errorInfo) {
        try {
            Map<String, String> map = new HashMap<>();
            // Sends the five common attributes plus errormessage holding errorInfo as given, under
            // the recording-failure event.
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("errormessage", errorInfo);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_RECORDPCMFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报声音下载失败
     */
    public void umeng_voicefile_download_failed(String errorInfo) {
        try {
            // Same layout as umeng_record_pcm_failed; only the event name differs, so the two
            // failures are counted separately.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("errormessage", errorInfo);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_VOICEFILEDOWNLOADFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报适配器为空
     */
    public void umeng_michat_adapter_isnull(String errorInfo) {
        try {
            // Same five common attributes plus errorInfo, sent under the adapter event name.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("errormessage", errorInfo);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MICHATADAPTERISNULL, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报http请求解析错误
     */
    public void umeng_httpgsonerror(String errorInfo) {
        try {
            // Parse failures go under UMENG_HTTPERROR, which is a different event from the
            // UMENG_HTTPERROR_REQUEST event that umeng_httperror sends.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("errormessage", errorInfo);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_HTTPERROR, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报http请求错误信息
     */
    public void umeng_httperror(String url, String tag, String cache_key) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            // The url is sent alone under errorurl and again inside the combined message built
            // next.
            map.put("errorurl", url);
            // Example: tag "t", cache_key "500" and url "/a" give
            // "错误内容=t--错误码500---错误url/a-错误的userid=" followed by the user id. The keys are spelled
            // erroeMessage and erroecode, and dashboard queries must use exactly those spellings.
            map.put("erroeMessage", "错误内容=" + tag + "--错误码" + cache_key + "---错误url" + url + "-错误的userid=" + UserSession.getUserid());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // cache_key is what is reported as the error code here, not a separate HTTP status
            // argument.
            map.put("erroecode", cache_key);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_HTTPERROR_REQUEST, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟推荐上报
     */
    public void umeng_RecommendEvent(String UmengRecommend_flag, String s) {
        try {
            // This method has no fixed event name: it sends under UmengRecommend_flag as passed,
            // so a single method serves every event name a caller chooses.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);

            // failedReason is added only when StringUtil.isEmpty rejects s, so a call with an
            // empty s sends just the five common attributes.
            if (!StringUtil.isEmpty(s)) {
                map.put("failedReason", s);
            }
            MobclickAgent.onEvent(MiChatApplication.getContext(), UmengRecommend_flag, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报发送呼叫失败
     */
    public void umeng_Sendcallfailed() {
        try {
            // Sends only the five common attributes; the event name alone marks the failed call.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_SENDCALL_FAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报发送消息失败
     */
    public void umeng_sendmessage_failed(String errCode, String errorInfo, String content, String receiverId) {
        try {
            Map<String, String> map = new HashMap<>();
            // userid, receiveUserid, errmessage and msgcontent are each prefixed with the error
            // code, so every attribute on its own shows which code it belongs to. For example,
            // errCode "42" and sender "7" give "错误码=42发送者7".
            map.put("userid", "错误码=" + errCode + "发送者" + UserSession.getUserid());
            map.put("receiveUserid", "错误码=" + errCode + "--接收者=" + receiverId);
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("errcode", errCode);
            map.put("android OS", android.os.Build.VERSION.SDK);
            // errmessage also records whether ILiveLoginManager reports a logged-in state at send
            // time, plus this app's package name from the context, appended after "--ilivelogin="
            // and "--错误包".
            map.put("errmessage", "错误码=" + errCode + "--错误信息=" + errorInfo + "--ilivelogin="
                    + ILiveLoginManager.getInstance().isLogin() + "--错误包" + MiChatApplication.getContext().getPackageName());
            // The failed message content is sent after the code prefix, unchanged.
            map.put("msgcontent", "错误码=" + errCode + "--内容信息=" + content);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_SENDMESSAGE_FAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报直播播放失败
     */
    public void umeng_livevideo_failed(String errorCode, String errorInfo, String arg) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            // errorCode already arrives as a String and is stored unchanged, and arg names the
            // module, as in umeng_iLive_login_failed.
            map.put("errcode", errorCode);
            map.put("errmessage", errorInfo);

            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("module", arg);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_LIVEVIDEO_FAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报AvrootViewOrientationListener注册失败
     */
    public void umeng_AvrootViewOrientationListener_registerfailed(String str) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            // str is stored under errmessage as given, beside the five common attributes.
            map.put("errmessage", str);
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_ACROOTVIEWlISTENER_REGISTERFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报聊天界面视频聊天显示次数
     */
    public void umeng_show_chat_video_number(boolean support_video_chat) {
        // There is no try block, so failures in the session, time or network lookups reach the
        // caller.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        // The boolean is sent as "YES" or "NO" rather than as true or false.
        if (support_video_chat) {
            map.put("support_video_chat", "YES");
        } else {
            map.put("support_video_chat", "NO");
        }
        map.put("sex", UserSession.getUserSex());
        // Raw milliseconds again, like umeng_send_live_take_two_main_tab, unlike the seconds used
        // by the failure reporters.
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis()));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_SHOW_CHAT_VIDEO_NUM, map);
    }

    /**
     * 上报挂断结果
     */
    public void umeng_endcallresult(String callerId, String callerId1, String roomid, String endCallResult, String endCallResultStatistics) {
        // There is no guard here either, so any exception from the lookups propagates.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtil.getModel());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // Builds one combined field. For example, callerId "1", callerId1 "2", roomid "9" and
        // result "r" give "主叫=1--被叫=2--房间号=9--通话结束原因=r--挂断方--" followed by the current user id, so
        // the device that reports is labelled as the hanging-up side.
        map.put("endcallresult", "主叫=" + callerId + "--被叫=" + callerId1 + "--房间号=" + roomid + "--通话结束原因=" + endCallResult
                + "--挂断方--" + UserSession.getUserid());
        // endCallResultStatistics is sent on its own and unchanged, which keeps it usable as a
        // single grouping value apart from the long combined string.
        map.put("endcallresultstatistics", endCallResultStatistics);
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_ENDCALL_RESULT, map);
    }


    /**
     * 友盟上报进入直播
     */
    public void umeng_entry_live_cover_userid() {
        try {
            // Only the five common attributes; the event name identifies the live-cover entry.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_LIVE_ENTRY_COVER_UERID, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟统计加入房间
     */
    public void umeng_live_userId(boolean isHost, int errCode) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // errCode is stored as its decimal string, for example 0 becomes "0".
            map.put("errCode", "" + errCode);
            // isHost is sent as "1" or "0".
            if (isHost) {
                map.put("isHost", "1");
            } else {
                map.put("isHost", "0");
            }
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_LIVE_EVENT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计主页下类型切换
     */
    public void umeng_main_tab_sub_page(List<String> data, int position) {

        // An empty list returns before anything is built. A position outside the list throws
        // inside the try, so the event is skipped.
        if (data.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            // Only the label at position is sent; this event carries no user or device attributes.
            map.put("sub_page_type", data.get(position));
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MAINT_TAB_SUB_PAGE_SWITCH_COUNT, map);
        } catch (Exception e) {
            // The string returned by toString is discarded, so a failed report leaves no log
            // output.
            e.toString();
        }
    }


    /**
     * 消息页面
     */
    public void umeng_message_tab_switch(List<String> data, int position) {

        // Same flow as umeng_main_tab_sub_page, but counted under the message-tab event.
        if (data.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", data.get(position));
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MAIN_MESSAGE_TAB_SWITCH_COUNT, map);
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * 消息页中得在聊页面
     */
    public void umeng_message_tab_chat_friend_sub_page(List<SysParamBean.MenuBean.SumMenu> data, int position) {

        // An empty or null list (no cached friend menu) returns early. A bad position
        // is swallowed inside the try, so no event is sent.
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            // Reads the type field of the SumMenu at position; a null element throws here and is
            // caught below.
            map.put("sub_page_type", data.get(position).type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MAIN_MESSAGE_TAB_CHAT_FRIEDN_SUB_SWITCH_COUNT, map);
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * 动态
     */
    public void umeng_trends_tab_count(List<SysParamBean.MenuBean.SumMenu> data, int position) {

        // Only emptiness is checked, so data must be non-null; an out-of-range position is caught
        // below.
        if (data.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", data.get(position).type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MAIN_TRENDS_TAB_SWITCH_COUNT, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 动态
     */
    public void umeng_trends_tab_count(String type) {

        // Overload for callers that already hold the type string. An empty type sends nothing, and
        // both overloads use UMENG_MAIN_TRENDS_TAB_SWITCH_COUNT, so their counts merge.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MAIN_TRENDS_TAB_SWITCH_COUNT, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 他人信息页面
     */
    public void umeng_other_person_info(String type) {

        // Same empty-check-then-send pattern with a single sub_page_type attribute, under the
        // other-person-info event.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_OTHER_PERSON_INFO, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 我的信息页面
     */
    public void umeng_mine_tab_page(String type) {

        // Same pattern, counted under the mine-tab event.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MINE_TAB_PAGE, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 礼物页面
     */
    public void umeng_gift_menu(String type) {
        // Same pattern, counted under the gift-menu event.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", type);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_GIFT_MENU, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 统计模拟器登录
     */
    public void umeng_simulater_count() {
        try {
            // Sends the five common attributes under the simulator event name.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_SIMULATER_CALL_VIDEO, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 补充借鉴直播中添加的统计的方法: 盲聊中 主播进入房间 上报信息
     */
    public void umeng_anchor_entry_live_room() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("usersex", UserSession.getUserSex());
            // application_id is a fixed literal rather than being read from the running package,
            // unlike umeng_sendmessage_failed, which calls getPackageName().
            map.put("application_id", "com.zhenlian");
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_ANCHOR_ENTRY_LIVE_ROOM, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补充借鉴直播中添加的统计的方法: 直播中 观众进入房间 上报信息
     */
    public void umeng_audience_entry_live_room() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("usersex", UserSession.getUserSex());
            // Same attributes as umeng_anchor_entry_live_room; only the event name separates
            // audience from anchor.
            map.put("application_id", "com.zhenlian");
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_AUDIENCE_ENTRY_LIVE_ROOM, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 盲聊检测上报
     */
    public void umeng_blind_point(String eventname, String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("usersex", UserSession.getUserSex());
            map.put("application_id", "com.zhenlian");
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // message puts the user id before the text, so user 7 with message "ok" gives
            // "userid=7---信息= ok". The event name is whatever the caller passes.
            map.put("message", "userid=" + UserSession.getUserid() + "---信息= " + message);
            MobclickAgent.onEvent(MiChatApplication.getContext(), eventname, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟人工审核上报
     *
     * @param content
     * @param errorcode
     * @param eventname
     */
    public void umeng_verifycode(String content, String errorcode, String eventname) {
        // There is no try block, so an exception from any lookup or from onEvent reaches the
        // caller.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtil.getModel());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // content is prefixed with "userid=", the id and a space, for example "userid=7 hello".
        map.put("content", "userid=" + UserSession.getUserid() + " " + content);
        // errormessage is added only for a non-empty errorcode, for example "3" becomes "error=3".
        if (!StringUtil.isEmpty(errorcode)) {
            map.put("errormessage", "error=" + errorcode);
        }
        MobclickAgent.onEvent(MiChatApplication.getContext(), eventname, map);
    }

    /**
     * 腾讯SDK错误上报
     *
     * @param content
     */
    public void umeng_trtccallinfo(String content, int errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtil.getModel());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // For example, errorCode -1 and content "x" for user 7 give "userid=7--错误码=-1--x".
        map.put("content", "userid=" + UserSession.getUserid() + "--错误码=" + errorCode + "--" + content);
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_TRTCCALLINFO, map);
    }


    /**
     * video sdk初始化失败
     *
     * @param errorMessage
     */
    public void umeng_cameravideofailed(String errorMessage) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        // softver is always the literal "2", and this event carries no timestamp or netType.
        map.put("softver", "2");
        map.put("phoneType", DeviceUtil.getModel());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // The user id appears both under userid and inside this message text.
        map.put("errormessage", "错误的userid=" + UserSession.getUserid() + "---错误信息= " + errorMessage);
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_CAMERA_ERROR_INFO, map);
    }

    /**
     * 友盟上报发送消息
     */
    public void umeng_randSendMessage(String times, String day, String body) {
        try {
            Map<String, String> map = new HashMap<>();
            // Each of the three entries is added only when its argument is non-empty;
            // TextUtils.isEmpty treats both null and "" as empty.
            if (!TextUtils.isEmpty(times)) {
                map.put("day", UserSession.getUserid());
            }
            if (!TextUtils.isEmpty(day)) {
                map.put("body", UserSession.getUserid());
            }
            if (!TextUtils.isEmpty(body)) {
                map.put("times", body);
            }
            // The event is still sent when all three arguments are empty, with an empty attribute
            // map.
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_NEW_RANDSENDMESSAGE, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 友盟上报真心话发送
     *
     * @param times
     */

    public void umeng_truthMessage_Send(String times) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());

        // The event is sent only when times is non-empty. Otherwise the map built above is
        // dropped, and nothing is sent.
        if (!TextUtils.isEmpty(times)) {
            map.put("times", times);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_TRUTH_MESSAGE_SEND, map);
        }

    }

    /**
     * 腾讯自动登录成功
     */
    public void umeng_tencent_auth() {
        try {
            // Sends only userid and netType, with no device or time fields.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("netType", "" + NetworkUtil.getNetworkType());
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_TENCENT_AUTH, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 友盟上报真心话回复
     *
     * @param receiveTimes
     */

    public void umeng_truthMessage_Reply(String receiveTimes) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());

        // As in umeng_truthMessage_Send, an empty receiveTimes sends nothing; otherwise it goes
        // under recetimes.
        if (!TextUtils.isEmpty(receiveTimes)) {
            map.put("recetimes", receiveTimes);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_TRUTH_MESSAGE_REPLY, map);
        }


    }


    /**
     * nsfw上报
     *
     * @param score
     * @param isAuto
     */

    public void umeng_nsfw_count(double score, boolean isAuto) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());
        // time is Unix seconds as a plain number string and does not pass through TimeUtil; for
        // example, 1700000000000 ms gives "1700000000".
        map.put("time", "" + System.currentTimeMillis() / 1000);
        // The score uses the default double-to-string form, for example 0.85 gives "0.85".
        map.put("nsfw_score", "" + score);
        map.put("phoneType", DeviceUtil.getModel());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // nsfw_auto_huangup is "1" when isAuto is true and "0" otherwise.
        if (isAuto) {
            map.put("nsfw_auto_huangup", "1");
        } else {
            map.put("nsfw_auto_huangup", "0");
        }
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_NSFW_COUNT, map);

    }

    /**
     * nsfw上报
     *
     * @param str
     */

    public void umeng_nsfw_exception(String str) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("info", str);
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("time", "" + System.currentTimeMillis() / 1000);
            // The manufacturer brand is added beside the model, with the same numeric seconds
            // under time as umeng_nsfw_count.
            map.put("brand", android.os.Build.BRAND);
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_NSFW_EXCEPTON_INFO, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * faceunity crash
     *
     * @param str
     */

    public void umeng_faceunity_crash(String method, String str) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            // method is stored under mode and str under info, with the same device fields as
            // umeng_nsfw_exception.
            map.put("mode", method);
            map.put("info", str);
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("time", "" + System.currentTimeMillis() / 1000);
            map.put("brand", android.os.Build.BRAND);
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_FACEUNITY_CRASH, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯认证上报
     */

    public void umeng_tx_realname_auth(String flag, String content, String error) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtil.getModel());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // Concatenating with "" turns a null content into the text "null" instead of a null
            // map value.
            map.put("content", "" + content);

            // errormsg is added only for a non-empty error, for example "e1" becomes "error=e1".
            if (!StringUtil.isEmpty(error)) {
                map.put("errormsg", "error=" + error);
            }
            // The event name is the caller's flag, so this one method can report any step of the
            // authentication flow.
            MobclickAgent.onEvent(MiChatApplication.getContext(), flag, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯 直播登录失败上报
     */

    //用于做登录容错
    public static String UMENG_ILIVELOGINFAILED = "umeng_ilive_login_failed";

    //用于做请求RecommendFailed
    public static String UMENG_RECOMMENDFAILED = "umeng_recommendfailed";
    //用于做请取消推荐RecommendFailed
    public static String UMENG_CANCLERECOMMEND = "umeng_canclerecommend";
    //用于做请发送推荐RecommendFailed
    public static String UMENG_SENDRECOMMEND = "umeng_sendrecommend";
    //用于做请求UMENG_NEW_RANDSENDMESSAGE
    public static String UMENG_NEW_RANDSENDMESSAGE = "umeng_new_randsendmessage";

    //用于做推送token失败
    public static String UMENG_GET_PUSH_TOKEN = "umeng_get_push_token";
    //用于做安衍过程失败
    public static String UMENG_SHANYANAILED = "umeng_shanyangetphone_failed";
    //用于做请求录制声音失败
    public static String UMENG_RECORDPCMFAILED = "umeng_record_pcm_failed";
    //用于做请求下载声音失败
    public static String UMENG_VOICEFILEDOWNLOADFAILED = "umeng_voicefile_download_failed";
    //用于做请求适配器是空值
    public static String UMENG_MICHATADAPTERISNULL = "umeng_michat_adapter_isnull";
    //用于做请求http请求获取的内容解析出错
    public static String UMENG_HTTPERROR = "umeng_httperror";
    //用于做http错误记录
    public static String UMENG_HTTPERROR_REQUEST = "umeng_httperror_request";
    //用于做请求发送呼叫失败
    public static String UMENG_SENDCALL_FAILED = "umeng_sendcall_failed";

    //用于做请求get主播code失败
    public static String UMENG_ANCHORCODEFAILED = "umeng_getanchorcode_failed";

    //用于做呼叫忙上报
    public static String UMENG_INFO_CALL_BUSY = "umeng_call_busy";


    //用于做请求注册验证码失败上报
    public static String UMENG_MOBREGISTERFAILED = "umeng_mobregisterfailed";

    //用于做发送消息失败
    public static String UMENG_SENDMESSAGE_FAILED = "umeng_sendmessage_failed";

    //用于做直播播放失败
    public static String UMENG_LIVEVIDEO_FAILED = "umeng_livevideo_failed";

    //用于做AvrootViewOrientationListener注册失败
    public static String UMENG_ACROOTVIEWlISTENER_REGISTERFAILED = "umeng_AvrootViewOrientationListener_registerfailed";
    //用于做展示聊天界面的视频
    public static String UMENG_SHOW_CHAT_VIDEO_NUM = "show_chat_video_num";
    //用于做考虑到两个人的挂断由于网络等原因导致的所有问题汇总
    public static String UMENG_ENDCALL_RESULT = "umeng_endcall_result";

    //统计首页直播主Tab 创建房间显示成功
    public static String UMENG_LIVE_ENTRY_COVER_UERID = "entry_live_cover_userid";

    public static String UMENG_ENTRY_CHAT_PAGE_COUNT = "entry_chat_page_count";

    //直播入会失败
    public static String UMENG_LIVE_EVENT = "live_entry_event";

    /**
     * This is the event that umeng_send_live_take_two_main_tab sends with its user, sex, SDK, time
     * and network attributes.
     */
    public static String UMENG_LIVE_TAKE_TWO_MAIN_TAB = "live_take_two_main_tab";
    public static String UMENG_LIVE_TAKE_TWO_START_CLICK = "live_take_two_start_click";
    public static String UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT = "live_take_two_video_accept";

    //盲聊注册失败
    public static String UMENG_BLIND_REGISTER = "blind_register";

    //统计模拟器登陆
    public static String UMENG_SIMULATER_CALL_VIDEO = "simulater_call_count";

    //主页子页面切换
    public static String UMENG_MAINT_TAB_SUB_PAGE_SWITCH_COUNT = "main_tab_sub_page_switch_count";

    //消息页统计
    public static String UMENG_MAIN_MESSAGE_TAB_SWITCH_COUNT = "main_message_tab_switch_count";

    //消息页中在聊得统计
    public static String UMENG_MAIN_MESSAGE_TAB_CHAT_FRIEDN_SUB_SWITCH_COUNT = "main_message_tab_chat_friend_sub_switch_count";

    //动态统计
    public static String UMENG_MAIN_TRENDS_TAB_SWITCH_COUNT = "main_trends_tab_switch";

    //拍照检测成功
    public static String UMENG_VERIFYCODE_VERIFYSUCCESS = "verifycode_verifysuccess";
    //拍照检测失败
    public static String UMENG_VERIFYCODE_VERIFYFAILED = "verifycode_verifyfailed";
    //获取拍照的验证码
    public static String UMENG_VERIFYCODE_GETAUTHCODE = "verifycode_getauthcode";
    //开始拍照
    public static String UMENG_VERIFYCODE_OPEN = "verifycode_open";
    //提交拍照的验证码
    public static String UMENG_VERIFYCODE_SUBMITCODE = "verifycode_submitcode";

    //other_person_info
    public static String UMENG_OTHER_PERSON_INFO = "other_person_info";

    //mine_tab_page
    public static String UMENG_MINE_TAB_PAGE = "mine_tab_page";
    //gift_menu
    public static String UMENG_GIFT_MENU = "gift_menu";

    //摄像头错误信息
    public static String UMENG_CAMERA_ERROR_INFO = "camera_info";

    //腾讯SDK通话信息
    public static String UMENG_TRTCCALLINFO = "umeng_trtccallinfo";


    // 上报行为 主播入房间有问题的
    public static String UMENG_ANCHOR_ENTRY_LIVE_ROOM = "anchor_entry_live_room";

    // 上报行为 观众入房间有问题的
    public static String UMENG_AUDIENCE_ENTRY_LIVE_ROOM = "shanlian_audience_entry_live_room";
    // 上报行为 盲聊注册 免费进入 按钮点击次数
    public static String BLIND_QUICK_USER = "blind_quick_user";
    // 上报行为 盲聊注册 主播按钮点击次数
    public static String BLIND_QUICK_ANCHOR = "blind_quick_anchor";
    // 上报行为 盲聊注册 妹子 拿红包 按钮点击次数
    public static String BLIND_QUICK_GIRL = "blind_quick_girl";
    // 上报行为 盲聊注册 请拿麦红包 按钮点击次数
    public static String BLIND_MIC_ENVELOPES = "blind_mic_envelopes";
    // 上报行为 主播 上麦成功 的点击次数
    public static String UMENG_ANCHOR_RENEW_MIC = "blind_anchor_renew_mic";
    // 上报行为 观众 上麦成功 的点击次数
    public static String UMENG_AUDIENCE_RENEW_MIC = "blind_audience_renew_mic";
    // 上报行为 观众 上麦失败 的点击次数
    public static String UMENG_AUDIENCE_RENEW_MIC_FAILED = "blind_audience_renew_mic_failed";
    // 上报行为 观众 请求同意麦成功的点击次数
    public static String UMENG_AUDIENCE_BE_AGREE_BLIND = "blind_audience_be_agree_mic";
    // 上报行为 观众 请求同意麦失败的点击次数
    public static String UMENG_AUDIENCE_BE_AGREE_BLIND_FAILED = "blind_audience_be_agree_mic_failed";
    // 上报行为 妹子 请求麦成功的点击次数
    public static String UMENG_AUDIENCE_REQUEST_BLIND = "blind_audience_request_mic";
    // 上报行为 妹子 请求麦失败的点击次数
    public static String UMENG_AUDIENCE_REQUEST_BLIND_FAILED = "blind_audience_request_mic_failed";
    // 上报行为 妹子 取消上麦的操作 点击次数
    public static String UMENG_AUDIENCE_CANCEL_BLIND = "blind_audience_cancel_mic";
    // 上报行为 进入盲聊房间click 的点击次数
    public static String UMENG_AUDIENCE_ENTRY_BLIND_ROOM = "audience_entry_blind_room";
    // 上报行为 主播进入盲聊房间click 的点击次数
    public static String UMENG_ANCHOR_ENTRY_BLIND_ROOM = "anchor_entry_blind_room";
    // 上报行为 相亲撩她操作的点击次数
    public static String UMENG_AUDIENCE_MAKE_LOVE_GIRL = "blind_audience_make_love_girl";
    // 上报行为 实时上报腾讯云SDK 发生错误信息
    public static String BLIND_DEVICE_ERROR = "blind_device_error";

    // 用于做真心话发送
    public static String UMENG_TRUTH_MESSAGE_SEND = "truth_message_send";

    // 用于做真心话回复条数
    public static String UMENG_TRUTH_MESSAGE_REPLY = "truth_message_reply";


    //用于做腾讯自动登录上报
    public static String UMENG_TENCENT_AUTH = "tencent_auth";


    //用于人工审核内容上报
    public static String UMENG_NSFW_COUNT = "NSFW_COUNT";
    /**
     * Sent by umeng_nsfw_exception together with the exception text and the device brand.
     */
    public static String UMENG_NSFW_EXCEPTON_INFO = "NSFW_EXCEPTION_INFO";
    /**
     * Sent by umeng_faceunity_crash with the mode and info attributes.
     */
    public static String UMENG_FACEUNITY_CRASH = "FACEUNITY_CRASH";

    //用于做一键登录融合的上送
    //  授权获取手机号失败
    public static String UMENG_ONEKEYLOGIN_OPENAUTH = "onekeylogin_openauth";

    //  验证手机号失败
    public static String UMENG_ONEKEYLOGIN_VERIFYPHONE_FAILED = "onekeylogin_verifyphone_failed";

    //  验证手机号成功
    public static String UMENG_ONEKEYLOGIN_VERIFYPHONE_SUCCESS = "onekeylogin_verifyphone_success";

    //  一键登录状态上报
    public static String UMENG_ONEKEYLOGIN_LOGINSTATUS = "onekeylogin_loginstatus";

    //  统计qq和微信的登录成功
    public static String UMENG_ONEKEYLOGIN_QQANDWX_SUCCESS = "onekeylogin_qqandwx_success";

    /**
     * ====================== 实名认证 ===============================
     */
    //腾讯实名认证
    public static String UMENG_TX_REALNAME_OPEN = "tx_real_name";
    /**
     * No method here sends these three names on its own; they reach analytics only when a caller
     * passes them as the event name, such as the flag of umeng_tx_realname_auth.
     */
    public static String UMENG_TX_REALNAME_CLICK = "tx_real_name_click";
    public static String UMENG_TX_REALNAME_FAIL = "tx_real_name_fail";
    public static String UMENG_TX_REALNAME_SUCCESS = "tx_real_name_success";

    //爬山脸认证
    // 开始认证
    public static String UMENG_TX_AUTH_OPEN = "tx_auth_open";

    //选择头像
    public static String UMENG_TX_AUTH_OPEN_HEAD = "tx_auth_open_head";

    //修改头像
    public static String UMENG_TX_AUTH_CHANGE_HEAD = "tx_auth_change_head";

    //开始认证点击
    public static String UMENG_TX_AUTH_START_ORDERID = "tx_auth_click";
    //开始认证获取订单错误
    public static String UMENG_TX_AUTH_START_ORDERID_FAIL = "tx_auth_orderid_fail";
    //开始认证获取订单成功
    public static String UMENG_TX_AUTH_START_ORDERID_SUCCESS = "tx_auth_orderid_success";
    //peaksfacesdk启动失败
    public static String UMENG_TX_AUTH_OPNESDK_FAIL = "tx_auth_opensdk_fail";
    //peaksfacesdk启动成功
    public static String UMENG_TX_AUTH_OPNESDK_SUCCESS = "tx_auth_opensdk_success";
    //认证失败
    public static String UMENG_TX_AUTH_FAIL = "tx_auth_fail";
    //认证成功
    public static String UMENG_TX_AUTH_SUCCESS = "tx_auth_success";
}
