/*
 * Shares one writable SQLite connection and its DBHelper across the app through static fields.
 * Either init(Context) or the constructor sets them up, and both also make sure the conversation
 * table exists. getInstance builds the singleton from the stored context, so init or the
 * constructor must run first with a real context; otherwise a null context is passed on.
 * deleteDatabase nulls db and helper but keeps the singleton, so only a later init or constructor
 * call reopens them.
 */
package com.mm.michat.new_message_db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.framework.klog.KLog;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

public class DBManager {
    public static SQLiteDatabase db;
    public static DBHelper helper;

    private static Context context;
    private String TAG = this.getClass().getSimpleName();

    public DBManager(Context context) {
        DBManager.context = context;
        if (helper == null) {
            helper = new DBHelper(context);
        }
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        ConversionDB.createConversionTable();
    }

    /**
     * Same steps as the constructor but without creating the singleton. helper and db are created
     * only when null, so a repeat call just replaces the stored context and runs table creation
     * again.
     */
    public static void init(Context context1) {
        context = context1;
        if (helper == null) {
            helper = new DBHelper(context);
        }
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        ConversionDB.createConversionTable();
    }

    private static DBManager m_DBManager;

    public static DBManager getInstance() {
        if (m_DBManager == null) {
            m_DBManager = new DBManager(context);
        }
        return m_DBManager;
    }

    /**
     * 删除数据库
     */
    public boolean deleteDatabase() {
        boolean b = false;
        try {
            // The file is deleted before the open connection is closed. b reflects the deletion
            // alone, and stays false if an exception is thrown first; failures are logged and
            // shown as a toast rather than rethrown.
            b = context.deleteDatabase(DBHelper.DATABASE_NAME);
            if (db != null) {
                db.close();
                db = null;
            }
            if (helper != null) {
                helper.close();
                helper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD("cleanAllChattingrecords", "删除失败");
            ToastUtil.showShortToastCenter("删除失败，请重试，否则可能影响您的正常使用");
        }
        WriteLogFileUtil.writeMessageLogToSD("cleanAllChattingrecords", "删除结果" + b);
        return b;
    }

    /**
     * 删除指定数据库
     *
     * @param id
     */
    public boolean deleteAppointDatabase(String id) {
        boolean b = false;
        try {
            if (StringUtil.isEmpty(id)) {
                return false;
            }
            // Builds a per-user file name from the base name: for example, id 123 gives
            // im_message_123.db.
            String DATABASE_NAME_new = DBHelper.DATABASE_NAME_NO_SUFFIX + "_" + id + DBHelper.DATABASE_SUFFIX;
            b = context.deleteDatabase(DATABASE_NAME_new);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(e.getMessage());
            WriteLogFileUtil.writeMessageLogToSD("cleanAllChattingrecords", "删除失败");
            ToastUtil.showShortToastCenter("删除失败，请重试，否则可能影响您的正常使用");
        }
        KLog.d("删除结果" + b);
        WriteLogFileUtil.writeMessageLogToSD("cleanAllChattingrecords", "删除结果" + b);
        return b;
    }

    public boolean isTabExists(String tableName) {
        // Scans every table name in sqlite_master and compares it exactly and case-sensitively
        // with tableName. The cursor is closed on both the found and the not-found path. This uses
        // the static db, so it needs the database to be opened first.
        Cursor c = db.rawQuery("select name from sqlite_master where type='table';", null);
        while (c.moveToNext()) {
            String TABNAME = c.getString(0);
            KLog.d("tabnametest", "TABNAME=" + TABNAME);
            if (tableName.equals(TABNAME)) {
                c.close();
                return true;
            }
        }
        c.close();
        return false;
    }
}
