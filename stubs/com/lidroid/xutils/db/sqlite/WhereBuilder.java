// Stand-in for xUtils 2 (com.lidroid.xutils), not served: builds a WHERE clause of "column op ?" terms.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) where.append(' ').append(conj).append(' ');
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        return this;
    }

    public String getSql() {
        return where.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
