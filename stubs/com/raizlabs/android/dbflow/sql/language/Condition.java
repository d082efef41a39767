// Stand-in for DBFlow 3.x (not served): one "column operator ?" condition with its value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLOperator {

    private final String column;
    private final String operator;
    private final Object value;

    public Condition(String column, String operator, Object value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(' ');
        if (value == null) {
            // SQL "= NULL" never matches, so a null value compares with IS / IS NOT.
            query.append("!=".equals(operator) ? "IS NOT NULL" : "IS NULL");
        } else {
            query.append(operator).append(" ?");
            args.add(toArg(value));
        }
    }

    /** A value as a query parameter: booleans as 1/0, everything else as its text. */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
