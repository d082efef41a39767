/*
 * Keeps each signed-in account's local data apart by adding a user-id suffix to global
 * SharedPreferences file names and to the message-database name, and decides at startup which
 * database to open. It stores two markers in the preferences file named after the package: the
 * activated user id, and the first user id set when no message database exists. The activated id
 * is compared with the id UserSession holds to choose between renaming and keeping names. Message
 * database files in the app's database directory are scanned to tell a fresh install apart and to
 * rebuild a list of cached accounts. Two methods fetch server system parameters and copy them into
 * preferences and static application fields.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.common.callback.AccountSystemCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.DBHelper;
import com.mm.michat.new_message_db.DBManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Lazily created singleton whose methods mostly rewrite static fields of other classes (SPUtil,
 * UserConstants, UserSession, DBHelper), so call order matters: names must be rewritten before
 * UserSession.initSession and DBManager.init read them.
 */
public class AccountUtils {
    private static String TAG = "AccountUtils";
    public static AccountUtils instance = null;
    /**
     * Last successful system-parameter response, overwritten by whichever fetch callback succeeds
     * last.
     */
    private SysParamBean sysParamBean;
    public static String currentUserdId = "";
    /**
     * Joins a base name and a user id, e.g. base "x" and id "42" give "x_42"; later code recovers
     * the id as the text after the last separator.
     */
    public static String SEPARATOR = "_";

