// Stand-in for DBFlow 3.x (not served): SQLite column types used in migrations.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
