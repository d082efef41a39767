package com.mm.michat.defense;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.luck.picture.lib.tools.StringUtils;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.emoticons.DefQqEmoticons;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.defense.bean.BlackListAppBean;
import com.mm.michat.defense.bean.UserActionBean;
import com.mm.michat.defense.emulatorutils.EmulatorCheckUtil;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActionUtils {

    private static String TAG = "UserActionUtils";

    private static UserActionBean userActionBean;

    private static BlackListAppBean blackListAppBean;

    public static String LINE_BREAK = " | ";

    public static String TYPE_BREAK_CHAT = "chatpage";

    public static String TYPE_BREAK_BALCK_LIST_APP = "blacklist app list_start";

    public static String TYPE_BREAK_BALCK_LIST_APP_END = "blacklist app list_end";

    public static String TYPE_BREAK_INSTALL_APP = "system install app list start";

    public static String TYPE_BREAK_INSTALL_APP_END = "system install app list end";

    public static String TYPE_BREAK_INSTALL_APP_NO = "no system install app list";

    public static String TYPE_BREAK_ATTACK_APP = "attack app list start";

    public static String TYPE_BREAK_ATTACK_APP_END = "attack app list end";

    public static String TYPE_BREAK_ATTACK_APP_NO = "no attack app list";

    public static String TYPE_BREAK_EMULATOR_START = "emulatorDevice";

    /**
     * check user has attackAction
     *
     * @return true is attackAction
     */
    public static boolean isAttackAction(String content) {
        // One bean is shared by all calls and overwritten on each check. getUserActionBean returns
        // null until the first check runs.
        if (userActionBean == null) {
            userActionBean = new UserActionBean();
        }
        userActionBean.setInputMode(EditTextListening.getInstance().getInputMode());
        userActionBean.setInputTime(EditTextListening.getInstance().getTotalInputTime());

        // Milliseconds since EditTextListening recorded the start of input.
        userActionBean.setEntryPageFirstSendEnd(System.currentTimeMillis() - EditTextListening.getInstance().getStartInputTime());

        // shake speed from sensor events
        try {
            double speedShake = SensorManagerHelper.getInstance().getAvgShakeSpeed();
            // Infinite or NaN speed counts as no attack. The bean keeps its new input fields but
            // keeps the previous speed value.
            if (Double.isInfinite(speedShake) || Double.isNaN(speedShake)) {
                return false;
            } else {
                BigDecimal bd = new BigDecimal(speedShake);
                // Rounding happens before the range check, so a raw 2.996 becomes 3.00 and no
                // longer passes the below-3 test.
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                speedShake = bd.doubleValue();
            }
            userActionBean.setSpeedShake(speedShake);
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
        // A shake speed strictly between 0 and 3 flags the send as an attack whatever the input
        // mode. A speed of 0 or 3 and above falls through, and then only input mode 0 or a leading
        // emoji clears the send.
        if (userActionBean.getSpeedShake() < 3 && userActionBean.getSpeedShake() > 0) {
            return true;
        } else if (userActionBean.getInputMode() == 0 || isFirstInputEmoji(content)) {
            return false;
        }
        return true;
    }

    public static UserActionBean getUserActionBean() {
        return userActionBean;
    }

    /**
     * write chat action
     */
    public static void save(String message) {
        try {
            int mode = EditTextListening.getInstance().getInputMode();
            long inputTime = EditTextListening.getInstance().getTotalInputTime();
            long entryTime = System.currentTimeMillis() - EditTextListening.getInstance().getStartInputTime();

            double speed = SensorManagerHelper.getInstance().getAvgShakeSpeed();
            // "#.00" always gives two decimals and drops a leading zero. For example, 0.5 becomes
            // ".50" and 12 becomes "12.00".
            DecimalFormat df = new DecimalFormat("#.00");
            String speedshake = df.format(speed);
            // Field order is chatpage, input mode, input time, time since input start, shake
            // speed, message, separated by " | ". The record ends with "\r\n".
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_CHAT + LINE_BREAK +
                    mode + LINE_BREAK +
                    inputTime + LINE_BREAK +
                    entryTime + LINE_BREAK +
                    speedshake + LINE_BREAK +
                    message + "\r\n");
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    public static void saveInstallAppAndTrack(Context context) {
        try {
            Map<String, String> tempMap = AMSUtils.getInstallPackageName(context);
            // A null or empty map writes only the "no system install app list" line and skips the
            // attack-app check.
            if (tempMap != null && tempMap.size() != 0) {
                WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_INSTALL_APP + "\r\n");
                for (String key : tempMap.keySet()) {
                    WriteLogFileUtil.writeUserActionLog(key + LINE_BREAK + tempMap.get(key));
                }
                WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_INSTALL_APP_END + "\r\n");
                Map<String, String> attackAppMap = AMSUtils.getAutoSendAppName(context, tempMap);
                if (attackAppMap == null || attackAppMap.size() == 0) {
                    WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_ATTACK_APP_NO + "\r\n");
                } else {
                    WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_ATTACK_APP + "\r\n");
                    for (String key : attackAppMap.keySet()) {
                        WriteLogFileUtil.writeUserActionLog(key + LINE_BREAK + attackAppMap.get(key));
                    }
                    WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_ATTACK_APP_END + "\r\n");
                }
            } else {
                WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_INSTALL_APP_NO + "\r\n");
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * write chat action
     */
    public static void save(ChatMessage model, String message) {
        try {
            int mode = EditTextListening.getInstance().getInputMode();
            long inputTime = EditTextListening.getInstance().getTotalInputTime();
            long entryTime = System.currentTimeMillis() - EditTextListening.getInstance().getStartInputTime();

            double speed = SensorManagerHelper.getInstance().getAvgShakeSpeed();
            DecimalFormat df = new DecimalFormat("#.00");
            String speedshake = df.format(speed);

            // Same layout as save(String), with the message id inserted before the message and the
            // summary appended last.
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_CHAT + LINE_BREAK +
                    mode + LINE_BREAK +
                    inputTime + LINE_BREAK +
                    entryTime + LINE_BREAK +
                    speedshake + LINE_BREAK +
                    model.getMsgId() + LINE_BREAK +
                    message + LINE_BREAK +
                    model.getSummary() + "\r\n");

        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * write app list
     *
     * @param context
     */
    public static Map<String, String> recordInstallAppList(Context context) {
        // Returns null if the installed-app lookup fails.
        Map<String, String> tempMap = null;
        try {
            String tempString = TYPE_BREAK_INSTALL_APP + "\r\n";
            tempMap = AMSUtils.getInstallPackageName(context);
            WriteLogFileUtil.writeUserActionLog(tempString);
            for (String key : tempMap.keySet()) {
                WriteLogFileUtil.writeUserActionLog(key + LINE_BREAK + tempMap.get(key));
            }
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_INSTALL_APP_END + "\r\n");
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return tempMap;
    }

    /**
     * write blackList
     *
     * @param context
     */
    public static void recordBlackListInstallInfo(Context context) {
        try {
            String tempString = TYPE_BREAK_BALCK_LIST_APP + "\r\n";
            Map<String, String> tempMap = AMSUtils.getInstallPackageName(context);
            WriteLogFileUtil.writeUserActionLog(tempString);
            for (String key : tempMap.keySet()) {
                WriteLogFileUtil.writeUserActionLog(key + LINE_BREAK + tempMap.get(key));
            }
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_BALCK_LIST_APP_END + "\r\n");
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    public static void recordAttackAppList(Map<String, String> attackMap) {
        try {
            // The start and end markers are written even for a null or empty map, so the log shows
            // an empty section rather than a "no attack app list" line.
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_ATTACK_APP + "\r\n");
            if (attackMap != null && attackMap.size() > 0) {
                for (String item : attackMap.keySet()) {
                    WriteLogFileUtil.writeUserActionLog(item + LINE_BREAK + attackMap.get(item));
                }
            }
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_ATTACK_APP_END + "\r\n");
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    private static void checkEmulatorDevice() {
        try {
            int emulateValue = EmulatorCheckUtil.getSingleInstance().getEnulatorValue(MiChatApplication.getContext());
            // Writes one line with the emulator check value next to its marker.
            WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_EMULATOR_START + LINE_BREAK + emulateValue);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * build user action info as json
     *
     * @param actionBean
     * @return
     */
    public static String generateAttackData(UserActionBean actionBean) {
        // Returns an empty string if building the JSON fails.
        String attackStr = "";
        JSONObject tempJs = null;
        try {
            tempJs = new JSONObject();
            // Key names must match what the receiving side expects: inputmode, inputtime,
            // entrypagetime, speedshake.
            tempJs.put("inputmode", actionBean.getInputMode());
            tempJs.put("inputtime", actionBean.getInputTime());
            tempJs.put("entrypagetime", actionBean.getEntryPageFirstSendEnd());
            tempJs.put("speedshake", actionBean.getSpeedShake());
            attackStr = tempJs.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attackStr;
    }

    /**
     * get app is installed
     *
     * @param context
     * @param packName
     * @return true is has installed
     */
    public static boolean hasPackage(Context context, String packName) {
        if (context == null || packName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // Any failure, including a package that is not found, is reported as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_GIDS);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * get has blackListInfo
     */
    public static Map<String, String> hasInstallBlackList(Map<String, String> balckListMap) {
        // Null or empty input returns null and writes nothing. Otherwise the result holds only
        // installed entries and may be empty.
        if (balckListMap == null) {
            return null;
        }
        if (balckListMap.size() == 0) {
            return null;
        }

        Map<String, String> tempMap = new HashMap<String, String>();

        WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_BALCK_LIST_APP + "\r\n");
        for (String key : balckListMap.keySet()) {
            String installString = "no install";
            // Uses the application context, not a caller-supplied one.
            if (hasPackage(MiChatApplication.getContext(), key)) {
                installString = "installed";
                tempMap.put(key, balckListMap.get(key));
            }
            WriteLogFileUtil.writeUserActionLog(key + LINE_BREAK + balckListMap.get(key)
                    + LINE_BREAK + installString);
        }
        WriteLogFileUtil.writeUserActionLog(TYPE_BREAK_BALCK_LIST_APP_END);
        return tempMap;
    }

    /**
     * respone action and upload log
     */
    static void handReturnData(CommonMsgBean commonMsgBean, String strJson) {
        try {
            BlackListAppBean returnBlackListAppBean = parseBlackListJson(strJson);
            boolean isServerData = false;
            // The server list wins only when it has at least one entry. It is then stored through
            // HandLogUtils so the next request sends its version. Otherwise the list cached in
            // handIMCommand is used.
            if (returnBlackListAppBean != null && returnBlackListAppBean.tempMap != null && returnBlackListAppBean.tempMap.size() > 0) {
                isServerData = true;
                HandLogUtils.save(strJson);
                Log.i(TAG, "handUploadLog server data");
            } else {
                Log.i(TAG, "handUploadLog local file");
                returnBlackListAppBean = blackListAppBean;
            }
            //record install app
            Map<String, String> appMap = recordInstallAppList(MiChatApplication.getContext());
            //will attack app
            Map<String, String> attackAppMap = AMSUtils.getAutoSendAppName(MiChatApplication.getContext(), appMap);
            //record attach app
            recordAttackAppList(attackAppMap);
            //Emulator device
            checkEmulatorDevice();

            //blackList
            Map<String, String> hasInstallblacklistMap = null;
            if (isServerData) {
                hasInstallblacklistMap = hasInstallBlackList(returnBlackListAppBean.tempMap);
            } else if (blackListAppBean != null) {
                hasInstallblacklistMap = hasInstallBlackList(blackListAppBean.tempMap);
            }

            String attackJson = "";
            String blackJson = "";
            if (attackAppMap != null && attackAppMap.size() > 0) {
                JSONArray tempJSONArray = new JSONArray();
                // The array holds the whole map as its single element. It stays an empty string
                // when there are no entries.
                tempJSONArray.put(new JSONObject(attackAppMap));
                attackJson = tempJSONArray.toString();
            }

            if (hasInstallblacklistMap != null && hasInstallblacklistMap.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(new JSONObject(hasInstallblacklistMap));
                blackJson = jsonArray.toString();
            }

            // Empty strings are passed when nothing was found, and the upload still goes ahead.
            upload_user_action_data(commonMsgBean, attackJson, blackJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * while receiver msg is command
     *
     * @param commonMsgBean
     */
    public static void handIMCommand(final CommonMsgBean commonMsgBean) {
        if (commonMsgBean == null) {
            return;
        }
        if (commonMsgBean.getText() == null) {
            return;
        }
        if (!commonMsgBean.getType().equals(WriteLogFileUtil.ACTION)) {
            return;
        }
        // -1 is sent as the version when nothing is cached locally.
        int version = -1;
        if (!StringUtils.isEmpty(HandLogUtils.read())) {
            blackListAppBean = UserActionUtils.parseBlackListJson(HandLogUtils.read());
            // The cached list is loaded here, before the request, so handReturnData has a local
            // fallback when the server sends no entries.
            version = blackListAppBean.version;
        }
        UserService.getInstance().req_black_app_list(version, new ReqCallback<String>() {
            @Override
            public void onSuccess(String retData) {
                Log.i(TAG, "handUploadLog onSuccess = " + retData);
                // The server reply is handled inside the request callback, and a failure only logs
                // and uploads nothing.
                handReturnData(commonMsgBean, retData);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Log.i(TAG, "handUploadLog error = " + errno + " message =" + errmsg);
            }
        });
    }

    /**
     * upload user action data
     *
     * @param msg
     */
    public static void upload_user_action_data(final CommonMsgBean msg, String attackData, String blackData) {
        // These are the same guards as in handIMCommand, repeated because this method is public
        // and can be called directly.
        if (msg == null)
            return;
        if (msg.getText() == null)
            return;
        if (!msg.getType().equals(WriteLogFileUtil.ACTION))
            return;
        String path = FileUtil.LOG_PATH;
        File logdir = new File(path);
        if (!logdir.exists())
            return;
        // The file name is built from the message text, so the canonical-path check below rejects
        // any text, such as one with "../", that resolves outside the log directory.
        File logFile = new File(path + msg.getText() + WriteLogFileUtil.ACTION + ".log");
        if (!isInsideDirectory(logdir, logFile))
            return;
        if (!logFile.exists())
            return;

        UploadFileService uploadFileService = new UploadFileService();
        uploadFileService.upload_user_action(msg.getType(), logFile, attackData, blackData, new ReqCallback<String>() {
            @Override
            public void onSuccess(String retData) {
                Log.i(TAG, "upload_user_action ok data = " + retData);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Log.i(TAG, "upload_user_action error = " + errno + " messge = " + errmsg);
            }
        });
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as "/logs2/a.log" from matching the
            // prefix "/logs".
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param json parse json to BlackListAppBean
     * @return BlackListAppBean
     */
    static BlackListAppBean parseBlackListJson(String json) {
        // Never returns null. On malformed JSON the bean keeps whatever fields were read before
        // the failure. tempMap stays null when "data" is missing or empty.
        BlackListAppBean returnBean = new BlackListAppBean();
        try {
            JSONObject tempJS = new JSONObject(json);
            if (tempJS.has("errno")) {
                returnBean.errno = tempJS.getInt("errno");
            }
            if (tempJS.has("content")) {
                returnBean.content = tempJS.getString("content");
            }
            if (tempJS.has("version")) {
                returnBean.version = tempJS.getInt("version");
            }
            if (tempJS.has("data")) {
                JSONArray tempJSONArray = tempJS.getJSONArray("data");
                if (tempJSONArray != null && tempJSONArray.length() > 0) {
                    if (returnBean.tempMap == null) {
                        returnBean.tempMap = new HashMap<String, String>();
                    }
                    for (int i = 0; i < tempJSONArray.length(); i++) {
                        JSONObject tempObj = tempJSONArray.getJSONObject(i);
                        // A repeated client_id keeps the last app_name. Entries read before a bad
                        // element are kept.
                        returnBean.tempMap.put(tempObj.getString("client_id"), tempObj.getString("app_name"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnBean;
    }

    /**
     * verify first input is emoji
     *
     * @param firstInputChar
     * @return false is not emoji
     */
    static boolean isFirstInputEmoji(String firstInputChar) {
        boolean isEmoji = false;
        if (StringUtil.isEmpty(firstInputChar)) {
            return isEmoji;
        } else if (firstInputChar.startsWith("[") && firstInputChar.length() >= 5) {
            String emoji = firstInputChar.substring(0, 5);
            isEmoji = DefQqEmoticons.sQqEmoticonHashMap.containsKey(emoji);
            // Logged whenever a lookup is attempted, even if no emoticon matched.
            Log.i(TAG, "find emoji");
        }
        return isEmoji;
    }
}
