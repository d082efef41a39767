/*
 * Filters and screens live-room chat messages against a keyword list kept in a local file and
 * refreshed from the server. getMsgKeywordList compares the local file's version with the
 * server's. It rewrites the file when the file is empty or the server is newer, and keeps the
 * parsed list in keywordBean. getFillterMsg masks bad words and appends the result to a rolling
 * 30-character history. isNeedIntercept scores that history together with the next message to
 * decide whether to block it. keywordBean, histroyMsg and send_num_count are shared by all calls
 * on the singleton; clean resets all three.
 */
package com.mm.michat.zego.keyword;

import android.os.Environment;
import android.util.Log;

import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.bean.KeywordBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.Character.UnicodeBlock;

import org.json.JSONObject;

public class MsgKeywordIntercept {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Single shared instance, created on the first getInstance call and reused by every caller.
     */
    public static MsgKeywordIntercept instance = null;

    private KeywordBean keywordBean = null;

    /**
     * Rebuilt from zero on every isNeedIntercept call: it gains 5 per matching listed character
     * and loses 1 per CJK-block character.
     */
    private int send_num_count = 0;    //发送数字的次数
    /**
     * Score at or above which isNeedIntercept blocks a message; five listed digits and no CJK
     * characters reach exactly 25.
     */
    private int NUM_SEND_COUNT = 25;

    public static MsgKeywordIntercept getInstance() {
        if (instance == null) {
            synchronized (MsgKeywordIntercept.class) {
                if (instance == null) {
                    instance = new MsgKeywordIntercept();

                }
            }
        }
        return instance;
    }

