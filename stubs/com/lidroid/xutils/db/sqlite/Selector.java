// Stand-in for xUtils 2 (com.lidroid.xutils), not served: a SELECT over one entity table for DbUtils.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        where.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after "SELECT * FROM table", e.g. " WHERE ... ORDER BY ...". */
    public String getClauses() {
        StringBuilder sb = new StringBuilder();
        if (where != null) sb.append(" WHERE ").append(where.getSql());
        if (orderBy != null) sb.append(" ORDER BY ").append(orderBy);
        return sb.toString();
    }

    public Object[] getArgs() {
        return where == null ? new Object[0] : where.getArgs();
    }
}
