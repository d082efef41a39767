package com.mm.michat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: one row per peer (user_id) with the latest message summary, unread
 * count, draft (msg_ext2), avatar url (msg_ext3) and top flag (msg_ext1, 1 = pinned). Kept in
 * DBManager.db; every method is static synchronized on the class, like ChatMessageDB.
 */
public class ConversionDB {
    public static String TAG = "ConversionDB";

    public static String CONVERSION_TABLE = "conversion";

    public static String KEY_ID = "_id";
    public static String KEY_USER_ID = "user_id";//对方用户id
    public static String KEY_NICKNAME = "user_nickname";//对方昵称
    public static String KEY_SEX = "sex";//对方性别
    public static String KEY_MSG_ID = "msg_id";//最后一条消息id
    public static String KEY_MSG_TYPE = "msg_type";//消息类型
    public static String KEY_MSG_RAND = "msg_rand";//消息 rand
    public static String KEY_MSG_SEQ = "msg_seq";//消息序列号
    public static String KEY_MSG_TIME = "msg_timestamp";//消息时间戳
    public static String KEY_SUMMARY = "msg_summary";//消息摘要
    public static String KEY_DESRC = "msg_desrc";//消息体
    public static String KEY_UNREAD = "un_read_num";//未读数
    public static String KEY_EXT1 = "msg_ext1";//置顶 1置顶 0不置顶
    public static String KEY_EXT2 = "msg_ext2";//草稿
    public static String KEY_EXT3 = "msg_ext3";//头像
    public static String KEY_CHECKTIME = "checktime";//最后进入聊天的时间
    public static String KEY_STATUS = "status";//最后一条消息的状态
    public static String KEY_VOICE_READED = "voicereaded";//语音是否已听

    private static void openDb() {
        if (DBManager.db == null)
            DBManager.db = DBManager.helper.getWritableDatabase();
    }