    /**
     * 获取实例
     */
    public static AccountUtils getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (AccountUtils.class) {
                if (null == instance) {
                    instance = new AccountUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 从sp文件里面获取原来的UserdId
     */
    public String getOldUserId() {
        // The id comes from UserSession, whose preference file name resetSPParam rewrites, so it
        // is read afresh on every call rather than cached here.
        String userId = UserSession.getUserid();
        KLog.i(TAG, "getOldUserId " + userId);
        return userId;
    }

    /**
     * Checks only the file for the current DBHelper.DATABASE_NAME, so the answer follows whatever
     * name resetDBName last set; any exception counts as no database.
     */
    public boolean IsDBExist(Context context) {
        try {
            String dbPath =
                    context.getDatabasePath(DBHelper.DATABASE_NAME).getPath(); // 获取定义的数据库路径
            File dbp = new File(dbPath);
            boolean flag = dbp.exists(); // 判断该文件是否存在，true存在，false不存在
            if (flag) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    /**
     * 是否有老用户信息
     */
    public boolean isOldUserId() {
        // An id that StringUtil.isEmpty treats as empty means no signed-in session user.
        if (!StringUtil.isEmpty(getOldUserId())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 账号切换,初始化数据
     *
     */
    public void accountSwitchInit(String currentUserdId) {
        // Preference names are rewritten before the database name; an exception from either step
        // stops what remains and is not passed to the caller.
        try {
            KLog.i(TAG, "accountSwitchInit = " + currentUserdId);
            resetSPParam(currentUserdId);//重新组合sp数据
            resetDBName(currentUserdId);//重新组合数据库名称
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * 重新组合sp数据
     *
     */
    public void resetSPParam(String userId) {
        // sp名称还没有拼接userId时，直接追加userId后缀
        if (SPUtil.SPNAME_ISFRIST.length() == 7) {
            // SPNAME_ISFRIST is the only name checked, yet all six names get the same suffix here,
            // so they must stay in step; a name of exactly seven characters is taken as not yet
            // suffixed. With id "42" each name X becomes "X_42".
            SPUtil.SPNAME_ISFRIST = SPUtil.SPNAME_ISFRIST + SEPARATOR + userId;
            SPUtil.SPNAME_DEFAULTMESSAGE = SPUtil.SPNAME_DEFAULTMESSAGE + SEPARATOR + userId;
            SPUtil.SPNAME_SYS_SETTING = SPUtil.SPNAME_SYS_SETTING + SEPARATOR + userId;
            UserConstants.SP_SETTING = UserConstants.SP_SETTING + SEPARATOR + userId;
            UserConstants.SP_USERINFOBYSENDCALL = UserConstants.SP_USERINFOBYSENDCALL + SEPARATOR + userId;
            UserSession.SP_USER_SESSION = UserSession.SP_USER_SESSION + SEPARATOR + userId;
            // Runs only after SP_USER_SESSION holds its new name, so the session is set up against
            // the renamed file.
            UserSession.initSession();
            KLog.d("getSysParam");
            // Returning skips the replace branch, which would otherwise find the id just appended
            // and change nothing.
            return;
        }
        // 已拼接过userId时，把旧的userId替换成新的
        if (SPUtil.SPNAME_ISFRIST.length() > 7) {
            // The old id is the text after the last separator: for "X_42" the index points at "_"
            // and the old id is "42".
            int index = SPUtil.SPNAME_ISFRIST.lastIndexOf(SEPARATOR);
            // No separator (-1) or one at position 0 leaves every name unchanged.
            if (index > 0) {
                String oldId = SPUtil.SPNAME_ISFRIST.substring(index + 1, SPUtil.SPNAME_ISFRIST.length());
                if (!oldId.equals(userId)) {
                    // With old "42" and new "57", "X_42" becomes "X_57" in each of the six names;
                    // when the ids already match nothing is rewritten and the session is not
                    // reinitialised.
                    SPUtil.SPNAME_ISFRIST = SPUtil.SPNAME_ISFRIST.replace(oldId, userId);
                    SPUtil.SPNAME_DEFAULTMESSAGE = SPUtil.SPNAME_DEFAULTMESSAGE.replace(oldId, userId);
                    SPUtil.SPNAME_SYS_SETTING = SPUtil.SPNAME_SYS_SETTING.replace(oldId, userId);
                    UserConstants.SP_SETTING = UserConstants.SP_SETTING.replace(oldId, userId);
                    UserConstants.SP_USERINFOBYSENDCALL = UserConstants.SP_USERINFOBYSENDCALL.replace(oldId, userId);
                    UserSession.SP_USER_SESSION = UserSession.SP_USER_SESSION.replace(oldId, userId);
                    UserSession.initSession();
                    KLog.d("getSysParam");
                }
            }
        }

    }

    /**
     * 重新组合DBName数据
     */
    public void resetDBName(String userId) {
        // Built from the unsuffixed base each time, so repeated calls never stack suffixes; for id
        // "42" the name is DATABASE_NAME_NO_SUFFIX + "_42" + DATABASE_SUFFIX, and an empty id
        // leaves just the "_" between base and suffix.
        DBHelper.DATABASE_NAME = DBHelper.DATABASE_NAME_NO_SUFFIX + SEPARATOR + userId + DBHelper.DATABASE_SUFFIX;
    }

    /**
     * 初始化数据库
     */
    public void dataBaseReInit(Context context) {
        // Compares the session user id with the stored activated id to decide whether names must
        // be rewritten before the database is opened.
        KLog.i(TAG, "dataBaseReInit");
        // With no message database on disk and no signed-in member there is nothing to open.
        // newUserDBInit creates the database when an account is made; a signed-in member's is
        // created below.
        if (isNewUserOrUninstall(context) && !isOldUserId()) {
            return;
        } else {
            // Records whether accountSwitchInit has already set all names, so the database-only
            // rename further down is skipped after a full switch.
            boolean isSwitch = false;
            // A session user with no activated id stored: names stay as they are and the database
            // opens under the current DATABASE_NAME.
            if (!StringUtil.isEmpty(getOldUserId()) && StringUtil.isEmpty(getActivateUserId(context))) {//没有存激活的userid
                KLog.i(TAG, "dataBaseReInit 0000");
            } else if (!getOldUserId().equals(getActivateUserId(context))) {//userid不相等  用户切换了
                if (StringUtil.isEmpty(getOldUserId()) && StringUtil.isEmpty(getActivateUserId(context))) {//存的用户id都为""
                    KLog.i(TAG, "dataBaseReInit 0003");
                    accountSwitchInit(getActivateUserId(context));
                    isSwitch = true;
                } else if (!getOldUserId().equals(getActivateUserId(context))) {//两个ID不相等
                    KLog.i(TAG, "dataBaseReInit 0004");
                    // Ids differ, so preference and database names switch to the activated id;
                    // e.g. session "42" with activated "57" moves every name to the "_57" suffix.
                    accountSwitchInit(getActivateUserId(context));//业务数据初始化
                    isSwitch = true;
                }
            } else {      //userid相等
                KLog.i(TAG, "dataBaseReInit 0002");
            }

            // Ids match and this user's own database file is on disk: only the database name is
            // set to that id, leaving preference names untouched.
            if (oldUserHasDeleteDB(context) && !isSwitch) {//userid相等  按当前用户重新组合数据库名称
                KLog.i(TAG, "dataBaseReInit 0005");
                resetDBName(getActivateUserId(context));
            }
            // Opens the database under whatever DATABASE_NAME is set by now, so it must come after
            // every rename above.
            DBManager.init(context);//初始化数据库
        }

    }

    public boolean oldUserHasDeleteDB(Context context) {
        // Either id empty gives false at once, so an empty id is never matched against a file
        // name.
        if (StringUtil.isEmpty(getOldUserId()) || StringUtil.isEmpty(getActivateUserId(context))) {
            return false;
        }
        if (getOldUserId().equals(getActivateUserId(context))) {
            // The directory comes from the current database name's path, resolved through the
            // application context rather than the context argument.
            String dbPath = MiChatApplication.getContext().getDatabasePath(DBHelper.DATABASE_NAME).getPath(); // 获取定义的数据库路径
            if (!StringUtil.isEmpty(dbPath)) {//dbPath 不为空
                // Everything before the last "/" is the database directory, e.g.
                // "/d/databases/x.db" gives "/d/databases".
                File dir = new File(dbPath.substring(0, dbPath.lastIndexOf("/"))); // 定义目录

                ArrayList<String> fileList = new ArrayList<String>();
                // Non-recursive scan of that one directory for files ending in ".db".
                fileList = searchFiles(dir.getPath(), ".db", false, fileList);
                for (int i = 0; i < fileList.size(); i++) {
                    // This matches only this user's own file, named "im_message_" followed by the
                    // id and ".db", not another account's whose id starts with it.
                    if (fileList.get(i).endsWith("/im_message_" + getActivateUserId(context) + DBHelper.DATABASE_SUFFIX)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 是否是新的用户或者是卸载之后新安装的app
     * 取不到文件毫无疑问就是新用户
     * 文件存在不能说明不是卸载重装，可能新账号登陆重装app
     */
    public boolean isNewUserOrUninstall(Context context) {
        // Starts as true and becomes false on the first ".db" path containing "im_message"; an
        // exception leaves it true, so a failed scan reads as a new user.
        boolean resutl = true;
        try {
            String dbPath = context.getDatabasePath(DBHelper.DATABASE_NAME).getPath(); // 获取定义的数据库路径
            if (!StringUtil.isEmpty(dbPath)) {
                File dir = new File(dbPath.substring(0, dbPath.lastIndexOf("/"))); // 定义目录
                ArrayList<String> fileList = new ArrayList<String>();
                fileList = searchFiles(dir.getPath(), ".db", false, fileList);
                for (int i = 0; i < fileList.size(); i++) {
                    // Substring match accepts any account's message database, suffixed or not, so
                    // one such file is enough to mark the install as not new.
                    if (fileList.get(i).contains("im_message")) {
                        resutl = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        KLog.i(TAG, "isNewUserOrUninstall result = " + resutl);
        return resutl;
    }

    public void testDatabese(ArrayList<String> fileList) {
        // Each message database path goes both to the SD-card log file and to KLog.
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).contains("im_message")) {
                WriteLogFileUtil.writeMessageLogToSD("testDatabese", "数据库名称" + fileList.get(i));
                KLog.d("testDatabese", "数据库名称" + fileList.get(i));
            }

        }
    }

    /*****
     * 新用户更新SP的各个参数，重新创建数据库
     */
    public void newUserDBInit(Context context, String usderid) {
        // With no message database on disk, names are switched to this id, the database is
        // created, and this id is kept as the first one applied.
        if (isNewUserOrUninstall(context)) {//是否是新用户
            accountSwitchInit(usderid);
            DBManager.init(context);//初始化数据库
            setFirstApplyUserId(context, usderid);//记录自己激活的usderid
        }
        // Stored in every case, so the next dataBaseReInit compares the session id against it.
        setActivateUserId(context, usderid);
    }

    /**
     * 搜索目录下的文件
     *
     * @param dir           目录
     * @param fname         过滤文件类型 如".db"
     * @param bContainChild 是否搜索子目录 true=搜索子目录 反之为不搜索子目录
     * @param fileList      结果追加到的列表
     * @return 目录下的所有指定类型文件的路径，目录无法读取时返回null
     */
    public ArrayList<String> searchFiles(String dir, String fname, boolean bContainChild, ArrayList<String> fileList) {
        // Appends matches to the caller's list and returns that same list, so results from nested
        // directories collect in one place.
        File file = new File(dir);
        File[] files = file.listFiles();
        // listFiles gives null for a path that is not a readable directory, and that null is
        // returned as is.
        if (files == null) return null;
        ArrayList<String> flist = fileList;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String path = files[i].getPath();
                // Takes the last fname.length() characters and lowercases them; "a/chat.DB" with
                // ".db" yields ".db" and matches.
                String currExt = path.substring(path.length() - fname.length()).toLowerCase();

                // Both sides are lowercased, so the extension match ignores case.
                if (fname.toLowerCase().equals(currExt)) {
                    flist.add(files[i].getPath());
                    KLog.i(TAG, "searchFiles currExt = " + files[i].getPath());
                }
            } else {
                if (bContainChild && files[i].isDirectory()) {
                    String strFolder = files[i].getPath();
                    // Paths containing "/." are hidden directories, such as "/data/.cache", and
                    // are never entered.
                    if (strFolder.indexOf("/.") == -1) {
                        // Passes true so every level below is searched too.
                        flist = searchFiles(files[i].getPath(), fname, true, flist);
                    }
                }
            }
        }
        return flist;
    }

    /**
     * 记录自己激活的usderid
     */
    public String getFirstApplyUserId(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; an unset key reads as "".
        String userid = context.getSharedPreferences(context.getPackageName(), 0).getString("FirstApplyUserId", "");
        KLog.i(TAG, "FirstApplyUserId :" + userid);
        return userid;
    }

    public void setFirstApplyUserId(Context context, String usderid) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), 0);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putString("FirstApplyUserId", usderid);
        // commit writes before returning, so a read straight after sees the new id.
        localEditor.commit();
    }

    /**
     * 记录当前激活成功的用户
     */
    public String getActivateUserId(Context context) {
        // Same package-named file as the first-applied id, under a separate key; "" when never
        // set.
        String userid = context.getSharedPreferences(context.getPackageName(), 0).getString("ActivateUserId", "");
        KLog.i(TAG, "getActivateUserId :" + userid);
        return userid;
    }

    public void setActivateUserId(Context context, String usderid) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), 0);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putString("ActivateUserId", usderid);
        // Synchronous write, so dataBaseReInit on the next start reads this value.
        localEditor.commit();
    }

    public void test() {
        // Logs the id from the unsuffixed session file; the signature and password are shown only
        // as "***" when present or empty otherwise.
        KLog.i(TAG, "userid = " + new SPUtil("user_session").getString("userid"));
        KLog.i(TAG, "usersig = " + (StringUtil.isEmpty(new SPUtil("user_session").getString("usersig")) ? "" : "***"));
        KLog.i(TAG, "password = " + (StringUtil.isEmpty(new SPUtil("user_session").getString("password")) ? "" : "***"));
        KLog.i(TAG, "getFirstApplyUserId = " + getFirstApplyUserId(MiChatApplication.getContext()));

        // Same three reads from one fixed suffixed session file.
        KLog.i(TAG, "userid ----= " + new SPUtil("user_session_1000001").getString("userid"));
        KLog.i(TAG, "usersig----- = " + (StringUtil.isEmpty(new SPUtil("user_session_1000001").getString("usersig")) ? "" : "***"));
        KLog.i(TAG, "password ----- = " + (StringUtil.isEmpty(new SPUtil("user_session_1000001").getString("password")) ? "" : "***"));
    }


    /**
     * 按照ActivateUserId更新激活 过程中获取 [系统参数]重置sp
     */
    public void resetActivateUserIdSettingParam(Context context, final AccountSystemCallback accountSystemCallback) {
        // On success the response is copied into preferences and static fields and the callback
        // gets onSuccess; any exception while copying reports onFailed with 1200; a null response
        // calls neither.
        SettingService mSystemService = new SettingService();
        KLog.d("getSysParam");
        mSystemService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                if (data != null) {
                    try {
                        // Kept on the instance so the last successful response stays reachable
                        // after the callback returns.
                        sysParamBean = data;
                        //短信发送次数
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_SMSNUM, sysParamBean.config.sms_num);
                        //登录协议
                        new SPUtil(SPUtil.SPNAME_COMMON).put("protocol_url", sysParamBean.config.protocol_url);
                        //隐私协议
                        new SPUtil(SPUtil.SPNAME_COMMON).put("privacy_policy_url", sysParamBean.config.privacy_policy_url);
                        //协议hosts 列表配置
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_HOSTLIST, sysParamBean.config.dList);
                        //协议ip 列表配置
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_IPLIST, sysParamBean.config.iList);
                        //用户协议和隐私政策 动态配置 内容
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_PRIVACYANDPROTOCOL_CONTENT, sysParamBean.config.protocolPrivacyAlert);
                        //直播id
                        new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_id", sysParamBean.appid);
                        //直播key
                        new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_app", sysParamBean.key);
                        new SPUtil(SPUtil.SPNAME_COMMON).put("zego_init_domain_name", sysParamBean.zego_init_domain_name);
                        new SPUtil(SPUtil.SPNAME_COMMON).put("ranking_help", sysParamBean.config.ranking_help);
                        //动态说明:
                        new SPUtil(SPUtil.SPNAME_COMMON).put("trends_help", sysParamBean.config.trends_help);
                        //账户充值说明:
                        new SPUtil(SPUtil.SPNAME_COMMON).put("pay_help", sysParamBean.config.pay_help);
                        //系统聊天用户
                        new SPUtil(SPUtil.SPNAME_COMMON).put("systemuser", sysParamBean.config.systemUser);
                        //微信appid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappid", sysParamBean.config.wx_appid);
                        //微信appsecret
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappsecret", sysParamBean.config.wx_appsecret);
                        //qq appid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappid", sysParamBean.config.qq_appid);
                        //qqappkey
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappkey", sysParamBean.config.qq_appsecret);
                        //wx_tixianappid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappid", sysParamBean.config.wx_tixianappid);
                        //wx_tixianappsecret
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappsecret", sysParamBean.config.wx_tixianappsecret);

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.qq_appid) || StringUtil.isEmpty(data.config.qq_appsecret)) {
                            // When either QQ value is empty, both come from TLSConfiguration's
                            // local source; otherwise both come from the server, so a pair is
                            // never split across sources.
                            TLSConfiguration.setQqAppIdAndAppKey(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.QQ_APP_ID = data.config.qq_appid;
                            TLSConfiguration.QQ_APP_KEY = data.config.qq_appsecret;
                        }

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.wx_appid) || StringUtil.isEmpty(data.config.wx_appsecret)) {
                            // Same rule for the WeChat app id and secret: both local or both from
                            // the server.
                            TLSConfiguration.setWxAppIdAndAppSecret(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.WX_APP_ID = data.config.wx_appid;
                            TLSConfiguration.WX_APP_SECRET = data.config.wx_appsecret;
                        }

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.wx_tixianappid) || StringUtil.isEmpty(data.config.wx_tixianappsecret)) {
                            // Same rule for the WeChat payout id and secret.
                            TLSConfiguration.setWxPayAppIdAndAppSecret(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.WX_PAYAPP_ID = data.config.wx_tixianappid;
                            TLSConfiguration.WX_PAYAPP_SECRET = data.config.wx_tixianappsecret;
                        }
                        //音频输出配置
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v3);
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, sysParamBean.voiceadapter.v4);
                        //音频输入配置
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v11);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, sysParamBean.voiceadapter.v12);
                        //快速回复信息
                        if (!StringUtil.isEmpty(data.config.help_text)) {
                            // Only a non-empty server value overwrites, so an empty one keeps the
                            // value stored earlier.
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage", data.config.help_text);
                        }
                        //视频聊天消息提示
                        if (!StringUtil.isEmpty(data.config.video_chat_tips)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("videochat_tips", data.config.video_chat_tips);
                        }
                        //是否打印log
                        if (!StringUtil.isEmpty(data.config.print_log)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("print_log", data.config.print_log);
                        }

                        //默认打招呼语
                        SPUtil spDefaultMessageConfig = new SPUtil(SPUtil.SPNAME_DEFAULTMESSAGE);
                        // Every greeting is appended to MiChatApplication.sayhellowId, but only
                        // the first three are saved, under defaultone, defaulttwo and
                        // defaultthree; five greetings add five entries and store three.
                        for (int i = 0; i < data.defaultmessage.hi_message.size(); i++) {
                            MiChatApplication.sayhellowId.add(data.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                spDefaultMessageConfig.put("defaultone", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                spDefaultMessageConfig.put("defaulttwo", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                spDefaultMessageConfig.put("defaultthree", data.defaultmessage.hi_message.get(i));
                            }
                        }
                        //打招呼拒绝语
                        SPUtil refuseMessageConfig = new SPUtil("refusemessage");
                        // Only the first three refusals are stored; with fewer, the remaining keys
                        // keep their earlier values.
                        for (int i = 0; i < data.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                refuseMessageConfig.put("refuseone", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refuseMessageConfig.put("refusetwo", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refuseMessageConfig.put("refusethree", data.defaultmessage.refuse_message.get(i));
                            }
                        }
                        //举报内容配置
                        if (data.reportlist != null && data.reportlist.size() > 0) {
                            // A missing or empty report list keeps the previous content.
                            MiChatApplication.accusationContent = data.reportlist;
                        }
                        //标签配置
                        if (data.label != null) {
                            // A null girl or boy list throws inside the try and is reported
                            // through onFailed with 1200.
                            if (data.label.girl.size() > 0) {
                                MiChatApplication.girllabelContent = data.label.girl;
                                // Stored joined by "|", e.g. ["a","b"] becomes "a|b".
                                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", data.label.girl));
                            }
                            if (data.label.boy.size() > 0) {
                                MiChatApplication.boylabelContent = data.label.boy;
                                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", data.label.boy));
                            }
                        }
                        //金币别名
                        if (!StringUtil.isEmpty(data.config.goldName)) {
                            // An empty alias keeps the current gold name.
                            MiChatApplication.goldName = data.config.goldName;
                        }
                        // Reached only after every write above has run.
                        if (accountSystemCallback != null) {
                            accountSystemCallback.onSuccess();
                        }
                    } catch (Exception ex) {
                        if (accountSystemCallback != null) {
                            // Writes made before the exception are kept; the caller only learns
                            // that parsing failed.
                            accountSystemCallback.onFailed(1200, "解析失败");
                        }
                    }
                }
            }

            @Override
            public void onFail(int errno, String exception) {
                // Server failures pass their own code and message through unchanged.
                if (accountSystemCallback != null) {
                    accountSystemCallback.onFailed(errno, exception);
                }
            }
        });
    }

    /**
     * 获取本地所有消息数据库的文件名
     */
    public ArrayList getMyAppAllDbInfo(Context context) {
        // Returns file names, not ids, as a raw list of Strings, e.g. "im_message_42.db"; any
        // exception ends the scan and returns what was gathered so far.
        ArrayList idList = new ArrayList();
        try {
            String dbPath = context.getDatabasePath(DBHelper.DATABASE_NAME).getPath(); // 获取定义的数据库路径
            if (!StringUtil.isEmpty(dbPath)) {
                // Position of the last "/" in the current database path; every found file sits in
                // that same directory, so this one index cuts each path down to its file name.
                int index = dbPath.lastIndexOf("/");
                File dir = new File(dbPath.substring(0, index)); // 定义目录
                ArrayList<String> fileList = new ArrayList<String>();
                fileList = searchFiles(dir.getPath(), ".db", false, fileList);
                for (int i = 0; i < fileList.size(); i++) {
                    // Substring match, so both the unsuffixed file and every per-user file are
                    // listed.
                    if (fileList.get(i).contains("im_message")) {
                        int lastIndex = fileList.get(i).lastIndexOf("/");
                        if (lastIndex >= 0) {
                            idList.add(fileList.get(i).substring(index + 1, fileList.get(i).length()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return idList;
    }

    /**
     * 获取账号列表
     */
    public ArrayList<AccountListBean> getCacheUserIdList(Context context) {
        // Turns each message database file name into an account entry by reading the session file
        // that belongs to it.
        ArrayList listDbInfo = getMyAppAllDbInfo(context);
        ArrayList<AccountListBean> listAccountInfoBean = new ArrayList<AccountListBean>();
        for (int i = 0; i < listDbInfo.size(); i++) {
            //数据库名称不带userId后缀的是老账号
            if (((String) listDbInfo.get(i)).equals(DBHelper.DATABASE_NAME_NO_SUFFIX + DBHelper.DATABASE_SUFFIX)) {
                // The unsuffixed database maps to the unsuffixed "user_session" file, and is read
                // only while a session user exists.
                if (!StringUtil.isEmpty(getOldUserId())) {
                    String userID = new SPUtil("user_session").getString("userid");
                    String userSig = new SPUtil("user_session").getString("usersig");
                    String userPassword = new SPUtil("user_session").getString("password");
                    String userHead = new SPUtil("user_session").getString("headpho");
                    String nickName = new SPUtil("user_session").getString("nickname");
                    String userNum = new SPUtil("user_session").getString("usernum");
                    // An account is listed only when id, signature and password are all non-empty;
                    // avatar, nickname and number may be empty.
                    if (!StringUtil.isEmpty(userID) && !StringUtil.isEmpty(userSig) && !StringUtil.isEmpty(userPassword)) {
                        AccountListBean accountListBean = new AccountListBean();
                        accountListBean.setUserid(userID);
                        accountListBean.setUsersig(userSig);
                        accountListBean.setPassword(userPassword);
                        accountListBean.setHeadphp(userHead);
                        accountListBean.setNickname(nickName);
                        accountListBean.setUsernum(userNum);
                        // "0" marks the entry taken from the unsuffixed session file.
                        accountListBean.setIndex("0");
                        listAccountInfoBean.add(accountListBean);
                    }

                }
            } else {
                // Strips the suffix and takes the text after the last separator:
                // "im_message_42.db" gives "im_message_42" and then "42", which selects
                // "user_session_42".
                String replaceDbName = ((String) listDbInfo.get(i)).replace(DBHelper.DATABASE_SUFFIX, "");
                int lastIndex = replaceDbName.lastIndexOf(SEPARATOR);
                String userID = "";
                if (lastIndex >= 0) {
                    userID = replaceDbName.substring(lastIndex + 1, replaceDbName.length());
                }
                if (!StringUtil.isEmpty(userID)) {
                    String spFileName = "user_session" + SEPARATOR + userID;
                    // The id is replaced by the one stored in that file, so the listed id is the
                    // stored value, not the file-name text.
                    userID = new SPUtil(spFileName).getString("userid");
                    String userSig = new SPUtil(spFileName).getString("usersig");
                    String userPassword = new SPUtil(spFileName).getString("password");
                    String userHead = new SPUtil(spFileName).getString("headpho");
                    String nickName = new SPUtil(spFileName).getString("nickname");

                    String userNum = new SPUtil(spFileName).getString("usernum");
                    if (!StringUtil.isEmpty(userID) && !StringUtil.isEmpty(userSig) && !StringUtil.isEmpty(userPassword)) {
                        AccountListBean accountListBean = new AccountListBean();
                        accountListBean.setUserid(userID);
                        accountListBean.setUsersig(userSig);
                        accountListBean.setPassword(userPassword);
                        accountListBean.setHeadphp(userHead);
                        accountListBean.setNickname(nickName);
                        // "1" marks an entry taken from a per-user session file.
                        accountListBean.setIndex("1");
                        accountListBean.setUsernum(userNum);
                        listAccountInfoBean.add(accountListBean);
                    }
                }
            }
        }
        return listAccountInfoBean;
    }

    /**
     * 获取系统参数并重置sp
     */
    public void resetSpSettingParam() {
        // Same copying as resetActivateUserIdSettingParam but with no caller callback: success,
        // exceptions and server failures are all silent.
        SettingService mSystemService = new SettingService();

        mSystemService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                if (data != null) {
                    try {
                        // Shares the field with the other fetch, so whichever succeeds last wins.
                        sysParamBean = data;
                        //短信发送次数
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_SMSNUM, sysParamBean.config.sms_num);
                        //登录协议
                        new SPUtil(SPUtil.SPNAME_COMMON).put("protocol_url", sysParamBean.config.protocol_url);
                        //隐私协议
                        new SPUtil(SPUtil.SPNAME_COMMON).put("privacy_policy_url", sysParamBean.config.privacy_policy_url);
                        //协议hosts 列表配置
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_HOSTLIST, sysParamBean.config.dList);
                        //协议ip 列表配置
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_IPLIST, sysParamBean.config.iList);
                        //用户协议和隐私政策 动态配置 内容
                        new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_PRIVACYANDPROTOCOL_CONTENT, sysParamBean.config.protocolPrivacyAlert);
                        //直播id
                        new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_id", sysParamBean.appid);
                        //直播key
                        new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_app", sysParamBean.key);
                        new SPUtil(SPUtil.SPNAME_COMMON).put("zego_init_domain_name", sysParamBean.zego_init_domain_name);
                        new SPUtil(SPUtil.SPNAME_COMMON).put("ranking_help", sysParamBean.config.ranking_help);
                        //动态说明:
                        new SPUtil(SPUtil.SPNAME_COMMON).put("trends_help", sysParamBean.config.trends_help);
                        //账户充值说明:
                        new SPUtil(SPUtil.SPNAME_COMMON).put("pay_help", sysParamBean.config.pay_help);
                        //系统聊天用户
                        new SPUtil(SPUtil.SPNAME_COMMON).put("systemuser", sysParamBean.config.systemUser);
                        //微信appid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappid", sysParamBean.config.wx_appid);
                        //微信appsecret
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappsecret", sysParamBean.config.wx_appsecret);
                        //qq appid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappid", sysParamBean.config.qq_appid);
                        //qqappkey
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappkey", sysParamBean.config.qq_appsecret);
                        //wx_tixianappid
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappid", sysParamBean.config.wx_tixianappid);
                        //wx_tixianappsecret
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappsecret", sysParamBean.config.wx_tixianappsecret);

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.qq_appid) || StringUtil.isEmpty(data.config.qq_appsecret)) {
                            // QQ pair falls back to the local source when either value is empty,
                            // as in the method above.
                            TLSConfiguration.setQqAppIdAndAppKey(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.QQ_APP_ID = data.config.qq_appid;
                            TLSConfiguration.QQ_APP_KEY = data.config.qq_appsecret;
                        }

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.wx_appid) || StringUtil.isEmpty(data.config.wx_appsecret)) {
                            TLSConfiguration.setWxAppIdAndAppSecret(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.WX_APP_ID = data.config.wx_appid;
                            TLSConfiguration.WX_APP_SECRET = data.config.wx_appsecret;
                        }

                        //配置信息为空 去读取本地文件
                        if (StringUtil.isEmpty(data.config.wx_tixianappid) || StringUtil.isEmpty(data.config.wx_tixianappsecret)) {
                            TLSConfiguration.setWxPayAppIdAndAppSecret(MiChatApplication.getContext());
                        } else {
                            TLSConfiguration.WX_PAYAPP_ID = data.config.wx_tixianappid;
                            TLSConfiguration.WX_PAYAPP_SECRET = data.config.wx_tixianappsecret;
                        }
                        //音频输出配置
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v3);
                        // v3/v4 set output and v11/v12 set input through
                        // SPUtil.writeSystemSettingSP.
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, sysParamBean.voiceadapter.v4);
                        //音频输入配置
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v11);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, sysParamBean.voiceadapter.v12);
                        //快速回复信息
                        if (!StringUtil.isEmpty(data.config.help_text)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage", data.config.help_text);
                        }
                        //视频聊天消息提示
                        if (!StringUtil.isEmpty(data.config.video_chat_tips)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("videochat_tips", data.config.video_chat_tips);
                        }
                        //是否打印log
                        if (!StringUtil.isEmpty(data.config.print_log)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("print_log", data.config.print_log);
                        }

                        //默认打招呼语
                        SPUtil spDefaultMessageConfig = new SPUtil(SPUtil.SPNAME_DEFAULTMESSAGE);
                        for (int i = 0; i < data.defaultmessage.hi_message.size(); i++) {
                            // Appended to the shared greeting list as well; only indices 0 to 2
                            // are saved to preferences.
                            MiChatApplication.sayhellowId.add(data.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                spDefaultMessageConfig.put("defaultone", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                spDefaultMessageConfig.put("defaulttwo", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                spDefaultMessageConfig.put("defaultthree", data.defaultmessage.hi_message.get(i));
                            }
                        }
                        //打招呼拒绝语
                        SPUtil refuseMessageConfig = new SPUtil("refusemessage");
                        for (int i = 0; i < data.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                refuseMessageConfig.put("refuseone", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refuseMessageConfig.put("refusetwo", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refuseMessageConfig.put("refusethree", data.defaultmessage.refuse_message.get(i));
                            }
                        }

                        //举报内容配置
                        if (data.reportlist != null && data.reportlist.size() > 0) {
                            // A missing or empty report list leaves the current content.
                            MiChatApplication.accusationContent = data.reportlist;
                        }
                        //标签配置
                        if (data.label != null) {
                            if (data.label.girl.size() > 0) {
                                MiChatApplication.girllabelContent = data.label.girl;
                                // Joined with "|" before saving, matching the other fetch.
                                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", data.label.girl));
                            }

                            if (data.label.boy.size() > 0) {
                                MiChatApplication.boylabelContent = data.label.boy;
                                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", data.label.boy));
                            }
                        }
                        //金币别名
                        if (!StringUtil.isEmpty(data.config.goldName)) {
                            // An empty alias keeps the current gold name.
                            MiChatApplication.goldName = data.config.goldName;
                        }

                    } catch (Exception ex) {

                    }

                }
            }

            // Server failures are dropped, leaving all stored parameters as they were.
            @Override
            public void onFail(int errNo, String msg) {
            }
        });
    }
}
