// Stand-in for DBFlow 3.x (not served): a column (or SQL expression) that can appear in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The SQL text of this column or expression, e.g. "`userid`" or "COUNT(*)". */
    String getQuery();

    /** The key for ContentValues, the quoted column name. */
    String getCursorKey();
}
