// Stand-in for DBFlow 3.x (not served): an SQL function used as a selected column, e.g. COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {

    private final String query;

    public Method(String query) {
        this.query = query;
    }

    /** COUNT(*), or COUNT(column) with one property. */
    public static Method count(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return new Method("COUNT(*)");
        }
        return new Method("COUNT(" + properties[0].getQuery() + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getCursorKey() {
        return query;
    }
}
