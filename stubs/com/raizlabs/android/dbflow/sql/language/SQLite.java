// Stand-in for DBFlow 3.x (not served): entry points of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /** DELETE FROM the model's table; add where(...) to narrow it, then execute(). */
    public static <T> From<T> delete(Class<T> table) {
        return new From<>(null, table);
    }
}
