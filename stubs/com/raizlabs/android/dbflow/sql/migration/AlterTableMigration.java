// Stand-in for DBFlow 3.x (not served): adds columns to a model's table (ALTER TABLE ... ADD COLUMN).
package com.raizlabs.android.dbflow.sql.migration;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Subclasses call addColumn(...) in onPreMigrate(); migrate() then adds each column. */
public class AlterTableMigration<T> implements Migration {

    private final Class<T> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String column : columnDefinitions) {
            try {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
            } catch (RuntimeException e) {
                // The column is already there (table created with the current columns).
                Log.w("AlterTableMigration", "skip " + column + ": " + e.getMessage());
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
