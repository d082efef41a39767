/*
 * Stores and reads app settings in Android SharedPreferences. The static helpers reopen a fixed
 * file on every call: "sys_setting" holds int values and "isfrist" holds boolean flags. An SPUtil
 * instance is bound to the one file named in its constructor. It reads through the
 * SharedPreferences it holds and writes through an Editor field, committing synchronously after
 * each write. The KEY_* constants are entry names used by other code. The SPNAME_* constants are
 * file names passed to getSharedPreferences.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

import java.util.Map;

public class SPUtil {
    /**
     * The preference file this instance was opened on; every getter reads it directly.
     */
    private SharedPreferences sp;
    /**
     * Editor created in the constructor and reused by the int, long, float, boolean, remove and
     * clear writes; put(String, String) swaps in a fresh editor before writing.
     */
    private SharedPreferences.Editor editor;

    public static String SPNAME_SYS_SETTING = "sys_setting";
    /**
     * File name for readIsFristSP/writeIsFristSP, distinct from KEY_ISFRIST, which happens to
     * share the same text but is an entry name.
     */
    public static String SPNAME_ISFRIST = "isfrist";
    public static String SPNAME_COMMON = "common";
    public static String SPNAME_DEFAULTMESSAGE = "defaultmessage";
    public static String KEY_HOSTLIST = "hostList";
    public static String KEY_CURRENTHOST = "currentHost";
    public static String KEY_ISLOCK = "islock";
    public static String KEY_LOCKPASSWORD = "lockpassword";
    public static String KEY_MONEYPAY = "moneypay";
    public static String KEY_IPLIST = "IpList";
    /**
     * readIsFristSP gives this key a default of false, where every other key defaults to true.
     */
    public static final String KEY_SETTINGPARAM = "SettingParam";                   //程序配置数据
    public static final String KEY_ISFRIST = "isfrist";
    public static final String KEY_PPRFIXLIST = "prefix_list";                      //用户号码前缀配置
    public static final String KEY_MATCHVIDEOHINT = "setmatchvideohint";              //是否隐藏匹配视频
    public static final String KEY_PROTOCOL_URL = "protocol_url";                   //服务协议
    public static final String KEY_PRIVACY_URL = "privacy_policy_url";	//隐私政策地址




    public static final String KEY_LIVE_APPID = "live_app_id";
    public static final String KEY_LIVE_APPKEY = "live_app_app";
    public static final String KEY_GIFTTAG_URL = "gifttag_url";
    public static final String KEY_TAILORGIFTURL = "tailorgift_url";
    public static String LAST_LIVE_MENU_TIME = "last_live_menu_time";//最后一次拉取直播视频信息时间

    public static final String KEY_NET_PROXY = "KEY_NET_PROXY";

    public static final String KEY_QQ_APP_KEY = "qqappkey";
    public static final String KEY_QQ_APP_ID = "qqappid";
    public static final String KEY_WX_APP_ID = "wxappid";
    public static final String KEY_WX_APP_SECRET = "wxappsecret";


    public static final String KEY_WX_TIXIANAPP_ID = "wxtixianappid"; //微信提现用
    public static final String KEY_WX_TIXIANAPP_SECRET = "wxtixianappsecret";

    public static final String KEY_NEWMYMENU = "newmymenu";
    public static final String KEY_UMAPPKEY = "umappkey";
    public static final String KEY_MATCHMUSIC_DOWNLOAD="KEY_MATCHMUSIC_DOWNLOAD";
    public static final String KEY_MATCHMUSIC_PLAY="KEY_MATCHMUSIC_PLAY";

    public static final String KEY_AUTHVIDEO_LOCALIMAGE = "KEY_AUTHVIDEO_LOCALIMAGE";
    public static final String KEY_AUTHVIDEO_LOCALPATH = "KEY_AUTHVIDEO_LOCALPATH";

    public static final String KEY_ISAGREE_PRIVACYALERT = "isagree_privacyalert";
    public static String KEY_PRIVACYANDPROTOCOL_CONTENT = "privacycontent";
    public static final String KEY_ISREJECT_PERMISSION = "isreject_permission";
    public static String KEY_PUSH_TOKEN = "push_token";
    public static String KEY_GRILLABEL = "grillabel";
    public static String KEY_BOYLABEL = "boylabel";
    public static String KEY_LIVE_TEXT_LABEL = "live_text_label";
    public static String KEY_LIVE_IMG_LABEL = "live_img_label";
    public static String KEY_LIVE_LAST_LABEL = "live_Last_label";
    public static String INSIDEAUDIOMODECONFTYPE = "insideAudioModeConfType";
    public static String SPEAKAUDIOMODECONFTYPE = "speakAudioModeConfType";
    public static String INSIDEAUDIOROUTE = "insideAudioRoute";
    public static String SPEAKAUDIOROUTE = "speakAudioRoute";
    public static String KEY_SEARCH_LABEL = "search_label";
    public static String KEY_SEARCH_AGE = "search_age";
    public static String KEY_ADOLESCENTMODEL = "adolescentmodel";
    public static String KEY_SHOW_FIRST_LAYER_GUIDE = "show_first_layer_guide";
    public static String KEY_SMSNUM = "smsnum";
    public static final String KEY_PRINTLOG = "print_log";
    public static final String KEY_GETMESSAGETIME = "getmessagetime";
    public static final String KEY_DEMANDPHOTEXT = "demandpho";
    public static final String KEY_LOCATIONSWITCH = "showLocation";
    public static final String KEY_ONCE_MATCHHINT = "KEY_ONCE_MATCHHINT";
    public static final String KEY_ONCE_GETFREE = "KEY_ONCE_GETFREE";
    public static final String KEY_VIDEOCHATTIPS = "videochat_tips";
    public static final String KEY_DEMANDPHOSWITCH = "demandphoswitch";
    public static final String KEY_UPLOADHEADPHOSWITCH = "uploadheadphoswitch";
    public static final String KEY_GIFTPRICE = "giftprice";   //断线解决方案有礼物的时候
    public static final String KEY_UPLOADHEADPHOPROMPT = "uploadheadphoprompt";   //上传头像发送提示，是否显示开关
    public static final String KEY_LASTREPORTlOCATION_TIME = "last_reportlocation_time";

    public static final String KEY_ONCE_PERMISSION = "KEY_ONCE_PERMISSION";
    public static final String KEY_ONCE_TIMELINE = "KEY_ONCE_TIMELINE";
    public static final String KEY_ONCE_MATCHHINT_MAN = "KEY_ONCE_MATCHHINT_MAN";
    public static final String KEY_NSFW_OPEN = "KEY_NSFW_OPEN";
    public static final String KEY_TX_TIMESTAMP_DIFFERENCE = "KEY_TX_TIMESTAMP_DIFFERENCE";
    public static final String KEY_LADYCALLHINTSWITCH = "ladycallhintswitch";
    public static final String KEY_RANKING_HELP = "ranking_help";
    public static final String KEY_HELPSURL = "helps_url";
    public static final String KEY_TRENDS_HELP = "trends_help";
    public static final String KEY_QUICKREPLYMESSAGE = "quickreplymessage";
    public static final String KEY_PAY_HELP= "pay_help";
    public static String KEY_IS_SHOW_FREE_TIPS = "show_free_tips";
    public static String NEW_MESSAGE_VOICE = "NEW_MESSAGE_VOICE";
    public static String NEW_MESSAGE_VIRBRATOR = "NEW_MESSAGE_VIRBRATOR";
    public static String NEW_MESSAGE_DETAIL = "NEW_MESSAGE_DETAIL";
    public static String ALL_NEW_MESSAGE_VOICE = "ALL_NEW_MESSAGE_VOICE";
    public static String NEW_CALL_VOICE = "NEW_CALL_VOICE";
    public static String NEW_CALL_VIRBRATOR = "NEW_CALL_VIRBRATOR";
    public static final String KEY_SYSTEMUSER = "systemuser";
    public static final String KEY_LIVE_ZEGO_INIT_DOMAIN_NAME = "zego_init_domain_name";
    public static String LAST_GIFT_TIME= "last_gift_time";
    /**
     * Opens the "sys_setting" file on each call; commit() writes to disk on the calling thread
     * before returning, and its success result is discarded.
     */
    public static void writeSystemSettingSP(String key , int value){
        SharedPreferences sp = MiChatApplication.getContext().getSharedPreferences(SPNAME_SYS_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int readSystemSettingSP(String key) {
        SharedPreferences sp = MiChatApplication.getContext().getSharedPreferences(SPNAME_SYS_SETTING, Context.MODE_PRIVATE);
        // A key that was never written reads as 1, so a fresh install sees 1 for every setting
        // until one is stored.
        return sp.getInt(key, 1);
    }

    /**
     * The Boolean is unboxed by putBoolean, so a null value throws NullPointerException rather
     * than being stored.
     */
    public static void writeIsFristSP(String key , Boolean value){
        SharedPreferences sp = MiChatApplication.getContext().getSharedPreferences(SPNAME_ISFRIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean readIsFristSP(String key) {
        SharedPreferences sp = MiChatApplication.getContext().getSharedPreferences(SPNAME_ISFRIST, Context.MODE_PRIVATE);
        // Absent keys default to true, so a flag never written reads as "first time"; for example,
        // readIsFristSP("abc") on a new install returns true, while
        // readIsFristSP(KEY_SETTINGPARAM) returns false. A null key throws at equals().
        if(key.equals(KEY_SETTINGPARAM)){
            return sp.getBoolean(key, false);
        }else {
            return sp.getBoolean(key, true);
        }
    }
    /**
     * Entry names for the stored location fields; the coordinates are kept under lowercase keys,
     * unlike the address parts.
     */
    public  static final String Province = "Province";    //省份
    public  static final String City = "City";    //城市
    public  static final String District = "District";    //区域
    public  static final String Street = "Street";    //街道
    public  static final String Longitude = "longitude";    //经度
    public  static final String Latitude =  "latitude";    //纬度

    /**
     * Opens the named file in private mode and creates the shared editor used by later writes;
     * committing it here writes no pending changes.
     */
    public SPUtil(String spname) {
        sp = MiChatApplication.getContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.commit();
    }

    /**
     * Only this overload returns commit()'s result: true once the value is written to storage.
     */
    public boolean put(String key, String strVal) {
        editor = sp.edit();
        return editor.putString(key, strVal).commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public String getString(String key, String defaultString) {
        return sp.getString(key, defaultString);
    }

    public void put(String key, int intVal) {
        // Commits through the shared editor, so any edits pending on it are written together with
        // this one.
        editor.putInt(key, intVal).commit();
    }

    public int getInt(String key) {
        // An absent key reads as -1, which is indistinguishable from a stored -1.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultInt) {
        return sp.getInt(key, defaultInt);
    }

    public void put(String key, long longVal) {
        editor.putLong(key, longVal).commit();
    }

    public long getLong(String key) {
        // An absent key reads as -1L; the long and float getters share this convention with
        // getInt.
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultLong) {
        return sp.getLong(key, defaultLong);
    }

    public void put(String key, float floatVal) {
        editor.putFloat(key, floatVal).commit();
    }

    public float getFloat(String key) {
        // The int literal -1 widens to -1.0f as the default.
        return getFloat(key, -1);
    }

    public float getFloat(String key, float defaultFloat) {
        return sp.getFloat(key, defaultFloat);
    }

    public void put(String key, boolean booleanVal) {
        editor.putBoolean(key, booleanVal).commit();
    }

    public boolean getBoolean(String key) {
        // Returns false when the key is absent.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultBoolean) {
        return sp.getBoolean(key, defaultBoolean);
    }

    /**
     * Returns every entry in this file, keyed by name, with values of whichever types were stored.
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        // Removes only this key from this file and commits through the shared editor.
        editor.remove(key).commit();
    }

    public boolean contains(String key) {
        // True when the key exists, whatever its stored type; useful where the -1, null or false
        // defaults cannot be told apart from real values.
        return sp.contains(key);
    }

    public void clear() {
        // Empties only the file this instance was opened on; other preference files are untouched.
        editor.clear().commit();
    }
}