    /**
     * Safe to call on every start (IF NOT EXISTS). user_id is unique, so a peer has one row.
     */
    public static synchronized void createConversionTable() {
        try {
            openDb();
            DBManager.db.execSQL("CREATE TABLE IF NOT EXISTS " + CONVERSION_TABLE + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_USER_ID + " VARCHAR NOT NULL UNIQUE, "
                    + KEY_NICKNAME + " TEXT, "
                    + KEY_SEX + " Integer DEFAULT 1, "
                    + KEY_MSG_ID + " VARCHAR, "
                    + KEY_MSG_TYPE + " VARCHAR, "
                    + KEY_MSG_RAND + " INTEGER DEFAULT 0, "
                    + KEY_MSG_SEQ + " INTEGER DEFAULT 0, "
                    + KEY_MSG_TIME + " INTEGER DEFAULT 0, "
                    + KEY_SUMMARY + " TEXT, "
                    + KEY_DESRC + " TEXT, "
                    + KEY_UNREAD + " INTEGER DEFAULT 0, "
                    + KEY_EXT1 + " INTEGER DEFAULT 0, "
                    + KEY_EXT2 + " TEXT, "
                    + KEY_EXT3 + " TEXT, "
                    + KEY_CHECKTIME + " Integer DEFAULT (0), "
                    + KEY_STATUS + " Integer DEFAULT (0), "
                    + KEY_VOICE_READED + " Integer DEFAULT (0)"
                    + " );");
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "createConversionTable exception: " + e.getMessage());
        }
    }

    /**
     * Writes the latest message of a conversation. An existing row keeps its nickname, sex and
     * avatar when the bean has none, and always keeps its draft, top flag and check time. The
     * unread count is taken from the bean (callers compute it). An older message than the stored
     * one does not replace the summary.
     */
    public static synchronized long insertEx(ConversionBean bean) {
        return insertOrMerge(bean, false);
    }

    /**
     * Same as insertEx for a message pulled from the server for this user: the unread count is
     * raised by one here, and a message already stored as the latest one is skipped.
     */
    public static synchronized long insertExForMyself(ConversionBean bean) {
        return insertOrMerge(bean, true);
    }

    private static long insertOrMerge(ConversionBean bean, boolean countUnread) {
        long row = -1;
        if (bean == null || StringUtil.isEmpty(bean.getUser_id())) {
            return row;
        }
        try {
            openDb();
            ConversionBean old = queryOneData(bean.getUser_id());
            if (countUnread && old != null && StringUtil.equals(old.getMsg_id(), bean.getMsg_id())
                    && old.getMsg_seq() == bean.getMsg_seq()) {
                return old.get_id();
            }
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ID, bean.getUser_id());
            long unread = bean.getUn_read_num();
            if (countUnread) {
                unread = (old == null ? 0 : old.getUn_read_num()) + 1;
            }
            values.put(KEY_UNREAD, unread);
            if (old == null || bean.getMsg_timestamp() >= old.getMsg_timestamp()) {
                values.put(KEY_MSG_ID, bean.getMsg_id());
                values.put(KEY_MSG_TYPE, bean.getMsg_type());
                values.put(KEY_MSG_RAND, bean.getRand());
                values.put(KEY_MSG_SEQ, bean.getMsg_seq());
                values.put(KEY_MSG_TIME, bean.getMsg_timestamp());
                values.put(KEY_SUMMARY, bean.getMsg_summary() == null ? "" : bean.getMsg_summary());
                values.put(KEY_DESRC, bean.getMsg_desrc() == null ? "" : bean.getMsg_desrc());
                values.put(KEY_STATUS, bean.getStatus());
                values.put(KEY_VOICE_READED, bean.getVoice_listened());
            }
            if (!StringUtil.isEmpty(bean.getUser_nickname())) {
                values.put(KEY_NICKNAME, bean.getUser_nickname());
            }
            if (!StringUtil.isEmpty(bean.getSex())) {
                values.put(KEY_SEX, bean.getSex());
            }
            if (!StringUtil.isEmpty(bean.getMsg_ext3())) {
                values.put(KEY_EXT3, bean.getMsg_ext3());
            }
            if (old == null) {
                values.put(KEY_EXT1, bean.getMsg_ext1());
                values.put(KEY_EXT2, bean.getMsg_ext2());
                row = DBManager.db.insert(CONVERSION_TABLE, null, values);
            } else {
                DBManager.db.update(CONVERSION_TABLE, values, KEY_USER_ID + "=?", new String[]{bean.getUser_id()});
                row = old.get_id();
            }
            Log.i(TAG, "insertEx row = " + row + " user_id = " + bean.getUser_id());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "insertEx error = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD(TAG, "insertEx error = " + e.getMessage());
        }
        return row;
    }

    /**
     * Unread count of one conversation, 0 when there is no row.
     */
    public static synchronized long getUnReadCount(String user_id) {
        long count = 0;
        Cursor c = null;
        try {
            openDb();
            c = DBManager.db.rawQuery("SELECT " + KEY_UNREAD + " FROM " + CONVERSION_TABLE + " WHERE " + KEY_USER_ID + "=?",
                    new String[]{String.valueOf(user_id)});
            if (c.moveToFirst()) {
                count = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * All conversations, pinned first, then newest first. Never null.
     */
    public static synchronized List<ConversionBean> queryAllRecord() {
        return query(null, null);
    }

    /**
     * All conversations except the system (customer service) user.
     */
    public static synchronized List<ConversionBean> queryAllRecordNoSystemUser() {
        return query(KEY_USER_ID + "!=?", new String[]{getSystemUser()});
    }

    /**
     * All conversations except the system user and the given user (shown apart by the caller).
     */
    public static synchronized List<ConversionBean> queryAllRecordNoSystemUser(String exceptUserId) {
        return query(KEY_USER_ID + "!=? AND " + KEY_USER_ID + "!=?", new String[]{getSystemUser(), String.valueOf(exceptUserId)});
    }

    /**
     * The conversation with one user, or null.
     */
    public static synchronized ConversionBean queryOneData(String user_id) {
        List<ConversionBean> list = query(KEY_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<ConversionBean> query(String where, String[] args) {
        List<ConversionBean> list = new ArrayList<>();
        Cursor c = null;
        try {
            openDb();
            String sql = "SELECT * FROM " + CONVERSION_TABLE + (where == null ? "" : " WHERE " + where)
                    + " ORDER BY " + KEY_EXT1 + " DESC, " + KEY_MSG_TIME + " DESC";
            c = DBManager.db.rawQuery(sql, args);
            while (c.moveToNext()) {
                list.add(readBean(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(TAG, "query error = " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    private static ConversionBean readBean(Cursor c) {
        ConversionBean bean = new ConversionBean();
        bean.set_id(c.getLong(c.getColumnIndex(KEY_ID)));
        bean.setUser_id(c.getString(c.getColumnIndex(KEY_USER_ID)));
        bean.setUser_nickname(c.getString(c.getColumnIndex(KEY_NICKNAME)));
        bean.setSex(c.getString(c.getColumnIndex(KEY_SEX)));
        bean.setMsg_id(c.getString(c.getColumnIndex(KEY_MSG_ID)));
        bean.setMsg_type(c.getString(c.getColumnIndex(KEY_MSG_TYPE)));
        bean.setRand(c.getLong(c.getColumnIndex(KEY_MSG_RAND)));
        bean.setMsg_seq(c.getLong(c.getColumnIndex(KEY_MSG_SEQ)));
        bean.setMsg_timestamp(c.getLong(c.getColumnIndex(KEY_MSG_TIME)));
        String summary = c.getString(c.getColumnIndex(KEY_SUMMARY));
        bean.setMsg_summary(summary == null ? "" : summary);
        String desrc = c.getString(c.getColumnIndex(KEY_DESRC));
        bean.setMsg_desrc(desrc == null ? "" : desrc);
        bean.setUn_read_num(c.getLong(c.getColumnIndex(KEY_UNREAD)));
        bean.setMsg_ext1(c.getInt(c.getColumnIndex(KEY_EXT1)));
        bean.setMsg_ext2(c.getString(c.getColumnIndex(KEY_EXT2)));
        bean.setMsg_ext3(c.getString(c.getColumnIndex(KEY_EXT3)));
        bean.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
        bean.setVoice_listened(c.getInt(c.getColumnIndex(KEY_VOICE_READED)));
        return bean;
    }

    private static String getSystemUser() {
        return new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
    }

    private static int update(ContentValues values, String where, String[] args) {
        int result = 0;
        try {
            openDb();
            result = DBManager.db.update(CONVERSION_TABLE, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "update error = " + e.getMessage());
        }
        return result;
    }

    /**
     * Stores the unsent input of a conversation; returns the rows changed.
     */
    public static synchronized int updataConversionDraft(String user_id, String draft) {
        ContentValues values = new ContentValues();
        values.put(KEY_EXT2, draft == null ? "" : draft);
        return update(values, KEY_USER_ID + "=?", new String[]{String.valueOf(user_id)});
    }

    /**
     * The stored draft, "" when there is none.
     */
    public static synchronized String getConversionDraft(String user_id) {
        ConversionBean bean = queryOneData(user_id);
        if (bean == null || bean.getMsg_ext2() == null) {
            return "";
        }
        return bean.getMsg_ext2();
    }

    /**
     * Copies the peer's avatar, nickname and sex from a fetched profile into its conversation.
     */
    public static synchronized int updataConversionExt3(OtherUserInfoReqParam info) {
        if (info == null || StringUtil.isEmpty(info.userid)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        String head = StringUtil.isEmpty(info.headpho) ? info.smallheadpho : info.headpho;
        if (!StringUtil.isEmpty(head)) {
            values.put(KEY_EXT3, head);
        }
        if (!StringUtil.isEmpty(info.nickname)) {
            values.put(KEY_NICKNAME, info.nickname);
        }
        if (!StringUtil.isEmpty(info.sex)) {
            values.put(KEY_SEX, info.sex);
        }
        if (values.size() == 0) {
            return 0;
        }
        return update(values, KEY_USER_ID + "=?", new String[]{info.userid});
    }

    /**
     * Records when the chat with this user was last opened (seconds).
     */
    public static synchronized int updataConversonChecktime(String user_id) {
        ContentValues values = new ContentValues();
        values.put(KEY_CHECKTIME, System.currentTimeMillis() / 1000);
        return update(values, KEY_USER_ID + "=?", new String[]{String.valueOf(user_id)});
    }

    /**
     * Clears the unread count of one conversation.
     */
    public static synchronized int updataConversonHasRead(String user_id) {
        ContentValues values = new ContentValues();
        values.put(KEY_UNREAD, 0);
        return update(values, KEY_USER_ID + "=?", new String[]{String.valueOf(user_id)});
    }

    /**
     * Clears the unread count of every conversation except the system user's.
     */
    public static synchronized int updateUnreadMsgNoSystemUser() {
        ContentValues values = new ContentValues();
        values.put(KEY_UNREAD, 0);
        return update(values, KEY_USER_ID + "!=?", new String[]{getSystemUser()});
    }

    /**
     * Sets one int column of the conversation whose latest message is msg_id/msg_seq.
     */
    public static synchronized int updataConversonStatus(String msg_id, long msg_seq, String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return update(values, KEY_MSG_ID + "=? AND " + KEY_MSG_SEQ + "=?", new String[]{String.valueOf(msg_id), String.valueOf(msg_seq)});
    }

    /**
     * Sets one int column of the conversation whose latest message is msg_id.
     */
    public static synchronized int updateConversionItem(String msg_id, String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return update(values, KEY_MSG_ID + "=?", new String[]{String.valueOf(msg_id)});
    }

    /**
     * Shows a revoke notice in place of the summary when the revoked message is the latest one.
     */
    public static synchronized int updateRevokeMsg(MessageBean info) {
        if (info == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, MessageStatus.msg_has_revoke);
        values.put(KEY_MSG_TYPE, MessageBigType.messageText);
        values.put(KEY_SUMMARY, info.getIsSelf() == 1 ? "你撤回了一条消息" : "对方撤回了一条消息");
        values.put(KEY_DESRC, "");
        return update(values, KEY_MSG_ID + "=? AND " + KEY_MSG_SEQ + "=?",
                new String[]{String.valueOf(info.getMsg_id()), String.valueOf(info.getMsg_seq())});
    }

    /**
     * Rebuilds the summary from the newest message left in the user's chat table (after a
     * delete or clear); an empty table leaves an empty summary.
     */
    public static synchronized int updataConversonSummary(String user_id) {
        MessageBean last = null;
        if (ChatMessageDB.tableIsExist(ChatMessageDB.tableNamePrefix + user_id)) {
            last = ChatMessageDB.queryLastMessageBean(ChatMessageDB.tableNamePrefix + user_id);
        }
        ContentValues values = new ContentValues();
        if (last != null && !StringUtil.isEmpty(last.getMsg_id())) {
            values.put(KEY_MSG_ID, last.getMsg_id());
            values.put(KEY_MSG_TYPE, last.getMsg_type());
            values.put(KEY_MSG_SEQ, last.getMsg_seq());
            values.put(KEY_MSG_TIME, last.getMsg_timestamp());
            values.put(KEY_SUMMARY, last.getSummary() == null ? "" : last.getSummary());
            values.put(KEY_DESRC, last.getDesrc() == null ? "" : last.getDesrc());
            values.put(KEY_STATUS, last.getStatus());
        } else {
            values.put(KEY_SUMMARY, "");
            values.put(KEY_DESRC, "");
        }
        return update(values, KEY_USER_ID + "=?", new String[]{String.valueOf(user_id)});
    }

    /**
     * Deletes every conversation except the system user's; returns the rows deleted.
     */
    public static synchronized int deleteRecordExceptionSystemUser() {
        int result = 0;
        try {
            openDb();
            result = DBManager.db.delete(CONVERSION_TABLE, KEY_USER_ID + "!=?", new String[]{getSystemUser()});
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "deleteRecordExceptionSystemUser error = " + e.getMessage());
        }
        return result;
    }
}
