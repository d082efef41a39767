// Stand-in for DBFlow 3.x (not served): WHERE / ORDER BY / LIMIT of a query, and running it on SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds "SELECT cols FROM table WHERE ... ORDER BY ... LIMIT n" (or DELETE) with values as ?
 * parameters. ORDER BY always comes before LIMIT, whatever order they were called in.
 */
public class Where<T> {

    private final From<T> from;
    private final ConditionGroup group = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private void appendWhere(StringBuilder sql, List<String> args) {
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
    }

    private String buildSelect(String columns, List<String> args, int limitOverride) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM ").append(adapter().getTableName());
        appendWhere(sql, args);
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                sql.append(i > 0 ? "," : "").append(orderBy.get(i));
            }
        }
        int n = limitOverride >= 0 ? limitOverride : limit;
        if (n >= 0) {
            sql.append(" LIMIT ").append(n);
        }
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    /**
     * Builds a SELECT even when the Where came from a DELETE, using "*" because from.select is
     * null. DBFlow's query methods throw IllegalArgumentException for a query that does not begin
     * with a Select.
     */
    private List<T> load(int limitOverride) {
        List<String> args = new ArrayList<>();
        String columns = from.select != null ? from.select.getColumns() : "*";
        String sql = buildSelect(columns, args, limitOverride);
        ModelAdapter<T> adapter = adapter();
        List<T> result = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** All matching rows as models (an empty list when none match). */
    public List<T> queryList() {
        return load(-1);
    }

    /** The first matching row, or null. */
    public T querySingle() {
        // Caps the query at one row for this call only and leaves the stored limit unchanged.
        // DBFlow's querySingle instead calls limit(1) on the Where itself, so later queries on the
        // same Where stay capped.
        List<T> list = load(1);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(database());
    }

    /** Number of matching rows. */
    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = buildSelect("COUNT(*)", args, -1);
        Cursor cursor = wrapper.rawQuery(sql, args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs a DELETE built with SQLite.delete(...). */
    public void execute() {
        if (from.select != null) {
            queryList();
            return;
        }
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(adapter().getTableName());
        appendWhere(sql, args);
        database().execSQL(sql.toString(), args.toArray());
    }
}
