// Stand-in for xUtils 2 (com.lidroid.xutils), not served: a small entity store over Android's SQLiteDatabase.
// A table is made on first use from the entity's fields; the @Id field (or a field named "id") is the
// primary key, auto-increment when it is an int/long.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
    private final Set<String> createdTables = new HashSet<String>();
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * xUtils gives back one shared instance for each database name; this stub opens a new one on
     * each call, and each has its own lock and its own set of created tables.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            saveOrUpdateRow(entity);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (allowTransaction) db.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateRow(entity);
            }
            if (allowTransaction) db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) db.endTransaction();
        }
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = tableOf(entityType);
        try {
            createTableIfNeeded(table);
            db.execSQL("DELETE FROM \"" + table.name + "\" WHERE " + where.getSql(), where.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        TableInfo table = tableOf(entityType);
        try {
            db.execSQL("DROP TABLE IF EXISTS \"" + table.name + "\"");
            createdTables.remove(table.name);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            db.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void saveOrUpdateRow(Object entity) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        createTableIfNeeded(table);
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            putValue(values, field.getName(), get(field, entity));
        }
        Object id = table.idField == null ? null : get(table.idField, entity);
        boolean newRow = table.idField == null
                || id == null || (table.autoIncrement && ((Number) id).longValue() == 0);
        if (newRow) {
            long rowId = db.insertOrThrow(table.name, null, values);
            if (table.autoIncrement) {
                set(table.idField, entity, table.idField.getType() == int.class
                        || table.idField.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } else {
            putValue(values, table.idColumn, id);
            db.replaceOrThrow(table.name, null, values);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        TableInfo table = tableOf(selector.getEntityType());
        Object[] args = selector.getArgs();
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            stringArgs[i] = String.valueOf(args[i]);
        }
        List<T> result = new ArrayList<T>();
        try {
            createTableIfNeeded(table);
            Cursor cursor = db.rawQuery("SELECT * FROM \"" + table.name + "\"" + selector.getClauses() + limit,
                    stringArgs);
            try {
                while (cursor.moveToNext()) {
                    Object entity = table.constructor.newInstance();
                    if (table.idField != null) readValue(cursor, table.idColumn, table.idField, entity);
                    for (Field field : table.columns) {
                        readValue(cursor, field.getName(), field, entity);
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    private void createTableIfNeeded(TableInfo table) {
        if (createdTables.contains(table.name)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        List<String> defs = new ArrayList<String>();
        if (table.idField != null) {
            defs.add("\"" + table.idColumn + "\" " + sqlType(table.idField.getType()) + " PRIMARY KEY"
                    + (table.autoIncrement ? " AUTOINCREMENT" : ""));
        }
        for (Field field : table.columns) {
            defs.add("\"" + field.getName() + "\" " + sqlType(field.getType()));
        }
        for (int i = 0; i < defs.size(); i++) {
            if (i > 0) sql.append(", ");
            sql.append(defs.get(i));
        }
        db.execSQL(sql.append(")").toString());
        createdTables.add(table.name);
    }

    private TableInfo tableOf(Class<?> type) {
        TableInfo table = tables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            tables.put(type, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isColumnType(Class<?> type) {
        return type == String.class
                || type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class
                || type == float.class || type == Float.class || type == double.class || type == Double.class;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1L : 0L);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static void readValue(Cursor cursor, String column, Field field, Object entity) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) return;
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) {
            value = cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else {
            value = cursor.getDouble(index);
        }
        set(field, entity, value);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Table name, key and columns of an entity class. */
    private static final class TableInfo {
        final Constructor<?> constructor;
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        Field idField;
        String idColumn;
        boolean autoIncrement;

        TableInfo(Class<?> type) {
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type + " has no no-argument constructor", e);
            }
            Table annotation = type.getAnnotation(Table.class);
            name = annotation != null && annotation.name().length() > 0 ? annotation.name() : type.getSimpleName();
            Field namedId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !isColumnType(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id id = field.getAnnotation(Id.class);
                    if (id != null && idField == null) {
                        idField = field;
                        idColumn = id.column().length() > 0 ? id.column() : field.getName();
                    } else {
                        if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                            namedId = field;
                        }
                        columns.add(field);
                    }
                }
            }
            if (idField == null && namedId != null) {
                idField = namedId;
                idColumn = namedId.getName();
                columns.remove(namedId);
            }
            // Here any int or long key is auto-increment, whereas xUtils lets a key opt out with
            // @NoAutoIncrement; so a key of 0 is always saved as a new row, and the row id is
            // written back into it.
            if (idField != null) {
                Class<?> t = idField.getType();
                autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
            }
        }
    }
}
