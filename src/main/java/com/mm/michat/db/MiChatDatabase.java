/*
 * Declares the DBFlow database by name and schema version, plus one ALTER TABLE migration for the
 * OtherUserModel table. When an installed database is older than version 7, DBFlow runs the nested
 * migration, which adds two integer columns.
 */
package com.mm.michat.db;

import com.mm.michat.chat.model.OtherUserModel;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = MiChatDatabase.NAME, version = MiChatDatabase.VERSION)
public class MiChatDatabase {

    public static final String NAME = "michatdatabase_db";

    /**
     * Migrations annotated with a version up to this number run when an older database is opened,
     * which includes the version-7 migration below.
     */
    public static final int VERSION = 7;

    @Migration(version = 7, database = MiChatDatabase.class)
    public static class Migration2OtherUserModel extends AlterTableMigration<OtherUserModel> {
        /**
         * AlterTableMigration needs the table class passed to its constructor so it knows which
         * table the ALTER statements target.
         */
        public Migration2OtherUserModel(Class<OtherUserModel> table) {
            super(table);
        }

        public void onPreMigrate() {
            // Columns must be registered here, before migrate runs, because AlterTableMigration
            // issues one ALTER TABLE ADD COLUMN for each entry it has collected.
            addColumn(SQLiteType.INTEGER,"timestamp");
            addColumn(SQLiteType.INTEGER,"isbanned");
        }
    }

}
