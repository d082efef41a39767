// Stand-in for DBFlow 3.x (not served): a table column; builds conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class BaseProperty implements IProperty {

    protected final Class<?> table;
    protected final String columnName;

    public BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.stripQuotes(columnName);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getCursorKey() {
        return getQuery();
    }

    protected Condition condition(String operator, Object value) {
        return new Condition(getQuery(), operator, value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