    //获取聊天关键字
    public void getMsgKeywordList() {
        try {
            // The local version is 0 when no file exists and is sent as a string. Reading it also
            // loads keywordBean from the file as a side effect.
            final int client_version = getClientVersion();
            Log.i(TAG, "client_version = " + client_version);
            LiveForAllHttpApi.getInstance().getLiveMsgKeyword(client_version + "", new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    long startTime = System.currentTimeMillis();

                    // A newer server list replaces both the file and the in-memory list. Otherwise
                    // the list is reloaded from the file only if getClientVersion could not parse
                    // it.
                    if (isNeedSave(data, client_version)) {
                        save(data);
                        keywordBean = GsonUtil.parseJsonWithGson(data, KeywordBean.class);
                    } else if (keywordBean == null) {
                        keywordBean = GsonUtil.parseJsonWithGson(read(), KeywordBean.class);
                    }
                    long endTime = System.currentTimeMillis();
                    Log.i(TAG, "getKeywordList data ok  = " + (endTime - startTime));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG, "getKeywordList data failed");
                    // On a failed request the last saved file is the only source of the list.
                    if (keywordBean == null) {
                        keywordBean = GsonUtil.parseJsonWithGson(read(), KeywordBean.class);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否保存关键字列表
    private boolean isNeedSave(String data, int client_version) {
        boolean result = true;

        try {
            // An empty or missing local file forces a save, whatever version the server reports.
            String keyStr = read();
            if (StringUtil.isEmpty(keyStr)) {
                return true;
            }
            JSONObject json = new JSONObject(data);
            // A response without a version field counts as version 1, so a local file at version 1
            // or higher is kept. If parsing the response throws, result stays true and the
            // response is saved.
            int server_version = 1;
            if (json.has("version")) {
                server_version = json.getInt("version");
            }
            Log.i(TAG, "server_version = " + server_version);
            if (client_version >= server_version) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "isNeedSave result  = " + result);
        return result;
    }

    //获取本地文件版本
    private int getClientVersion() {
        int result = 0;
        try {
            if (!FileUtil.isFileExists(FileUtil.LIVE_KEYWROD)) {
                return result;
            }

            String keyStr = read();
            JSONObject json = new JSONObject(keyStr);
            if (json.has("version")) {
                result = json.getInt("version");
            }
            keywordBean = GsonUtil.parseJsonWithGson(keyStr, KeywordBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be parsed leaves keywordBean null, so the callbacks in
            // getMsgKeywordList reload it from the file.
            keywordBean = null;
        }
        return result;
    }

    //读取本地文件数据
    private String read() {
        String keyStr = "";
        try {
            if (!FileUtil.isFileExists(FileUtil.LIVE_KEYWROD)) {
                return keyStr;
            }

            FileInputStream keywordFile = new FileInputStream(FileUtil.LIVE_KEYWROD);
            try {
                // The whole file is read in one call sized by available() and decoded as UTF-8;
                // any failure yields the empty string.
                byte[] data = new byte[keywordFile.available()];
                keywordFile.read(data);
                keyStr = new String(data, "UTF-8");
            } finally {
                keywordFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyStr;
    }

    //保存数据到本地文件
    private void save(String key) {
        // Nothing is written unless external storage is mounted, but the caller still sets
        // keywordBean from the downloaded data for this session.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }

        try {
            File file = new File(FileUtil.LIVE_KEYWROD);
            FileUtil.createOrExistsFile(file);
            // Opening the stream this way truncates the file, so each save replaces the previous
            // list entirely.
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter writ = new OutputStreamWriter(out, "UTF-8");
            writ.write(key);   //写字符串文件
            writ.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空统计数据
    public void clean() {
        // After this, the next getFillterMsg or isNeedIntercept call reparses the list from the
        // file and scores against an empty history.
        send_num_count = 0;
        histroyMsg = "";
        keywordBean = null;
    }

    /**
     * Tail of recent filtered messages, at most 30 characters, scored by isNeedIntercept so that
     * digits split across several messages still add up.
     */
    private String histroyMsg = "";    //历史记录

    //处理历史消息
    private void disposeHistroyMsg(String msg) {
        try {
            int msg_hlen_num = histroyMsg.length();
            int msg_len = msg.length();

            // A message of 30 or more characters replaces the history with its own last 30
            // characters.
            if (msg_len >= 30) {
                histroyMsg = msg.substring(msg_len - 30, msg_len);
            } else {
                // Otherwise just enough leading history characters are dropped to fit the message
                // into 30. With a history of 25 and a message of 10, len_30 is 5 and keep_len is
                // 5, so the last 20 history characters plus the 10 new ones remain.
                int len_30 = 30 - msg_hlen_num;
                // The test is strictly greater: a message that exactly fills the free space takes
                // the else branch with keep_len 0 and is appended without dropping anything.
                if (len_30 > msg_len) {
                    histroyMsg += msg;
                } else {
                    int keep_len = msg_len - len_30;
                    histroyMsg = histroyMsg.substring(keep_len, msg_hlen_num);
                    Log.i(TAG, "index = " + keep_len + " ----- " + (msg_len - keep_len));
                    histroyMsg += msg;
                }
            }

            Log.i(TAG, "disposeHistroyMsg histroyMsg = " + histroyMsg + " len = " + histroyMsg.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取过滤消息
    public String getFillterMsg(String msg, String fromUserid) {
        try {
            if (keywordBean == null) {
                // Reloads the list after clean or a failed fetch. If the list is still
                // unavailable, the exception is caught and the message is returned unmasked.
                keywordBean = GsonUtil.parseJsonWithGson(read(), KeywordBean.class);
            }

            for (String black : keywordBean.getData().getBad()) {
                if (msg.contains(black)) {
                    // Every occurrence of each bad word becomes three asterisks, in list order, so
                    // later words are matched against text that is already masked.
                    msg = msg.replace(black, "***");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getFillterMsg msg = " + msg);
        // The masked message, not the original, enters the history that isNeedIntercept scores.
        disposeHistroyMsg(msg);
        return msg;
    }

    //是否为中文
    private boolean isChinese(char c) {
        // Besides ideographs, CJK punctuation, halfwidth/fullwidth forms and general punctuation
        // also count, and each lowers the digit score by 1.
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    //判断此消息是否需要拦截
    public boolean isNeedIntercept(String msg) {
        boolean isInter = false;
        try {
            send_num_count = 0;

            if (keywordBean == null) {
                keywordBean = GsonUtil.parseJsonWithGson(read(), KeywordBean.class);
            }

            // White-list, special, link and measure-word strings are deleted first. Their
            // characters then neither add to the score nor match the platform, black or av lists
            // below.
            for (String white : keywordBean.getData().getWhite()) {
                if (msg.contains(white)) {
                    msg = msg.replace(white, "");
                }
            }

            for (String specialbad : keywordBean.getData().getSpecial()) {
                if (msg.contains(specialbad)) {
                    msg = msg.replace(specialbad, "");
                }
            }

            for (String link : keywordBean.getData().getLink()) {
                if (msg.contains(link)) {
                    msg = msg.replace(link, "");
                }
            }

            for (String measureword : keywordBean.getData().getMeasureword()) {
                if (msg.contains(measureword)) {
                    msg = msg.replace(measureword, "");
                }
            }

            //历史消息数字检测
            for (int i = 0; i < histroyMsg.length(); i++) {
                char c = histroyMsg.charAt(i);
                if (isChinese(c)) {
                    send_num_count--;
                }

                for (int j = 0; j < keywordBean.getData().getNum().length(); j++) {
                    char c0 = keywordBean.getData().getNum().charAt(j);

                    if (c == c0) {
                        send_num_count += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + send_num_count + "char = " + c0);
                    }
                }

                for (int j = 0; j < keywordBean.getData().getEng().length(); j++) {
                    char c0 = keywordBean.getData().getEng().charAt(j);

                    if (c == c0) {
                        send_num_count += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + send_num_count + "char = " + c0);
                    }
                }
            }

            // The current message is scored the same way. With an empty history, 6 characters from
            // the num string and 3 CJK characters give 30 - 3 = 27, which reaches the threshold.
            for (int i = 0; i < msg.length(); i++) {
                char c = msg.charAt(i);

                if (isChinese(c)) {
                    send_num_count--;
                }

                for (int j = 0; j < keywordBean.getData().getNum().length(); j++) {
                    char c0 = keywordBean.getData().getNum().charAt(j);

                    if (c == c0) {
                        send_num_count += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + send_num_count + "char = " + c0);
                    }
                }

                for (int j = 0; j < keywordBean.getData().getEng().length(); j++) {
                    char c0 = keywordBean.getData().getEng().charAt(j);

                    if (c == c0) {
                        send_num_count += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + send_num_count + "char = " + c0);
                    }
                }
            }

            if (send_num_count >= NUM_SEND_COUNT) {
                return true;
            }

            // The platform, black and av substrings are checked on the stripped message only when
            // the score stays below the threshold; any match blocks it.
            for (String platform : keywordBean.getData().getPlatform()) {
                if (msg.contains(platform)) {
                    return true;
                }
            }

            for (String black : keywordBean.getData().getBlack()) {
                if (msg.contains(black)) {
                    return true;
                }
            }

            for (String black : keywordBean.getData().getAv()) {
                if (msg.contains(black)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a list still null after reloading, makes the method return
            // false.
            e.printStackTrace();
        }
        return isInter;
    }
}
