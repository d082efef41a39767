// Stand-in for DBFlow 3.x (not served): an object-typed column (String, Boolean, ...) of a generated *_Table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    /** column = value; a null value gives "IS NULL". */
    public Condition eq(T value) {
        return condition("=", value);
    }

    public Condition is(T value) {
        return eq(value);
    }

    public Condition notEq(T value) {
        return condition("!=", value);
    }

}
