/*
 * Keeps a local SQLite table of group conversations, one row per group keyed by GroupId. Both
 * methods share the static DBManager.db handle and open it from DBManager.helper on first use.
 * Both are static synchronized, so they run one at a time on this class.
 * createGroupConversationTable must run before insertOneRecord, which copies a GroupInfoBean's
 * getters into the columns declared here and upserts the row. Errors in either method are logged
 * and swallowed, not thrown.
 */
package com.mm.michat.chat.group;

import android.content.ContentValues;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.new_message_db.DBManager;
import com.mm.michat.utils.WriteLogFileUtil;

public class GroupConversationDB {

    public static String TAG = "GroupConversationDB";

    /**
     * Table name, also built into the CREATE statement; renaming it leaves any existing table in
     * place and creates a new, empty one.
     */
    public static String GROUPCONVERSION_TABLE = "groupconversion";


    public static String KEY_GroupId = "GroupId";
    public static String KEY_GroupType = "GroupType";
    public static String KEY_GroupName = "GroupName";
    public static String KEY_Introduction = "Introduction";
    public static String KEY_Notification = "Notification";
    public static String KEY_FaceUrl = "FaceUrl";
    public static String KEY_Owner_Account = "Owner_Account";
    public static String KEY_CreateTime = "CreateTime";
    public static String KEY_MemberNum = "MemberNum";
    public static String KEY_MaxMemberNum = "MaxMemberNum";
    public static String KEY_LastInfoTime = "LastInfoTime";
    public static String KEY_LastMsg = "LastMsg";
    public static String KEY_LastMsgTime = "LastMsgTime";
    public static String KEY_unReadNum = "unReadNum";
    public static String KEY_Draft = "Draft";
    public static String KEY_UserCheckTime = "UserCheckTime";
    public static String KEY_IsSilenceAll = "IsSilenceAll";
    public static String KEY_GroupNickname = "GroupNickname";
    public static String KEY_JoinTime = "JoinTime";
    public static String KEY_IsSilence = "IsSilence";
    public static String KEY_RecvOpt = "RecvOpt";
    public static String KEY_FansHeat = "FansHeat";
    public static String KEY_FansLever = "FansLever";
    public static String KEY_ApplyJoinOption = "ApplyJoinOption";


    /**
     * IF NOT EXISTS makes repeated calls harmless, but it also means schema edits here never reach
     * a table that already exists. GroupId as primary key is what lets insertOneRecord overwrite a
     * group's row.
     */
    public static synchronized void createGroupConversationTable() {

        try {
            // Lazily opens the shared writable handle; later callers reuse whatever handle is
            // already set.
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            DBManager.db.execSQL(
                    "CREATE TABLE IF NOT EXISTS "
                            + GROUPCONVERSION_TABLE
                            + " ("

                            + KEY_GroupId + " TEXT NOT NULL,"
                            + KEY_GroupType + " TEXT NOT NULL,"

                            + KEY_GroupName + " TEXT ,"
                            + KEY_Introduction + " TEXT ,"
                            + KEY_Notification + " TEXT ,"
                            + KEY_FaceUrl + " TEXT ,"
                            + KEY_Owner_Account + " TEXT ,"
                            + KEY_CreateTime + " INTEGER DEFAULT 0, "
                            + KEY_MemberNum + " INTEGER DEFAULT 0, "
                            + KEY_MaxMemberNum + " INTEGER , "
                            + KEY_LastInfoTime + " INTEGER , "
                            + KEY_LastMsg + " TEXT ,"
                            + KEY_LastMsgTime + " INTEGER , "
                            + KEY_unReadNum + " INTEGER , "
                            + KEY_Draft + " TEXT ,"
                            + KEY_UserCheckTime + " INTEGER , "
                            + KEY_IsSilenceAll + " INTEGER , "
                            + KEY_GroupNickname + " TEXT ,"
                            + KEY_JoinTime + " INTEGER , "
                            + KEY_IsSilence + " INTEGER , "
                            + KEY_RecvOpt + " TEXT ,"

                            + KEY_FansHeat + " INTEGER , "
                            + KEY_FansLever + " INTEGER , "
                            + KEY_ApplyJoinOption + " TEXT ,"

                            + "PRIMARY KEY (GroupId)" + " );");
        } catch (Exception e) {
            // The caller gets no signal of failure, and a later insert into the missing table ends
            // with -1.
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "createTable exception: " + e.getMessage());
            Log.v(TAG, "Create chatTable tableName failed");
        }
    }


    /**
     * Returns the new row ID, or -1 if opening the handle, reading a null bean or the write fails.
     * Inserting two beans with GroupId g1 leaves one row holding the second bean's values.
     */
    public static synchronized long insertOneRecord(GroupInfoBean mGroupInfoBean) {
        long row = -1;
        try {
            if (DBManager.db == null)
                DBManager.db = DBManager.helper.getWritableDatabase();

            // Draft and UserCheckTime are not held by the bean, so they stay at their default of null.
            ContentValues values = new ContentValues();
            // A null GroupId or GroupType breaks the NOT NULL constraint, so the write fails and
            // -1 is returned.
            values.put(KEY_GroupId, mGroupInfoBean.getGroupId());
            values.put(KEY_GroupType, mGroupInfoBean.getGroupType());
            values.put(KEY_GroupName, mGroupInfoBean.getGroupName());
            values.put(KEY_Introduction, mGroupInfoBean.getIntroduction());
            values.put(KEY_Notification, mGroupInfoBean.getNotification());
            values.put(KEY_FaceUrl, mGroupInfoBean.getFaceUrl());
            values.put(KEY_Owner_Account, mGroupInfoBean.getOwner_Account());
            // The numeric getters return int, so missing values are stored as 0 rather than SQL
            // NULL.
            values.put(KEY_CreateTime, mGroupInfoBean.getCreateTime());
            values.put(KEY_MemberNum, mGroupInfoBean.getMemberNum());

            values.put(KEY_MaxMemberNum, mGroupInfoBean.getMaxMemberNum());
            values.put(KEY_LastInfoTime, mGroupInfoBean.getLastInfoTime());
            values.put(KEY_LastMsg, mGroupInfoBean.getLastMsg());
            values.put(KEY_LastMsgTime, mGroupInfoBean.getLastMsgTime());
            values.put(KEY_unReadNum, mGroupInfoBean.getUnReadNum());


            values.put(KEY_IsSilenceAll, mGroupInfoBean.getIsSilenceAll());

            values.put(KEY_GroupNickname, mGroupInfoBean.getGroupNickname());
            values.put(KEY_JoinTime, mGroupInfoBean.getJoinTime());
            values.put(KEY_IsSilence, mGroupInfoBean.getIsSilence());
            values.put(KEY_RecvOpt, mGroupInfoBean.getRecvOpt());
            values.put(KEY_FansHeat, mGroupInfoBean.getFansHeat());
            values.put(KEY_FansLever, mGroupInfoBean.getFansLever());
            values.put(KEY_ApplyJoinOption, mGroupInfoBean.getApplyJoinOption());


            // On a GroupId conflict, replace deletes the old row and inserts this one, so a Draft
            // or UserCheckTime stored earlier is reset to null.
            row = DBManager.db.replace(GROUPCONVERSION_TABLE, null, values);


            Log.i(TAG, "insertOneRecord row = " + row);
        } catch (Exception e) {
            e.printStackTrace();
            // Logged to logcat and to a file log under a different tag; row keeps its initial -1.
            KLog.e(TAG, "insertOneRecord error = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD("ConversionDB", "insertOneRecord error = " + e.getMessage());
        }
        return row;
    }

}
