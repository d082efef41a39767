// Stand-in for DBFlow 3.x (not served): per-model adapter (the generated *_Adapter classes extend it) that also runs save/update/delete on SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A generated subclass knows the table: its name, CREATE statement, columns, how a model's fields
 * bind to ContentValues / an insert statement, how a cursor row loads into a model, and the
 * primary-key condition. This base class runs the writes with that knowledge.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract IProperty[] getAllColumnProperties();

    /** Column values for an insert. */
    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    /** Column values for an update. */
    public abstract void bindToContentValues(ContentValues contentValues, T model);

    /** Binds the insert statement's placeholders start+1, start+2, ... in column order. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    /** Loads the cursor's current row into the model, by column name. */
    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** The condition that selects this model's row (its primary key). */
    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    /** The quoted table name, e.g. "`ImageCacheModel`". */
    public abstract String getTableName();

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, database());
    }

    /** Updates the model's row when it exists, inserts it otherwise. */
    public synchronized boolean save(T model) {
        DatabaseWrapper db = database();
        if (exists(model, db)) {
            return update(model, db);
        }
        return insert(model, db) != -1;
    }

    private long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** Updates the row with the model's primary key; false when there is none. */
    public boolean update(T model) {
        return update(model, database());
    }

    private boolean update(T model, DatabaseWrapper db) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = whereOf(model, args);
        return db.updateWithOnConflict(getTableName(), values, where, args.toArray(new String[0]),
                SQLiteDatabase.CONFLICT_REPLACE) > 0;
    }

    /** Deletes the row with the model's primary key; false when there was none. */
    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        String where = whereOf(model, args);
        return database().delete(getTableName(), where, args.toArray(new String[0])) > 0;
    }

    private String whereOf(T model, List<String> args) {
        StringBuilder sb = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(sb, args);
        return sb.toString();
    }
}
