// Stand-in for DBFlow 3.x (not served): SELECT of all columns, or of the given columns/methods.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    /** The column list: "*" when none was given. */
    String getColumns() {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(properties[i].getQuery());
        }
        return sb.toString();
    }
}
