// Stand-in for DBFlow 3.x (not served): a int column of a generated *_Table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(int value) {
        return condition("=", value);
    }

    public Condition is(int value) {
        return eq(value);
    }

    public Condition notEq(int value) {
        return condition("!=", value);
    }

}
