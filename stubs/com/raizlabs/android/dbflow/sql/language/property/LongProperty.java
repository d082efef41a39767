// Stand-in for DBFlow 3.x (not served): a long column of a generated *_Table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return condition("=", value);
    }

    public Condition is(long value) {
        return eq(value);
    }

    public Condition notEq(long value) {
        return condition("!=", value);
    }

}
