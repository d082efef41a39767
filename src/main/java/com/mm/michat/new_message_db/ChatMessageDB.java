/*
 * Stores chat messages in SQLite with one table per conversation, all through the shared
 * DBManager.db handle, which each method opens from DBManager.helper when it is still null. A
 * table name reaches the SQL in one of three ways: the caller passes it whole,
 * MessageBean.getTableFullName() supplies it, or tableNamePrefix is put before a bare user id.
 * Every table name placed in SQL text goes through quoteIdentifier. Rows are keyed by msg_id plus
 * msg_seq: insertRecord, insertRecordEx and the updataRecord overloads write them, and the query
 * methods rebuild MessageBean objects from cursors, mostly through newMessageBean. Most failures
 * are caught and logged, so callers get results such as -1, -1000, 0, false, null or an empty list
 * instead of exceptions.
 */
package com.mm.michat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.UpdateCallTimeEvent;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatMessageDB {
    /**
     * Tag used both for logcat output and for the lines that WriteLogFileUtil writes to storage.
     */
    public static String TAG = "ChatMessageDB";
    /**
     * Put before a bare user id to form that conversation's table name, for example user 123 gives
     * table ql123. Only the methods that take a bare id add it; the others expect the caller to
     * pass the full table name.
     */
    public static String tableNamePrefix = "ql";


    /**
     * Always written as 0 by insertRecord and overwritten from the bean by
     * updataRecord(MessageBean). It is not part of the primary key, so it does not identify a row.
     */
    public static String KEY_ID = "_id";
    public static String KEY_TYPE = "msg_type";//消息类型
    public static String KEY_USER_ID = "user_id";  //消息所属用户id
    public static String KEY_MSG_ID = "msg_id";//消息id
    public static String KEY_MSG_RAND = "msg_rand";//消息 rand 随机数
    /**
     * Together with msg_id this forms the table's composite primary key, and every single-row
     * update and delete matches on the pair.
     */
    public static String KEY_MSG_SEQ = "msg_seq";//消息序列号
    /**
     * Used for ordering by all the "latest" and paging queries, and also matched exactly by
     * updataRecord(MessageBean).
     */
    public static String KEY_MSG_TIME = "msg_timestamp";//消息时间戳
    public static String KEY_SUMMARY = "summary";//消息简介
    public static String KEY_DESRC = "desrc";//消息内容
    public static String KEY_DESRC_EXT = "desrc_ext";//消息内容扩展
    public static String KEY_CHARGE = "charge";//收费金额
    public static String KEY_STATUS = "status";//状态值
    public static String KEY_IS_SELF = "self";//是否是自己发送的消息
    public static String KEY_IS_READED = "read";//消息是否已读
    public static String KEY_IS_PEER_READED = "peer_read";//消息对方是否已读
    public static String KEY_IMAGE_THUMB_PATH = "image_thumb_path";//图片缩略图
    public static String KEY_IMAGE_LARGE_PAHT = "image_large_path";//图片原图
    public static String KEY_IMAGE_LOCAL_PATH = "imagelocal_path";//图片本地路径
    public static String KEY_VOICE_PATH = "voice_path";//语音本地路径
    public static String KEY_VOICE_DURATION = "voice_duration";//语音长度
    public static String KEY_VIDEO_PREVIEW = "video_preview";//视频预览图
    public static String KEY_VIDEO_PATH = "video_path";//视频本地路径
    /**
     * For messageCustomVoice messages this column holds the listened value instead of a video
     * length. The readers copy it back into voiceListened for custom voice and sound messages.
     */
    public static String KEY_VIDEO_DURATION = "video_duration";//视频长度
    public static String KEY_CUSTOM_INT = "custom_int";//自定义成员变量 int
    public static String KEY_CUSTOM_STRING = "custom_string";//自定义成员变量 String
    public static String KEY_OBJECT = "object";//自定义对象
    /**
     * custom_ext1 to custom_ext3 are INTEGER columns and custom_ext4 to custom_ext6 are TEXT.
     * updateRecordTime uses custom_ext3 as a call id to find its row.
     */
    public static String KEY_CUSTOM_EXT1 = "custom_ext1";//自定义成员变量
    public static String KEY_CUSTOM_EXT2 = "custom_ext2";//自定义成员变量
    public static String KEY_CUSTOM_EXT3 = "custom_ext3";//自定义成员变量
    public static String KEY_CUSTOM_EXT4 = "custom_ext4";//自定义成员变量
    public static String KEY_CUSTOM_EXT5 = "custom_ext5";//自定义成员变量
    public static String KEY_CUSTOM_EXT6 = "custom_ext6";//自定义成员变量

    public static String VoicePrefix = ".mp3";
    public static String VideoPrefix = ".mp4";

    /**
     * Page size for queryRecord. A page with offset start returns at most this many rows before
     * deleted rows are filtered out.
     */
    public static int MAX_MESSAGE = 20;

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so SQLite reads the whole
     * thing as one identifier even when it holds spaces or keywords: ql1"x becomes "ql1""x". A
     * null name becomes the text null through String.valueOf.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }


    /**
     * Creates the table named exactly by userId, with no prefix added here; insertRecord passes
     * getTableFullName(). IF NOT EXISTS makes repeat calls harmless, so it can run before every
     * insert. Errors are logged to file and swallowed.
     */
    public static synchronized void createTable(String userId) {
        try {
            // Lazy open of the shared handle. Every method repeats this check because none of them
            // can assume another one ran first.
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            // The composite primary key on msg_id and msg_seq rejects a second row with the same
            // pair. summary and desrc are NOT NULL, so a bean with either of them null cannot be
            // inserted. _id has only a default and does not auto-increment.
            String sql = "CREATE TABLE IF NOT EXISTS " + quoteIdentifier(userId) + " ("
                    + KEY_ID + " INTEGER DEFAULT 0, "
                    + KEY_TYPE + " VARCHAR, "
                    + KEY_USER_ID + " VARCHAR , "
                    + KEY_MSG_ID + " VARCHAR, "
                    + KEY_MSG_RAND + " VARCHAR, "
                    + KEY_MSG_SEQ + " INTEGER, "
                    + KEY_MSG_TIME + " INTEGER, "
                    + KEY_SUMMARY + " TEXT NOT NULL, "
                    + KEY_DESRC + " TEXT NOT NULL, "
                    + KEY_DESRC_EXT + " TEXT, "
                    + KEY_CHARGE + " DOUBLE DEFAULT 0, "
                    + KEY_STATUS + " INTEGER, "
                    + KEY_IS_SELF + " INTEGER, "
                    + KEY_IS_READED + " INTEGER, "
                    + KEY_IS_PEER_READED + " INTEGER, "
                    + KEY_IMAGE_THUMB_PATH + " TEXT, "
                    + KEY_IMAGE_LARGE_PAHT + " TEXT, "
                    + KEY_IMAGE_LOCAL_PATH + " TEXT, "
                    + KEY_VOICE_PATH + " TEXT, "
                    + KEY_VOICE_DURATION + " INTEGER DEFAULT 0, "
                    + KEY_VIDEO_PREVIEW + " TEXT, "
                    + KEY_VIDEO_PATH + " TEXT, "
                    + KEY_VIDEO_DURATION + " INTEGER DEFAULT 0, "
                    + KEY_CUSTOM_INT + " INTEGER DEFAULT 0, "
                    + KEY_CUSTOM_STRING + " TEXT, "
                    + KEY_OBJECT + " TEXT, "
                    + KEY_CUSTOM_EXT1 + " INTEGER DEFAULT 0, "
                    + KEY_CUSTOM_EXT2 + " INTEGER DEFAULT 0, "
                    + KEY_CUSTOM_EXT3 + " INTEGER DEFAULT 0 ,"
                    + KEY_CUSTOM_EXT4 + " TEXT, "
                    + KEY_CUSTOM_EXT5 + " TEXT, "
                    + KEY_CUSTOM_EXT6 + " TEXT,"
                    + "PRIMARY KEY (msg_id,msg_seq)"
                    + " );";
            DBManager.db.execSQL(sql);
            // Reached even when the table already existed, because IF NOT EXISTS does not report
            // which case happened.
            Log.v(TAG, "Create chatTable tableName ok");
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "createTable exception: + userId = " + userId + " e= " + e.getMessage());
            Log.v(TAG, "Create chatTable tableName failed");
        } finally {
        }
    }

    /**
     * Counts sqlite_master entries of type table with exactly this name, so callers must pass the
     * full table name, prefix included. Unlike the public methods around it, this one is not
     * synchronized. It returns false on any error.
     */
    public static boolean tableIsExist(String tableName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String sql = "select count(*) from sqlite_master where type = 'table' and name = ?";
            // The name is bound as an argument rather than quoted. String.valueOf turns a null
            // name into the text null.
            cursor = DBManager.db.rawQuery(sql, new String[]{String.valueOf(tableName)});
            // count(*) always yields one row, so this branch only decides whether that count is
            // above zero.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Looks up the key pair (msg_id, msg_seq) in table ql plus the bean's user_id. It returns
     * false when the user id is empty, when no row matches, or when the query fails, for instance
     * because the table does not exist yet.
     */
    public synchronized static boolean hasMessage(MessageBean message) {
        if (StringUtil.isEmpty(message.getUser_id())) {
            return false;
        }
        String userid = tableNamePrefix + message.getUser_id();
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String sql = "select * from " + quoteIdentifier(userid) + " where " + KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] sqlArgs = new String[]{message.getMsg_id(), String.valueOf(message.getMsg_seq())};

            cursor = DBManager.db.rawQuery(sql, sqlArgs);
            // The body returns on the first row, so the loop works as an if. The cursor is closed
            // and set to null before returning so that finally does not close it a second time.
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the user id is empty, when the
     * handle cannot be opened, or when the insert fails. Android's insert also returns -1, rather
     * than throwing, on a constraint failure such as a duplicate (msg_id, msg_seq).
     */
    public synchronized static long insertRecord(MessageBean message) {
        long row = -1;
        String userId = message.getUser_id();
        // Only the empty string is checked. A null user id throws NullPointerException here,
        // outside the try, and reaches the caller.
        if (userId.equals("")) {
            return row;
        }

        ContentValues messageValue = new ContentValues();
        try {
            // Every new row starts with _id 0; only updataRecord(MessageBean) later writes the
            // bean's own _id.
            messageValue.put(KEY_ID, 0);
            messageValue.put(KEY_TYPE, message.getMsg_type());
            messageValue.put(KEY_USER_ID, message.getUser_id());
            messageValue.put(KEY_MSG_ID, message.getMsg_id());
            messageValue.put(KEY_MSG_RAND, message.getMsg_rand());
            messageValue.put(KEY_MSG_SEQ, message.getMsg_seq());
            messageValue.put(KEY_MSG_TIME, message.getMsg_timestamp());
            messageValue.put(KEY_SUMMARY, message.getSummary());
            messageValue.put(KEY_DESRC, message.getDesrc());
            messageValue.put(KEY_DESRC_EXT, message.getDesrc_ext());
            messageValue.put(KEY_CHARGE, message.getCharge());
            messageValue.put(KEY_STATUS, message.getStatus());
            messageValue.put(KEY_IS_SELF, message.getIsSelf());
            messageValue.put(KEY_IS_READED, message.getRead());
            messageValue.put(KEY_IS_PEER_READED, message.getPeer_read());
            messageValue.put(KEY_IMAGE_THUMB_PATH, message.getImage_thumb_path());
            messageValue.put(KEY_IMAGE_LARGE_PAHT, message.getImage_large_path());
            messageValue.put(KEY_IMAGE_LOCAL_PATH, message.getImagelocal_path());
            messageValue.put(KEY_VOICE_PATH, message.getVoice_path());
            messageValue.put(KEY_VOICE_DURATION, message.getVoice_duration());
            messageValue.put(KEY_VIDEO_PREVIEW, message.getVideo_preview());
            messageValue.put(KEY_VIDEO_PATH, message.getVideo_path());
            // Custom voice messages reuse video_duration to hold the listened value. The readers
            // undo this for both custom voice and sound types, so a sound message gets its
            // video_duration copied into voiceListened when read back.
            if (TextUtils.equals(MessageBigType.messageCustomVoice, message.getMsg_type()))
                messageValue.put(KEY_VIDEO_DURATION, message.getVoiceListened());
            else
                messageValue.put(KEY_VIDEO_DURATION, message.getVideo_duration());

            messageValue.put(KEY_CUSTOM_INT, message.getCustom_int());//自定义成员变量 int
            messageValue.put(KEY_CUSTOM_STRING, message.getCustom_string());//自定义成员变量 String
            messageValue.put(KEY_OBJECT, message.getObjectData());//自定义对象

            messageValue.put(KEY_CUSTOM_EXT1, message.getCustom_ext1());
            messageValue.put(KEY_CUSTOM_EXT2, message.getCustom_ext2());
            messageValue.put(KEY_CUSTOM_EXT3, message.getCustom_ext3());
            messageValue.put(KEY_CUSTOM_EXT4, message.getCustom_ext4());//自定义成员变量
            messageValue.put(KEY_CUSTOM_EXT5, message.getCustom_ext5());
            messageValue.put(KEY_CUSTOM_EXT6, message.getCustom_ext6());

            // Creates the target table under the same name the insert uses, so a message for a new
            // conversation does not fail on a missing table.
            createTable(message.getTableFullName());

            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            // If the handle is still null after opening, this only logs. The insert call below
            // then throws, and the catch leaves row at -1.
            if (DBManager.db == null) {
                WriteLogFileUtil.writeFileToSD(TAG, "insertRecord error");
            }
            row = DBManager.db.insert(quoteIdentifier(message.getTableFullName()), null, messageValue);
            Log.i(TAG, "insertRecord row = " + row);
            WriteLogFileUtil.writeFileToSD(TAG, "insertRecord row result = " + row);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "insertRecord2 == " + row + " db =  " + DBManager.db + " helper = " + DBManager.helper);
            WriteLogFileUtil.writeFileToSD(TAG, "insertRecord error: + userId = " + userId + " msg type = " + message.getMsg_type() + " msg id = " + message.getMsg_id() + "msg seq =" + message.getMsg_seq());
            WriteLogFileUtil.writeFileToSD(TAG, "insertRecord error result = " + e.toString());
        } finally {
        }
        return row;
    }

    /**
     * Deletes by key pair from the bean's getTableFullName() table. It returns the number of rows
     * removed, which is 0 or 1 given the primary key, or -1000 when an exception was caught and
     * logged.
     */
    public synchronized static int deleteOneRecord(MessageBean message) {
        int result = -1000;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{message.getMsg_id(), String.valueOf(message.getMsg_seq())};

            result = DBManager.db.delete(quoteIdentifier(message.getTableFullName()), whereClause, whereArgs);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "deleteOneRecord exception: " + "  e= " + e.getMessage());
        } finally {
        }
        Log.i(TAG, "deleteOneRecord result = " + result);
        return result;
    }

    /**
     * Same delete as deleteOneRecord, but the table is ql plus userid and the key comes from the
     * arguments. Example: ("123", "abc", 7) deletes msg_id abc with seq 7 from ql123.
     */
    public synchronized static int deleteOneRecordById(String userid, String msgId, long msgSeq) {
        int result = -1000;

        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String tableName = quoteIdentifier(tableNamePrefix + userid);
            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{msgId, String.valueOf(msgSeq)};

            result = DBManager.db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "deleteOneRecordById exception: " + "  e= " + e.getMessage());
        } finally {
        }

        return result;
    }

    /**
     * Deletes the rows in table ql plus userId whose user_id column equals that same userId.
     * Failures are swallowed without logging and return -1000.
     */
    public synchronized static int deleteOneRecordByUserId(String userId) {
        int result = -1000;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String whereClause = KEY_USER_ID + " = ? ";
            String[] whereArgs = new String[]{userId};

            String tableName = quoteIdentifier(tableNamePrefix + userId);
            result = DBManager.db.delete(tableName, whereClause, whereArgs);

        } catch (Exception e) {
        } finally {
        }

        return result;
    }

    /**
     * The table comes from the userId argument, but the rows are matched on message.getUser_id().
     * It returns true if at least one such row exists, and false on no match or any error.
     */
    public synchronized static boolean isExistRecord(String userId, MessageBean message) {
        String userid = tableNamePrefix + userId;
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String sql = "select * from " + quoteIdentifier(userid) + " where " + KEY_USER_ID + " = ?";
            String[] sqlArgs = new String[]{message.getUser_id()};

            cursor = DBManager.db.rawQuery(sql, sqlArgs);
            // Same early return as in hasMessage: the first row found answers the question, and
            // the cursor is closed before leaving.
            while (cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * The table must already exist. If it does not, the lookup query throws, the catch prints the
     * error, and neither insertRecord nor updataRecord runs, so no table gets created on this
     * path.
     */
    public synchronized static void insertRecordEx(MessageBean message) {
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String sql = "select * from " + quoteIdentifier(message.getTableFullName()) + " where " + KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] sqlArgs = new String[]{message.getMsg_id(), String.valueOf(message.getMsg_seq())};

            cursor = DBManager.db.rawQuery(sql, sqlArgs);

            // This decides between insert and update by msg_id and msg_seq, the table's key. An
            // existing row with this key sends the message to updataRecord, which also matches on
            // msg_timestamp. If that does not match, nothing is written.
            if (!cursor.moveToNext()) {
                insertRecord(message);
            } else {
                updataRecord(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets one text column on the row keyed by (msgId, msgSeq) in table ql plus userId. key is
     * used as the column name. The number of rows changed is only logged; nothing is returned.
     */
    public synchronized static void updataRecord(String userId, String msgId, long msgSeq, String key, String value) {
        // Starts as the raw id so that the catch can still log something if an exception occurs
        // before the prefix is added.
        String userid = userId;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            userid = tableNamePrefix + userId;

            ContentValues cv = new ContentValues();

            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{msgId, String.valueOf(msgSeq)};

            cv.put(key, value);
            int result = DBManager.db.update(quoteIdentifier(userid), cv, whereClause, whereArgs);
            Log.i(TAG, "updataRecord  result = " + result);
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord result: + userId = " + userid + " msg id = " + msgId + "msg seq =" + msgSeq + " columnName=" + key + " value=" + value + " result=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord exception: + userId = " + userid + " msg id = " + msgId + "msg seq =" + msgSeq);
        } finally {
        }
    }

    /**
     * Same as the String overload but stores a double, for numeric columns such as charge.
     */
    public synchronized static void updataRecord(String userId, String msgId, long msgSeq, String key, double value) {
        String userid = userId;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;

            ContentValues cv = new ContentValues();

            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{msgId, String.valueOf(msgSeq)};

            cv.put(key, value);
            int result = DBManager.db.update(quoteIdentifier(userid), cv, whereClause, whereArgs);
            Log.i(TAG, "updataRecord  result = " + result);
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord2 result: + userId = " + userid + " msg id = " + msgId + "msg seq =" + msgSeq + " columnName=" + key + " value=" + value + " result=" + result);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord2 exception: + userId = " + userid + " e= " + e.getMessage() + "msg seq =" + msgSeq);
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Sets column key to value on every row whose peer_read is 0, not on a single message.
     * Example: ("123", KEY_IS_PEER_READED, 1) marks every peer-unread message in ql123 as
     * peer-read in one statement.
     */
    public synchronized static void updataRecord(String userId, String key, int value) {
        String userid = userId;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;
            KLog.d("tabnametest", "needTABNAME=" + userid);
            // Checks for the table first and returns quietly when it is missing, so a conversation
            // that has never been stored is not treated as an error.
            boolean isExsit = DBManager.getInstance().isTabExists(userid);
            if (!isExsit) {
                KLog.d("tabnametest", "needTABNAME不存在");
                return;
            }
            ContentValues cv = new ContentValues();
            String whereClause = KEY_IS_PEER_READED + "=? ";
            String[] whereArgs = new String[]{String.valueOf(0)};


            cv.put(key, value);
            int result = DBManager.db.update(quoteIdentifier(userid), cv, whereClause, whereArgs);
            KLog.d("tabnametest", "updataRecord  result = " + result);
        } catch (Exception e) {
            KLog.d("tabnametest", "updataRecord3 exception: + userId = " + userid + " e= " + e.getMessage());
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Single-row int update keyed by (msgId, msgSeq) in table ql plus userId. It returns the
     * number of rows changed, 0 when none match, or -1000 when an exception was caught.
     */
    public synchronized static int updataRecord(String userId, String msgId, long msgSeq, String key, int value) {
        String userid = userId;
        int result = -1000;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;

            ContentValues cv = new ContentValues();
            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{msgId, String.valueOf(msgSeq)};
            cv.put(key, value);
            result = DBManager.db.update(quoteIdentifier(userid), cv, whereClause, whereArgs);
            Log.i(TAG, "updataRecord  result = " + result + " tableName = " + userid);
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord4 result: + userId = " + userid + " columnName = " + key + " value =" + value + " result=" + result);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord4 exception: + userId = " + userid + " e= " + e.getMessage());
            e.printStackTrace();
            Log.i(TAG, "updataRecord  error = " + e.toString());
        } finally {
        }

        return result;
    }

    // Rewrites the call time inside desrc of the record whose custom_ext3 matches callId
    public synchronized static int updateRecordTime(String userId, int callId, int callTime) {
        // Stays -1000 both when the query fails and when no row has this call id, so callers
        // cannot tell those two cases apart by the result alone.
        int result = -1000;
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            // Unlike most updaters here, the quoted full name is built once and reused for both
            // the SELECT and the update.
            String userid = quoteIdentifier(tableNamePrefix + userId);
            String whereClause = KEY_CUSTOM_EXT3 + " =? ";
            String[] whereArgs = new String[]{String.valueOf(callId)};
            // Reads desrc from the first row whose custom_ext3 equals callId. LIMIT 1 means only
            // one row's text is used as the source.
            String sql = "SELECT desrc FROM " + userid + " where " + whereClause + " limit 1 ";
            cursor = DBManager.db.rawQuery(sql, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String desrc = cursor.getString(cursor.getColumnIndex(KEY_DESRC));
                ContentValues cv = new ContentValues();
                // The new text is derived from the stored desrc and callTime by MessageDBUtils.
                String newDesrc = MessageDBUtils.updateCallTime(desrc, callTime);
                cv.put(KEY_DESRC, newDesrc);
                // The update uses the same where clause without a limit, so every row sharing this
                // callId receives the text derived from the first row.
                result = DBManager.db.update(userid, cv, whereClause, whereArgs);
                // The event is posted only when at least one row changed. It carries the bare
                // userId without the prefix, together with the new desrc and callId.
                if (result > 0) {
                    EventBus.getDefault().post(new UpdateCallTimeEvent(userId, newDesrc, callId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Writes one int column and two text columns on the row keyed by (msgId, msgSeq) in a single
     * update. It returns the rows changed, or -1000 when an exception was caught.
     */
    public synchronized static int updataRecord(String userId, String msgId, long msgSeq, String key1, int value1, String key2, String value2, String key3, String value3) {
        String userid = userId;
        int result = -1000;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;

            ContentValues cv = new ContentValues();

            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =? ";
            String[] whereArgs = new String[]{msgId, String.valueOf(msgSeq)};
            cv.put(key1, value1);
            cv.put(key2, value2);
            cv.put(key3, value3);
            result = DBManager.db.update(quoteIdentifier(userid), cv, whereClause, whereArgs);
            Log.i(TAG, "updataRecord  result = " + result);
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord5 result: + userId = " + userid + " columnName1 = " + key1 + " value1 =" + value1 + " columnName2 = " + key2 + " value2 =" + value2 + " columnName3 = " + key3 + " value3 =" + value3 + " result=" + result);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord5 exception: + userId = " + userid + " e= " + e.getMessage());
            e.printStackTrace();
        } finally {
        }

        return result;
    }

    /**
     * With null where arguments this sets column key to value on every row in table ql plus
     * userId. No result is returned and errors only print a stack trace.
     */
    public synchronized static void updataRecord(String userId, String key, String value) {
        String userid = userId;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;

            ContentValues cv = new ContentValues();
            cv.put(key, value);
            DBManager.db.update(quoteIdentifier(userid), cv, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Overwrites every column of the row from the bean. The target table comes from
     * getTableFullName(), the same one insertRecord uses.
     */
    public synchronized static void updataRecord(MessageBean message) {
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // msg_timestamp is matched as well as the key pair, so a bean whose timestamp differs
            // from the stored row updates nothing.
            String whereClause = KEY_MSG_ID + "=?  and " + KEY_MSG_SEQ + " =?  and " + KEY_MSG_TIME + " =? ";
            // String.valueOf turns a null msg_id into the text null, which would then match no row
            // rather than throwing.
            String[] whereArgs = new String[]{String.valueOf(message.getMsg_id()), String.valueOf(message.getMsg_seq()), String.valueOf(message.getMsg_timestamp())};

            // Writes the bean's _id, whereas insertRecord always stores 0.
            contentValues.put(KEY_ID, message.get_id());
            contentValues.put(KEY_TYPE, message.getMsg_type());
            contentValues.put(KEY_USER_ID, message.getUser_id());
            contentValues.put(KEY_MSG_RAND, message.getMsg_rand());
            contentValues.put(KEY_MSG_ID, message.getMsg_id());
            contentValues.put(KEY_MSG_SEQ, message.getMsg_seq());
            contentValues.put(KEY_MSG_TIME, message.getMsg_timestamp());
            contentValues.put(KEY_SUMMARY, message.getSummary());
            contentValues.put(KEY_DESRC, message.getDesrc());
            contentValues.put(KEY_DESRC_EXT, message.getDesrc_ext());
            contentValues.put(KEY_CHARGE, message.getCharge());
            contentValues.put(KEY_STATUS, message.getStatus());
            contentValues.put(KEY_IS_SELF, message.getIsSelf());
            contentValues.put(KEY_IS_READED, message.getRead());
            contentValues.put(KEY_IS_PEER_READED, message.getPeer_read());
            contentValues.put(KEY_IMAGE_THUMB_PATH, message.getImage_thumb_path());
            contentValues.put(KEY_IMAGE_LARGE_PAHT, message.getImage_large_path());
            contentValues.put(KEY_IMAGE_LOCAL_PATH, message.getImagelocal_path());
            contentValues.put(KEY_VOICE_PATH, message.getVoice_path());
            contentValues.put(KEY_VOICE_DURATION, message.getVoice_duration());
            contentValues.put(KEY_VIDEO_PREVIEW, message.getVideo_preview());
            contentValues.put(KEY_VIDEO_PATH, message.getVideo_path());
            // Same encoding as in insertRecord: custom voice messages keep their listened value in
            // video_duration.
            if (TextUtils.equals(MessageBigType.messageCustomVoice, message.getMsg_type()))
                contentValues.put(KEY_VIDEO_DURATION, message.getVoiceListened());
            else
                contentValues.put(KEY_VIDEO_DURATION, message.getVideo_duration());
            contentValues.put(KEY_CUSTOM_INT, message.getCustom_int());
            contentValues.put(KEY_CUSTOM_STRING, message.getCustom_string());
            contentValues.put(KEY_OBJECT, message.getObjectData());
            contentValues.put(KEY_CUSTOM_EXT1, message.getCustom_ext1());
            contentValues.put(KEY_CUSTOM_EXT2, message.getCustom_ext2());
            contentValues.put(KEY_CUSTOM_EXT3, message.getCustom_ext3());
            contentValues.put(KEY_CUSTOM_EXT4, message.getCustom_ext4());//自定义成员变量
            contentValues.put(KEY_CUSTOM_EXT5, message.getCustom_ext5());
            contentValues.put(KEY_CUSTOM_EXT6, message.getCustom_ext6());
            // The number of rows changed is discarded, so the caller cannot tell whether any row
            // matched.
            DBManager.db.update(quoteIdentifier(message.getTableFullName()), contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "updataRecord6 exception: " + " e= " + e.getMessage());
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Takes the full table name and adds no prefix. There is no try block, so a missing table
     * throws to the caller. The caller owns the returned cursor and must close it.
     */
    public synchronized static Cursor queryTheCursor(String userId) {
        String userid = userId;
        if (DBManager.db == null)
            DBManager.db = DBManager.helper.getWritableDatabase();
        Cursor c = DBManager.db.rawQuery("SELECT * FROM " + quoteIdentifier(userid), null);
        return c;
    }

    /**
     * Counts rows by loading the whole table into a cursor. The argument is the full table name.
     * It returns 0 for an empty or missing table and on any error.
     */
    public synchronized static long getCount(String userId) {
        String userid = userId;
        Cursor cursor = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            cursor = DBManager.db.rawQuery("SELECT * FROM " + quoteIdentifier(userid), null);
            int count = (cursor != null) ? cursor.getCount() : 0;
            return count;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Returns the first row of table ql plus userId. With no ORDER BY, that is whichever row
     * SQLite yields first. Only msg_id, msg_rand and msg_seq are filled in, and the result is null
     * when the table is empty or the query fails.
     */
    public synchronized static MessageBean getFirstRecord(String userId) {
        Cursor cursor = null;
        MessageBean messageBean = null;
        try {

            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String userid = tableNamePrefix + userId;
            String sql = "SELECT * FROM " + quoteIdentifier(userid) + " limit 1";
            cursor = DBManager.db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                messageBean = new MessageBean();
                messageBean.setMsg_id(cursor.getString(cursor.getColumnIndex(KEY_MSG_ID)));
                messageBean.setMsg_rand(cursor.getLong(cursor.getColumnIndex(KEY_MSG_RAND)));
                messageBean.setMsg_seq(cursor.getLong(cursor.getColumnIndex(KEY_MSG_SEQ)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messageBean;
    }


    /**
     * Loads every row of table ql plus userId with no ORDER BY, so the rows come in SQLite's scan
     * order. It returns an empty list on a missing table or any error; an error part-way through
     * keeps the rows already added.
     */
    public synchronized static List<MessageBean> queryAllRecord(String userId) {
        Cursor c = null;
        MessageBean messageBean = null;
        List<MessageBean> list = new ArrayList<MessageBean>();
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String userid = tableNamePrefix + userId;
            String sql = "SELECT * FROM " + quoteIdentifier(userid);
            c = DBManager.db.rawQuery(sql, null);
            // Holds the previous row's timestamp, starting at 0, so that each bean can be compared
            // with the message stored before it.
            long tempTime = 0;

            long msgTime = 0;

            while (c.moveToNext()) {
                messageBean = new MessageBean();
                messageBean.set_id(c.getLong(c.getColumnIndex(KEY_ID)));
                messageBean.setMsg_type(c.getString(c.getColumnIndex(KEY_TYPE)));
                messageBean.setUser_id(c.getString(c.getColumnIndex(KEY_USER_ID)));
                messageBean.setMsg_id(c.getString(c.getColumnIndex(KEY_MSG_ID)));
                messageBean.setMsg_rand(c.getLong(c.getColumnIndex(KEY_MSG_RAND)));
                messageBean.setMsg_seq(c.getLong(c.getColumnIndex(KEY_MSG_SEQ)));

                msgTime = c.getLong(c.getColumnIndex(KEY_MSG_TIME));
                messageBean.setMsg_timestamp(msgTime);

                messageBean.setSummary(c.getString(c.getColumnIndex(KEY_SUMMARY)));
                messageBean.setDesrc(c.getString(c.getColumnIndex(KEY_DESRC)));
                messageBean.setDesrc_ext(c.getString(c.getColumnIndex(KEY_DESRC_EXT)));
                messageBean.setCharge(c.getDouble(c.getColumnIndex(KEY_CHARGE)));
                messageBean.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
                messageBean.setIsSelf(c.getInt(c.getColumnIndex(KEY_IS_SELF)));
                messageBean.setRead(c.getInt(c.getColumnIndex(KEY_IS_READED)));
                messageBean.setPeer_read(c.getInt(c.getColumnIndex(KEY_IS_PEER_READED)));
                messageBean.setImage_thumb_path(c.getString(c.getColumnIndex(KEY_IMAGE_THUMB_PATH)));
                messageBean.setImage_large_path(c.getString(c.getColumnIndex(KEY_IMAGE_LARGE_PAHT)));
                messageBean.setImagelocal_path(c.getString(c.getColumnIndex(KEY_IMAGE_LOCAL_PATH)));
                messageBean.setVoice_path(c.getString(c.getColumnIndex(KEY_VOICE_PATH)));
                messageBean.setVoice_duration(c.getLong(c.getColumnIndex(KEY_VOICE_DURATION)));
                messageBean.setVideo_preview(c.getString(c.getColumnIndex(KEY_VIDEO_PREVIEW)));
                messageBean.setVideo_path(c.getString(c.getColumnIndex(KEY_VIDEO_PATH)));
                messageBean.setVideo_duration(c.getLong(c.getColumnIndex(KEY_VIDEO_DURATION)));
                // Restores voiceListened for voice types from video_duration, where insertRecord
                // placed it for custom voice messages.
                if (TextUtils.equals(MessageBigType.messageCustomVoice, messageBean.getMsg_type()) || TextUtils.equals(MessageBigType.messageSound, messageBean.getMsg_type())) {
                    try {
                        messageBean.setVoiceListened((int) messageBean.getVideo_duration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageBean.setCustom_int(c.getInt(c.getColumnIndex(KEY_CUSTOM_INT)));//自定义成员变量 int
                messageBean.setCustom_string(c.getString(c.getColumnIndex(KEY_CUSTOM_STRING)));//自定义成员变量 String
                messageBean.setObjectData(c.getBlob(c.getColumnIndex(KEY_OBJECT)));//自定义对象
                messageBean.setCustom_ext1(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT1)));//自定义成员变量 int
                messageBean.setCustom_ext2(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT2)));//自定义成员变量 int
                messageBean.setCustom_ext3(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT3)));//自定义成员变量 int
                messageBean.setCustom_ext4(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT4)));//自定义成员变量 String
                messageBean.setCustom_ext5(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT5)));//自定义成员变量 String
                messageBean.setCustom_ext6(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT6)));//自定义成员变量 String
                // Each row is passed the previous row's timestamp and its own. For example, rows
                // at 100 and 160 call setHasTime(0, 100) and then setHasTime(100, 160).
                messageBean.setHasTime(tempTime, msgTime);

                tempTime = msgTime;
                Log.i(TAG, "status = " + c.getInt(c.getColumnIndex(KEY_STATUS)));
                list.add(messageBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
            if (c != null) {
                c.close();
            }
        }

        return list;
    }


    /**
     * Returns up to count rows, newest first, from the table named exactly userId. Because LIMIT
     * takes count verbatim, 0 returns nothing and a negative value means no limit in SQLite.
     */
    public synchronized static List<MessageBean> queryLastCountRecord(String userId, int count) {
        Cursor c = null;
        MessageBean messageBean = null;
        List<MessageBean> list = new ArrayList<MessageBean>();
        // A 0-based row index, used to spot the last row that the limit allows.
        int i = -1;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "SELECT * FROM " + quoteIdentifier(userId) + " order by msg_timestamp desc limit " + count;
            c = DBManager.db.rawQuery(sql, null);
            long tempTime = 0;

            long msgTime = 0;

            while (c.moveToNext()) {
                i++;
                messageBean = new MessageBean();
                messageBean.set_id(c.getLong(c.getColumnIndex(KEY_ID)));
                messageBean.setMsg_type(c.getString(c.getColumnIndex(KEY_TYPE)));
                messageBean.setUser_id(c.getString(c.getColumnIndex(KEY_USER_ID)));
                messageBean.setMsg_id(c.getString(c.getColumnIndex(KEY_MSG_ID)));
                messageBean.setMsg_rand(c.getLong(c.getColumnIndex(KEY_MSG_RAND)));
                messageBean.setMsg_seq(c.getLong(c.getColumnIndex(KEY_MSG_SEQ)));

                msgTime = c.getLong(c.getColumnIndex(KEY_MSG_TIME));
                messageBean.setMsg_timestamp(msgTime);

                messageBean.setSummary(c.getString(c.getColumnIndex(KEY_SUMMARY)));
                messageBean.setDesrc(c.getString(c.getColumnIndex(KEY_DESRC)));
                messageBean.setDesrc_ext(c.getString(c.getColumnIndex(KEY_DESRC_EXT)));
                messageBean.setCharge(c.getDouble(c.getColumnIndex(KEY_CHARGE)));
                messageBean.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
                messageBean.setIsSelf(c.getInt(c.getColumnIndex(KEY_IS_SELF)));
                messageBean.setRead(c.getInt(c.getColumnIndex(KEY_IS_READED)));
                messageBean.setPeer_read(c.getInt(c.getColumnIndex(KEY_IS_PEER_READED)));
                messageBean.setImage_thumb_path(c.getString(c.getColumnIndex(KEY_IMAGE_THUMB_PATH)));
                messageBean.setImage_large_path(c.getString(c.getColumnIndex(KEY_IMAGE_LARGE_PAHT)));
                messageBean.setImagelocal_path(c.getString(c.getColumnIndex(KEY_IMAGE_LOCAL_PATH)));
                messageBean.setVoice_path(c.getString(c.getColumnIndex(KEY_VOICE_PATH)));
                messageBean.setVoice_duration(c.getLong(c.getColumnIndex(KEY_VOICE_DURATION)));
                messageBean.setVideo_preview(c.getString(c.getColumnIndex(KEY_VIDEO_PREVIEW)));
                messageBean.setVideo_path(c.getString(c.getColumnIndex(KEY_VIDEO_PATH)));
                messageBean.setVideo_duration(c.getLong(c.getColumnIndex(KEY_VIDEO_DURATION)));
                if (TextUtils.equals(MessageBigType.messageCustomVoice, messageBean.getMsg_type()) || TextUtils.equals(MessageBigType.messageSound, messageBean.getMsg_type())) {
                    try {
                        messageBean.setVoiceListened((int) messageBean.getVideo_duration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageBean.setCustom_int(c.getInt(c.getColumnIndex(KEY_CUSTOM_INT)));//自定义成员变量 int
                messageBean.setCustom_string(c.getString(c.getColumnIndex(KEY_CUSTOM_STRING)));//自定义成员变量 String
                messageBean.setObjectData(c.getBlob(c.getColumnIndex(KEY_OBJECT)));//自定义对象
                messageBean.setCustom_ext1(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT1)));//自定义成员变量 int
                messageBean.setCustom_ext2(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT2)));//自定义成员变量 int
                messageBean.setCustom_ext3(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT3)));//自定义成员变量 int
                messageBean.setCustom_ext4(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT4)));//自定义成员变量 String
                messageBean.setCustom_ext5(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT5)));//自定义成员变量 String
                messageBean.setCustom_ext6(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT6)));//自定义成员变量 String
                // Rows are newest first, so tempTime holds the next newer message's time. The row
                // at index count minus 1, the oldest of a full page, gets setHasTime(500, 0)
                // instead. With count 3, rows 0 and 1 get the neighbour comparison and row 2 gets
                // the fixed call; a page shorter than count never reaches that branch.
                if (i != count - 1) {
                    messageBean.setHasTime(tempTime, msgTime);
                } else {
                    messageBean.setHasTime(5 * 100, 0);
                }
                Log.i(TAG, "timestamp = " + msgTime);
                tempTime = msgTime;
                list.add(messageBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Returns the newest row, by timestamp, whose status is not msg_has_delete, from the table
     * named exactly userId. It returns null when no such row exists.
     */
    public synchronized static MessageBean queryLastMessageBean(String userId) {
        Cursor c1 = null;
        // Created before the query, so if an exception occurs the method returns this blank bean
        // rather than null.
        MessageBean messageBean = new MessageBean();
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "SELECT * FROM " + quoteIdentifier(userId) + " where " + KEY_STATUS + " !=?  order by msg_timestamp desc limit 1";
            String[] sqlArgs = new String[]{String.valueOf(MessageStatus.msg_has_delete)};
            c1 = DBManager.db.rawQuery(sql, sqlArgs);
            // The empty case returns null from inside the try; finally still closes the cursor.
            if (c1.getCount() > 0) {
                while (c1.moveToNext()) {
                    messageBean.set_id(c1.getLong(c1.getColumnIndex(KEY_ID)));
                    messageBean.setMsg_type(c1.getString(c1.getColumnIndex(KEY_TYPE)));
                    messageBean.setUser_id(c1.getString(c1.getColumnIndex(KEY_USER_ID)));
                    messageBean.setMsg_id(c1.getString(c1.getColumnIndex(KEY_MSG_ID)));
                    messageBean.setMsg_rand(c1.getLong(c1.getColumnIndex(KEY_MSG_RAND)));
                    messageBean.setMsg_seq(c1.getLong(c1.getColumnIndex(KEY_MSG_SEQ)));
                    messageBean.setMsg_timestamp(c1.getLong(c1.getColumnIndex(KEY_MSG_TIME)));
                    messageBean.setSummary(c1.getString(c1.getColumnIndex(KEY_SUMMARY)));
                    messageBean.setDesrc(c1.getString(c1.getColumnIndex(KEY_DESRC)));
                    messageBean.setDesrc_ext(c1.getString(c1.getColumnIndex(KEY_DESRC_EXT)));
                    messageBean.setCharge(c1.getDouble(c1.getColumnIndex(KEY_CHARGE)));
                    messageBean.setStatus(c1.getInt(c1.getColumnIndex(KEY_STATUS)));
                    messageBean.setIsSelf(c1.getInt(c1.getColumnIndex(KEY_IS_SELF)));
                    messageBean.setRead(c1.getInt(c1.getColumnIndex(KEY_IS_READED)));
                    messageBean.setPeer_read(c1.getInt(c1.getColumnIndex(KEY_IS_PEER_READED)));
                    messageBean.setImage_thumb_path(c1.getString(c1.getColumnIndex(KEY_IMAGE_THUMB_PATH)));
                    messageBean.setImage_large_path(c1.getString(c1.getColumnIndex(KEY_IMAGE_LARGE_PAHT)));
                    messageBean.setImagelocal_path(c1.getString(c1.getColumnIndex(KEY_IMAGE_LOCAL_PATH)));
                    messageBean.setVoice_path(c1.getString(c1.getColumnIndex(KEY_VOICE_PATH)));
                    messageBean.setVoice_duration(c1.getLong(c1.getColumnIndex(KEY_VOICE_DURATION)));
                    messageBean.setVideo_preview(c1.getString(c1.getColumnIndex(KEY_VIDEO_PREVIEW)));
                    messageBean.setVideo_path(c1.getString(c1.getColumnIndex(KEY_VIDEO_PATH)));
                    messageBean.setVideo_duration(c1.getLong(c1.getColumnIndex(KEY_VIDEO_DURATION)));
                    if (TextUtils.equals(MessageBigType.messageCustomVoice, messageBean.getMsg_type()) || TextUtils.equals(MessageBigType.messageSound, messageBean.getMsg_type())) {
                        try {
                            messageBean.setVoiceListened((int) messageBean.getVideo_duration());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    messageBean.setCustom_int(c1.getInt(c1.getColumnIndex(KEY_CUSTOM_INT)));//自定义成员变量 int
                    messageBean.setCustom_string(c1.getString(c1.getColumnIndex(KEY_CUSTOM_STRING)));//自定义成员变量 String
                    messageBean.setObjectData(c1.getBlob(c1.getColumnIndex(KEY_OBJECT)));//自定义对象
                    messageBean.setCustom_ext1(c1.getInt(c1.getColumnIndex(KEY_CUSTOM_EXT1)));//自定义成员变量 int
                    messageBean.setCustom_ext2(c1.getInt(c1.getColumnIndex(KEY_CUSTOM_EXT2)));//自定义成员变量 int
                    messageBean.setCustom_ext3(c1.getInt(c1.getColumnIndex(KEY_CUSTOM_EXT3)));//自定义成员变量 int
                    messageBean.setCustom_ext4(c1.getString(c1.getColumnIndex(KEY_CUSTOM_EXT4)));//自定义成员变量 String
                    messageBean.setCustom_ext5(c1.getString(c1.getColumnIndex(KEY_CUSTOM_EXT5)));//自定义成员变量 String
                    messageBean.setCustom_ext6(c1.getString(c1.getColumnIndex(KEY_CUSTOM_EXT6)));//自定义成员变量 String
                }
            } else
                return null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c1 != null) {
                c1.close();
                c1 = null;
            }
            if (c1 != null) {
                c1.close();
            }
        }
        return messageBean;
    }

    /**
     * Returns msg_seq of the newest row by timestamp, with deleted rows included, from the table
     * named exactly userId. It returns 0 when the table is empty, missing or unreadable.
     */
    public synchronized static long queryLastMessage(String userId){
        Cursor c1 = null;
        long lastMsg_seq = 0;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "SELECT * FROM " + quoteIdentifier(userId) + " order by msg_timestamp desc limit 1";
            c1 = DBManager.db.rawQuery(sql, null);
            while (c1.moveToNext()) {

                lastMsg_seq = c1.getLong(c1.getColumnIndex(KEY_MSG_SEQ));
                KLog.d("MESSAGETEST","客户端消息seq为：" + c1.getLong(c1.getColumnIndex(KEY_MSG_SEQ)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return lastMsg_seq;
    }

    /**
     * Returns one page of the table named exactly userId; the caller advances start by MAX_MESSAGE
     * to load older pages.
     */
    public synchronized static List<MessageBean> queryRecord(String userId, int start) {
        Cursor c = null;
        MessageBean messageBean = null;
        List<MessageBean> list = new ArrayList<MessageBean>();
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            // Skips start rows and takes up to MAX_MESSAGE, newest first (messages of the same
            // second in the order they were stored). With start 20 that is the 21st to the 40th
            // newest. Deleted rows are dropped after the LIMIT, so a page can hold fewer than 20.
            String sql = "SELECT * FROM " + quoteIdentifier(userId) + " order by msg_timestamp desc, rowid desc limit " + start + " , " + MAX_MESSAGE;
            c = DBManager.db.rawQuery(sql, null);
            while (c.moveToNext()) {
                // Every row is mapped before the status check, so deleted rows are built and then
                // dropped.
                MessageBean messageBean2 = newMessageBean(c);
                if (MessageStatus.msg_has_delete != c.getInt(c.getColumnIndex(KEY_STATUS))) {
                    list.add(messageBean2);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Matches on msg_id only, in the table named exactly userId. If several seqs share that id,
     * the first row returned is used. It returns null when nothing matches or on error.
     */
    public synchronized static MessageBean getMessageRecordByDbId(String userId, String msgId) {
        Cursor c = null;
        MessageBean messageBean = null;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "select * from " + quoteIdentifier(userId) + " where  " + KEY_MSG_ID + "=? ";
            String whereArgs[] = {msgId};

            c = DBManager.db.rawQuery(sql, whereArgs);

            if (c != null && c.getCount() > 0) {
                // The count check above guarantees this lands on a row before the mapping reads
                // it.
                c.moveToNext();

                messageBean = newMessageBean(c);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return messageBean;
    }

    /**
     * Maps the cursor's current row into a new bean; the caller must already have moved the cursor
     * onto a row. If a column read fails part-way, the bean comes back filled only up to that
     * column.
     */
    private static MessageBean newMessageBean(Cursor c) {

        MessageBean messageBean = new MessageBean();
        try {
            messageBean.set_id(c.getLong(c.getColumnIndex(KEY_ID)));
            messageBean.setMsg_type(c.getString(c.getColumnIndex(KEY_TYPE)));
            messageBean.setUser_id(c.getString(c.getColumnIndex(KEY_USER_ID)));
            messageBean.setMsg_id(c.getString(c.getColumnIndex(KEY_MSG_ID)));
            messageBean.setMsg_rand(c.getLong(c.getColumnIndex(KEY_MSG_RAND)));
            messageBean.setMsg_seq(c.getLong(c.getColumnIndex(KEY_MSG_SEQ)));
            messageBean.setMsg_timestamp(c.getLong(c.getColumnIndex(KEY_MSG_TIME)));
            messageBean.setSummary(c.getString(c.getColumnIndex(KEY_SUMMARY)));
            messageBean.setDesrc(c.getString(c.getColumnIndex(KEY_DESRC)));
            messageBean.setDesrc_ext(c.getString(c.getColumnIndex(KEY_DESRC_EXT)));
            messageBean.setCharge(c.getDouble(c.getColumnIndex(KEY_CHARGE)));
            messageBean.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
            messageBean.setIsSelf(c.getInt(c.getColumnIndex(KEY_IS_SELF)));
            messageBean.setRead(c.getInt(c.getColumnIndex(KEY_IS_READED)));
            messageBean.setPeer_read(c.getInt(c.getColumnIndex(KEY_IS_PEER_READED)));
            messageBean.setImage_thumb_path(c.getString(c.getColumnIndex(KEY_IMAGE_THUMB_PATH)));
            messageBean.setImage_large_path(c.getString(c.getColumnIndex(KEY_IMAGE_LARGE_PAHT)));
            messageBean.setImagelocal_path(c.getString(c.getColumnIndex(KEY_IMAGE_LOCAL_PATH)));
            messageBean.setVoice_path(c.getString(c.getColumnIndex(KEY_VOICE_PATH)));
            messageBean.setVoice_duration(c.getLong(c.getColumnIndex(KEY_VOICE_DURATION)));
            messageBean.setVideo_preview(c.getString(c.getColumnIndex(KEY_VIDEO_PREVIEW)));
            messageBean.setVideo_path(c.getString(c.getColumnIndex(KEY_VIDEO_PATH)));
            messageBean.setVideo_duration(c.getLong(c.getColumnIndex(KEY_VIDEO_DURATION)));
            // Same voice handling as in the other readers: video_duration becomes voiceListened
            // for custom voice and sound types.
            if (TextUtils.equals(MessageBigType.messageCustomVoice, messageBean.getMsg_type()) || TextUtils.equals(MessageBigType.messageSound, messageBean.getMsg_type())) {
                try {
                    messageBean.setVoiceListened((int) messageBean.getVideo_duration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            messageBean.setCustom_int(c.getInt(c.getColumnIndex(KEY_CUSTOM_INT)));//自定义成员变量 int
            messageBean.setCustom_string(c.getString(c.getColumnIndex(KEY_CUSTOM_STRING)));//自定义成员变量 String
            messageBean.setObjectData(c.getBlob(c.getColumnIndex(KEY_OBJECT)));//自定义对象
            messageBean.setCustom_ext1(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT1)));//自定义成员变量 int
            messageBean.setCustom_ext2(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT2)));//自定义成员变量 int
            messageBean.setCustom_ext3(c.getInt(c.getColumnIndex(KEY_CUSTOM_EXT3)));//自定义成员变量 int
            messageBean.setCustom_ext4(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT4)));//自定义成员变量 String
            messageBean.setCustom_ext5(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT5)));//自定义成员变量 String
            messageBean.setCustom_ext6(c.getString(c.getColumnIndex(KEY_CUSTOM_EXT6)));//自定义成员变量 String
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Counts the messages the user sent (self = 1) that are of either truth type, in the table
     * named exactly userId. It returns 0 when there are none or on error.
     */
    public synchronized static int getTruthMessageSendTimes(String userId) {
        Cursor cursor = null;
        int realCount = 0;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            String sql = "select * from " + quoteIdentifier(userId) + " where (" + KEY_TYPE + "=?  or " + KEY_TYPE + "=? ) and " + KEY_IS_SELF + " =1 ";
            String[] sqlArgs = new String[]{MessageBigType.messageCustomTruth, MessageBigType.messageCustomTruthReply};

            cursor = DBManager.db.rawQuery(sql, sqlArgs);
            // getCount is the whole result size, so the first iteration already has the answer and
            // returns it after closing the cursor.
            while (cursor.moveToNext()) {
                realCount = cursor.getCount();
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return realCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Same paging as queryRecord, with a page size chosen by the caller. The order is by timestamp
     * alone, so messages from the same second have no fixed order between calls.
     */
    public synchronized static List<MessageBean> queryRecordLivePrivate(String userId, int start, int lianxisize) {
        Cursor c = null;
        MessageBean messageBean = null;
        List<MessageBean> list = new ArrayList<MessageBean>();
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "SELECT * FROM " + quoteIdentifier(userId) + " order by msg_timestamp desc limit " + start + " , " + lianxisize;
            c = DBManager.db.rawQuery(sql, null);
            while (c.moveToNext()) {
                MessageBean messageBean2 = newMessageBean(c);
                if (MessageStatus.msg_has_delete != c.getInt(c.getColumnIndex(KEY_STATUS))) {
                    list.add(messageBean2);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Scans table ql plus userId from newest to oldest for the newest message the user sent
     * successfully whose type is not messageCustom. It then returns desrc_ext of the row just
     * newer than that one.
     */
    public synchronized static String queryChargeRecord(String userId) {
        Cursor c = null;
        String desrc_ext = null;

        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String userid = tableNamePrefix + userId;
            String sql = "SELECT * FROM " + quoteIdentifier(userid) + " order by msg_timestamp desc";

            c = DBManager.db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int is_self = c.getInt(c.getColumnIndex(KEY_IS_SELF));
                int status = c.getInt(c.getColumnIndex(KEY_STATUS));
                String type = c.getString(c.getColumnIndex(KEY_TYPE));

                if (is_self == 1) {//自己发送的消息
                    if (status == MessageStatus.msg_send_succ) {
                        // A null msg_type throws here; the catch ends the scan and null is
                        // returned.
                        if (!type.equals(MessageBigType.messageCustom)) {
                            // If the match is already the newest row, there is no newer row, the
                            // method returns null and the scan stops. Example, newest first: A
                            // received, then B sent OK. B matches and moveToPrevious lands on A,
                            // so A's desrc_ext is returned.
                            if (!c.isFirst()) {
                                c.moveToPrevious();
                                desrc_ext = c.getString(c.getColumnIndex(KEY_DESRC_EXT));
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
            if (c != null) {
                c.close();
            }
        }

        return desrc_ext;
    }

    /**
     * Finds the same target row as queryChargeRecord, but when the match is the newest row it uses
     * that row itself. It then sets the chosen row's desrc_ext to "reset" and returns the old
     * value, or null when nothing was found or an error occurred.
     */
    public synchronized static String resetChargeRecord(String userId) {
        Cursor c = null;
        String desrc_ext = null;
        String msg_id = "";
        long msg_seq = 0;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String userid = tableNamePrefix + userId;
            String sql = "SELECT * FROM " + quoteIdentifier(userid) + " order by msg_timestamp desc";
            c = DBManager.db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int is_self = c.getInt(c.getColumnIndex(KEY_IS_SELF));
                int status = c.getInt(c.getColumnIndex(KEY_STATUS));
                String type = c.getString(c.getColumnIndex(KEY_TYPE));

                if (is_self == 1) {//自己发送的消息
                    if (status == MessageStatus.msg_send_succ) {
                        if (!type.equals(MessageBigType.messageCustom)) {
                            if (c.isFirst()) {
                                desrc_ext = c.getString(c.getColumnIndex(KEY_DESRC_EXT));
                            } else {
                                // msg_id and msg_seq are read after this move, so the row that
                                // gets reset is the same row whose desrc_ext was returned, not the
                                // sent message that matched.
                                c.moveToPrevious();
                                desrc_ext = c.getString(c.getColumnIndex(KEY_DESRC_EXT));
                            }
                            msg_id = c.getString(c.getColumnIndex(KEY_MSG_ID));
                            msg_seq = c.getLong(c.getColumnIndex(KEY_MSG_SEQ));
                            Log.i(TAG, "resetChargeRecord find userId  =  " + userId);
                            break;
                        }
                    }
                }
            }
            // The cursor is closed before the nested update so it is not held open during the
            // write.
            if (c != null) {
                c.close();
                c = null;
            }
            // A row whose desrc_ext is already null is left untouched, and so is the case where
            // nothing matched.
            if (desrc_ext != null) {
                // Passes the bare userId; the String overload adds the prefix again, so it writes
                // to the same ql table this method scanned.
                updataRecord(userId, msg_id, msg_seq, KEY_DESRC_EXT, "reset");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one in the scan, reports null even if a value had been read.
            desrc_ext = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return desrc_ext;
    }

    /**
     * Deletes every row of table ql plus userId but keeps the table and its schema. Errors are
     * swallowed silently.
     */
    public synchronized static void clearTableAllRecord(String userId) {
        String userid = userId;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            userid = tableNamePrefix + userId;
            DBManager.db.delete(quoteIdentifier(userid), null, null);
        } catch (Exception e) {
        } finally {

        }
    }

    /**
     * Drops the table named exactly userId, with no prefix added. IF EXISTS makes a missing table
     * a no-op, and any other error is swallowed.
     */
    public synchronized static void deleteTable(String userId) {
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();
            String sql = "DROP TABLE IF EXISTS " + quoteIdentifier(userId);
            DBManager.db.execSQL(sql);
        } catch (Exception e) {
        } finally {

        }
    }
}
