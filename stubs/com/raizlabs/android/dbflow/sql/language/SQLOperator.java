// Stand-in for DBFlow 3.x (not served): a piece of a WHERE clause whose values go in as ? parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends this condition's SQL to the query and its values, in order, to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
