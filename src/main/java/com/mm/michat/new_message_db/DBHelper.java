/*
 * Opens the local message database under a fixed file name at schema version 6, and brings older
 * files up to date. onCreate builds no tables, because the conversation table is created elsewhere
 * after the database opens. onUpgrade therefore only alters that existing table, one step at a
 * time.
 */
package com.mm.michat.new_message_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME_NO_SUFFIX = "im_message";
    public static String DATABASE_SUFFIX = ".db";
    public static String DATABASE_NAME = DATABASE_NAME_NO_SUFFIX + DATABASE_SUFFIX;
    private static final int DATABASE_VERSION = 6;
    private String TAG = this.getClass().getSimpleName();

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "db onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "db onUpgrade");
        // Only a version-1 file gets the user_id index. The later checks use <, so steps
        // accumulate: an upgrade from 1 runs all four blocks in order, while one from 4 runs only
        // the status and the sex/voicereaded steps.
        if (oldVersion == 1) {
            db.execSQL("CREATE INDEX userid ON " + ConversionDB.CONVERSION_TABLE + " (user_id)");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE " + ConversionDB.CONVERSION_TABLE + " ADD checktime Integer DEFAULT (0)");
        }

        if(oldVersion < 5) {
            db.execSQL("ALTER TABLE " + ConversionDB.CONVERSION_TABLE + " ADD status Integer DEFAULT (0)");
        }

        if(oldVersion < 6) {
            db.execSQL("ALTER TABLE " + ConversionDB.CONVERSION_TABLE + " ADD sex Integer DEFAULT 1");

            db.execSQL("ALTER TABLE " + ConversionDB.CONVERSION_TABLE + " ADD voicereaded Integer DEFAULT (0)");
        }
    }
}
